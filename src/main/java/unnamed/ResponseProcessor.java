package unnamed;

import org.apache.http.protocol.HttpContext;

/**
 * Handles a response against its HttpContext.
 */
public interface ResponseProcessor {
	void process(PlaybackBinding response, HttpContext context);
}
