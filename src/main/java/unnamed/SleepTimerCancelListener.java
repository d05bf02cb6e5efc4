/*
 * Cancel button handler for the sleep timer: clears the receiver's stored preferences, cancels the
 * scheduled timer, then closes, so Cancel turns off a running timer rather than just backing out.
 */
package unnamed;

import android.view.View;

import net.drameza.app.music.player.SleepTimeReceiver;

class SleepTimerCancelListener implements View.OnClickListener {
    final SleepTimerDialog owner;

    SleepTimerCancelListener(SleepTimerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.receiver.clearPreferences();
        SleepTimeReceiver.cancelSleepTimer(owner.getContext());
        owner.dismiss();
    }
}
