/*
 * HTTP message that also exposes its request line: method, URI and protocol version.
 */
package unnamed;

import org.apache.http.RequestLine;

public interface HttpRequest extends HttpMessage {
    RequestLine getRequestLine();
}
