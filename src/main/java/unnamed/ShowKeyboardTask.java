/*
 * Raises the soft keyboard for RenamePlaylistDialog's name field; flags 0 asks for no extra
 * options.
 */
package unnamed;

class ShowKeyboardTask implements Runnable {
    final RenamePlaylistDialog owner;

    ShowKeyboardTask(RenamePlaylistDialog owner) {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        owner.inputMethod.showSoftInput(owner.input, 0);
    }
}
