package unnamed;

/**
 * Handle dialog selections
 */
public interface NameCallback {
    /**
     * Callback method when the user
     * selected a name
     * @param name Name value
     */
    void onNameSelected(String name);
}
