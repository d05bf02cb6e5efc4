package unnamed;

import org.apache.http.StatusLine;
import org.apache.http.protocol.HttpContext;

/**
 * Builds a response from a status line and its context.
 */
public interface HttpResponseFactory {

    /**
     * @param statusLine {@link StatusLine}
     * @param context {@link HttpContext}
     * @return {@link HttpResponse}
     */
    HttpResponse newHttpResponse(StatusLine statusLine, HttpContext context);


}
