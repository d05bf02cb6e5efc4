package unnamed;

/**
 * Task to show the dialog on the UI thread
 */
class ShowDialogTask implements Runnable {
    final BaseDialog owner;

    ShowDialogTask(BaseDialog owner) {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // The view is rebuilt on every show, and the dialog with it, so the shown view is the one
        // that the owner's fields point at.
        owner.builder.setView(owner.createView());
        owner.dialog = owner.builder.create();
        // Always cancelable once created, whatever isCancelable() returned.
        owner.dialog.setCancelable(true);
        owner.dialog.setCanceledOnTouchOutside(true);
        owner.dialog.show();
    }
}
