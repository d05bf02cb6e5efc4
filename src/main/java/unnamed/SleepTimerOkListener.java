/*
 * OK button handler: turns the seek bar's minutes into milliseconds, stores that as the receiver's
 * sleep time, starts the timer with it and closes. For example, 45 minutes give 2,700,000 ms, and
 * the 120-minute maximum of 7,200,000 fits in an int.
 */
package unnamed;

import android.view.View;

import net.drameza.app.music.player.SleepTimeReceiver;

class SleepTimerOkListener implements View.OnClickListener {
    final SleepTimerDialog owner;

    SleepTimerOkListener(SleepTimerDialog owner) {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        final int length = owner.seekBar.getProgress() * 60 * 1000;
        owner.receiver.setSleepTime(length);
        SleepTimeReceiver.startSleepTimer(owner.getContext(), length);
        owner.dismiss();
    }
}
