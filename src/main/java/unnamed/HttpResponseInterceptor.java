package unnamed;

import org.apache.http.protocol.HttpContext;

/**
 * Handles a response against its HttpContext.
 */
public interface HttpResponseInterceptor {
	void process(HttpResponse response, HttpContext context);
}
