/*
 * Lists saved equalizer presets and relays the list's selections and deletions. createView
 * inflates the layout and fills a PresetAdapter that reports back to this dialog. A selection is
 * forwarded to the outside listener and closes the dialog. A deletion removes the preset from the
 * database, the list and the adapter, then informs the listener, and the dialog stays open.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import net.drameza.app.music.R;

public class PresetDialog extends BaseDialog implements PresetEventListener {

    /**
     * This is the list object the caller passed in, so a deletion changes it for the caller too.
     */
    private List<EqualizerPreset> presets;
    private PresetDatabase store;
    private PresetAdapter adapter;
    private PresetEventListener listener;

    /**
     * @param context {@link Context}
     * @param store {@link PresetDatabase}
     * @param presets List<EqualizerPreset>
     */
    public PresetDialog(final Context context, final PresetDatabase store, List<EqualizerPreset> presets) {
        super(context);
        this.presets = presets;
        this.store = store;
    }

    private void setupList(final View view) {
        ListView mList = ViewFinder.findViewCached(view, R.id.list_preset);

        adapter = new PresetAdapter(getContext());

        adapter.setListener(this);
        mList.setAdapter(adapter);

        // A null or empty list leaves the adapter without items.
        if (presets != null && !presets.isEmpty()) {
            adapter.setItems(presets);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dl_preset, null);
        setupList(view);
        return view;
    }

    /**
     * @param value {@link PresetEventListener}
     */
    public void setListener(PresetEventListener value) {
        this.listener = value;
    }

    /** {@inheritDoc} */
    @Override
    public void onPresetSelected(EqualizerPreset settings) {
        if (listener != null) {
            listener.onPresetSelected(settings);
        }
        dismiss();
    }

    /** {@inheritDoc} */
    @Override
    public void onPresetDeleted(EqualizerPreset settings) {
        // The steps run in order, and an exception stops the rest: if the database delete throws,
        // the list, adapter and listener are untouched.
        try {
            store.deletePreset(settings.getId());
            presets.remove(settings);
            this.adapter.remove(settings);

            if (listener != null) {
                listener.onPresetDeleted(settings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
