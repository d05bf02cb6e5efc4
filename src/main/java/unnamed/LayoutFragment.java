/*
 * Fragment base in which subclasses name a layout and set up its views. onCreateView inflates the
 * layout, lets ButterKnife bind the annotated fields, then calls initViews.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class LayoutFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, v);

        initViews(v);
        return v;
    }
}
