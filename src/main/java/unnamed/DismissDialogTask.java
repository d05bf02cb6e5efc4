package unnamed;

/**
 * Task to dismiss the dialog on the UI thread
 */
class DismissDialogTask implements Runnable {
    final BaseDialog owner;

    DismissDialogTask(BaseDialog owner) {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // Does nothing if the dialog was never shown.
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
