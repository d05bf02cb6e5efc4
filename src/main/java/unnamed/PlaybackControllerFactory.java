package unnamed;

/**
 * Builds a binding from a controller and its config.
 */
public interface PlaybackControllerFactory {

    /**
     * @param controller {@link PlaybackController}
     * @param config {@link PlaybackConfig}
     * @return {@link PlaybackBinding}
     */
    PlaybackBinding createController(PlaybackController controller, PlaybackConfig config);


}
