package unnamed;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;

/**
 * Binds a playback controller to the options it runs with.
 */
public interface PlaybackBinding extends MessageHeaders {

    /**
     * @return {@link StatusLine}
     */
    StatusLine getController();

    /**
     * @param settings {@link HttpEntity}
     */
    void setSettings(HttpEntity settings);

    /**
     * @return {@link HttpEntity}
     */
    HttpEntity getSettings();


}
