/*
 * Builds and fills the empty view of a list. createView makes a vertical, centred layout with four
 * children in a fixed order: title, message, button and hint. Only the third child is a Button,
 * and its clicks go to this object. bindView reads the four getters and writes their texts into
 * the children by index, hiding any child whose text is null or empty. A tap on the button calls
 * refresh, which asks MusicController to rescan through the stored activity.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.drameza.app.music.R;

/**
 * The empty view of a list: a title, a message, a button that rescans the library and a hint.
 * Subclasses change the texts; an empty text hides its view.
 */
public class EmptyViewFactory extends SectionFactory implements View.OnClickListener {
    /**
     * Resolves the default strings and serves as the context for the rescan.
     */
    private final Activity activity;

    public EmptyViewFactory(Activity activity) {
        this.activity = activity;
    }

    public String getEmptyTitle() {
        return activity.getString(R.string.empty_library);
    }

    public String getEmptyMessage() {
        return activity.getString(R.string.empty_library_detail);
    }

    public String getEmptyButtonText() {
        return activity.getString(R.string.action_rescan);
    }

    /**
     * Returns an empty string by default, so bindView hides the fourth child unless a subclass
     * returns text.
     */
    public String getEmptyHint() {
        return "";
    }

    /**
     * The button's action: scans the device for music again.
     */
    public void refresh() {
        MusicController.scanMedia(activity);
    }

    @Override
    public void onClick(View v) {
        refresh();
    }

    @Override
    public View createView(RecyclerView.Adapter<ItemHolder> adapter, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setId(R.id.empty_layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < 4; i++) {
            // Index 2 is the button. bindView's text array and the click wiring below both depend
            // on this child order.
            TextView text = i == 2 ? new Button(parent.getContext()) : new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 16, 0, 16);
            layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((TextView) layout.getChildAt(0)).setTextSize(20);
        layout.getChildAt(2).setOnClickListener(this);
        return layout;
    }

    @Override
    public void bindView(View view) {
        // The order must match the children built in createView: entry i fills child i.
        String[] texts = {getEmptyTitle(), getEmptyMessage(), getEmptyButtonText(), getEmptyHint()};
        for (int i = 0; i < texts.length; i++) {
            TextView text = (TextView) ((ViewGroup) view).getChildAt(i);
            text.setText(texts[i]);
            text.setVisibility(texts[i] == null || texts[i].isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
