package unnamed;

/**
 * Receives the index of the picked row of an action list.
 */
public interface ActionCallback {
    void onMenuAction(int index);
}
