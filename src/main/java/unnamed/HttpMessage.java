/*
 * Declares an HTTP message that holds a collection of headers, which can be added, replaced,
 * removed, tested and looked up by name or iterated, along with its protocol version and
 * parameters; the two parameter methods are marked deprecated.
 */
package unnamed;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.ProtocolVersion;
import org.apache.http.params.HttpParams;

public interface HttpMessage {

    void addHeader(Header header);
    void addHeader(String name, String value);

    void setHeaders(Header[] headers);
    void removeHeaders(String name);
    void removeHeader(Header header);

    void setHeader(String name, String value);

    boolean containsHeader(String name);

    Header[] getHeaders(String name);
    Header getFirstHeader(String name);

    Header[] getAllHeaders();

    ProtocolVersion getProtocolVersion();

    HeaderIterator headerIterator();
    HeaderIterator headerIterator(String name);

    @Deprecated
    HttpParams getParams();

    @Deprecated
    void setParams(HttpParams params);

}
