package unnamed;

import org.apache.http.HttpException;
import org.apache.http.protocol.HttpContext;

/**
 * One processing step that reads from a RequestLineProvider and writes into a HttpContext.
 * Failures are thrown as HttpException.
 */
public interface Processor {
	void process(RequestLineProvider request, HttpContext context) throws HttpException;
}
