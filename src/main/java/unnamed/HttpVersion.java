/*
 * HTTP protocol versions built on ProtocolVersion with the scheme "HTTP". Three shared constants
 * for 0.9, 1.0 and 1.1 let forVersion return an existing instance for those numbers instead of
 * allocating a new one.
 */
package unnamed;

import org.apache.http.ProtocolVersion;

import java.io.Serializable;

public final class HttpVersion
extends ProtocolVersion
implements Serializable {
    public static final HttpVersion HTTP_0_9 = new HttpVersion(0, 9);
    public static final HttpVersion HTTP_1_0 = new HttpVersion(1, 0);
    public static final HttpVersion HTTP_1_1 = new HttpVersion(1, 1);

    public HttpVersion(int major, int minor) {
        super("HTTP", major, minor);
    }

    @Override
    public ProtocolVersion forVersion(int major, int minor) {
        // If the numbers match, it returns this. Otherwise it returns a shared constant or a new
        // instance: on HTTP_1_0, forVersion(1, 1) gives HTTP_1_1, and forVersion(2, 0) gives a new
        // HttpVersion(2, 0).
        HttpVersion result = this;
        if (major != this.major || minor != this.minor) {
            if (major == 1) {
                if (minor == 0) {
                    return HTTP_1_0;
                }
                if (minor == 1) {
                    return HTTP_1_1;
                }
            }
            result = major == 0 && minor == 9 ? HTTP_0_9 : new HttpVersion(major, minor);
        }
        return result;
    }
}
