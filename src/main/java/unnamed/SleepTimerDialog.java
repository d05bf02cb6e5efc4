/*
 * Sets a sleep timer in whole minutes, from 0 to 120, with a seek bar. createView inflates the
 * layout, and bindViews sets the range and shows 0. When the SleepTimeReceiver singleton holds a
 * start time, bindViews shows the minutes still left instead. Moving the bar updates the label.
 * The OK and Cancel listeners read the seekBar and receiver fields to start or cancel the timer.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import net.drameza.app.music.R;
import net.drameza.app.music.player.SleepTimeReceiver;

public class SleepTimerDialog extends BaseDialog implements SeekBar.OnSeekBarChangeListener {
    /**
     * Package-visible together with seekBar so the OK and Cancel listeners can reach them.
     */
    SleepTimeReceiver receiver;
    SeekBar seekBar;
    private TextView timerText;

    public SleepTimerDialog(final Context context) {
        super(context);
        receiver = SleepTimeReceiver.getInstance(context);
    }

    private void bindViews(final View view) {
        seekBar = ViewFinder.findViewCached(view, R.id.seekbar_timer);
        timerText = ViewFinder.findViewCached(view, R.id.message);

        // Set MAX value of 2 hours (120 minutes)
        seekBar.setMax(120);
        seekBar.setOnSeekBarChangeListener(this);

        // Set initial value to 0
        timerText.setText(getContext().getString(R.string.message_sleep_time, 0));

        // A last time of 0 is treated as no timer, so the bar and label stay at 0.
        if (receiver.getLastTime() != 0) {
            long elapsed = System.currentTimeMillis() - receiver.getLastTime();
            // Remaining ms is the sleep time minus the time since the start, and whole minutes
            // truncate toward zero; a past-due timer gives a negative value that is clamped to 0.
            // Example: 1,800,000 ms set minus 630,000 ms elapsed leaves 1,170,000 ms, shown as 19.
            long diff = receiver.getSleepTime() - elapsed;
            // Set initial time left
            int minutes = ((int) diff) / 60000;
            seekBar.setProgress(minutes >= 0 ? minutes : 0);
            timerText.setText(getContext().getString(R.string.message_sleep_time, minutes < 0 ? 0 : minutes));
        }

        ViewFinder.findViewCached(view, R.id.btn_cancel).setOnClickListener(new SleepTimerCancelListener(this));
        ViewFinder.findViewCached(view, R.id.btn_ok).setOnClickListener(new SleepTimerOkListener(this));
    }

    /** {@inheritDoc} */
    @Override
    protected View createView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dl_timer, null, false);
        bindViews(view);
        return view;
    }

    /** {@inheritDoc} */
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Programmatic changes such as setProgress in bindViews are skipped, since bindViews
        // writes the label itself.
        if (fromUser) {
            timerText.setText(getContext().getString(R.string.message_sleep_time, progress));
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // IGNORED
    }

    /** {@inheritDoc} */
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // IGNORED
    }
}
