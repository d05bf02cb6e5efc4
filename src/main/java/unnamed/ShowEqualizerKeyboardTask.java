/*
 * Posted from EqualizerNameDialog.createView to raise the soft keyboard for the name field once it
 * can take input.
 */
package unnamed;

class ShowEqualizerKeyboardTask implements Runnable {
    final EqualizerNameDialog owner;

    ShowEqualizerKeyboardTask(EqualizerNameDialog owner) {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        owner.inputMethod.showSoftInput(owner.input, 0);
    }
}
