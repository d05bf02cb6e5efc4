package unnamed;

import org.apache.http.StatusLine;
import org.apache.http.protocol.HttpContext;

/**
 * Builds a binding from a controller and its config.
 */
public interface PlaybackControllerFactory {

    /**
     * @param controller {@link StatusLine}
     * @param config {@link HttpContext}
     * @return {@link PlaybackBinding}
     */
    PlaybackBinding createController(StatusLine controller, HttpContext config);


}
