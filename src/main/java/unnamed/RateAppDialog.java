/*
 * Rating prompt whose three buttons each close the dialog; Rate and Never also set never_show. Two
 * flags live in the default SharedPreferences: never_show and show_rate. Both read as false until
 * written, and this class does not consult them when showing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import net.drameza.app.music.R;

public class RateAppDialog extends BaseDialog {
    private SharedPreferences prefs;

    public RateAppDialog(final Context context) {
        super(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    private void bindButtons(final View view) {
        // Rate the app
        ViewFinder.findViewCached(view, R.id.btn_vote_5_star).setOnClickListener(new RateAppStarListener(this));

        // Never show again
        ViewFinder.findViewCached(view, R.id.btn_never).setOnClickListener(new RateAppNeverListener(this));

        // Show this later
        ViewFinder.findViewCached(view, R.id.btn_later).setOnClickListener(new RateAppLaterListener(this));
    }

    final void markNeverShow() {
        // apply updates the in-memory value at once and writes to disk asynchronously.
        prefs.edit().putBoolean("never_show", true).apply();
    }

    /** {@inheritDoc} */
    @Override
    protected View createView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dl_rate_app, null);
        bindButtons(view);
        return view;
    }

    /**
     * Sets the key that isRateShown reads.
     */
    public void markRateShown() {
        prefs.edit().putBoolean("show_rate", true).apply();
    }

    /**
     * @return boolean
     */
    public boolean isRateShown() {
        return prefs.getBoolean("show_rate", false);
    }

    /**
     * @return boolean
     */
    public boolean isNeverShow() {
        return prefs.getBoolean("never_show", false);
    }
}
