package unnamed;

/**
 * Callback for a selected position
 */
public interface SelectionCallback {
    /**
     *
     * @param index Item position
     */
    void onSelected(int index);
}
