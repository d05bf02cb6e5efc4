package unnamed;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;

/**
 * A response message: its status line and its entity.
 */
public interface HttpResponse extends HttpMessage {

    /**
     * @return {@link StatusLine}
     */
    StatusLine getStatusLine();

    /**
     * @param entity {@link HttpEntity}
     */
    void setEntity(HttpEntity entity);

    /**
     * @return {@link HttpEntity}
     */
    HttpEntity getEntity();


}
