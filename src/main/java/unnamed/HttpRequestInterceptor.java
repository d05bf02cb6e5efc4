package unnamed;

import org.apache.http.HttpException;
import org.apache.http.protocol.HttpContext;

/**
 * One processing step that reads from a HttpRequest and writes into a HttpContext.
 * Failures are thrown as HttpException.
 */
public interface HttpRequestInterceptor {
	void process(HttpRequest request, HttpContext context) throws HttpException;
}
