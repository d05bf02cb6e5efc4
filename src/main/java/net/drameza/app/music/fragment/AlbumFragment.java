/*
 * Shows the albums from AppUtils in a vertical grid. initViews adds side padding, builds a
 * MultiTypeAdapter with one AlbumSection and an empty-view factory, and sizes the grid with
 * ColumnCalculator. While resumed the fragment is registered with AppUtils as a
 * LibraryRefreshCallback, and each onFinished call redraws the adapter.
 */
package net.drameza.app.music.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import net.drameza.app.music.R;

import unnamed.ColumnCalculator;
import unnamed.AlbumSection;
import unnamed.EmptyViewFactory;
import unnamed.MultiTypeAdapter;
import unnamed.AlbumSpanSizeLookup;
import unnamed.LayoutFragment;
import unnamed.AppUtils;
import unnamed.LibraryRefreshCallback;
import unnamed.SpacingItemDecoration;

public class AlbumFragment extends LayoutFragment implements LibraryRefreshCallback {

	@Bind(R.id.list)
	RecyclerView list;

	private MultiTypeAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.list;
	}

	@Override
	protected void initViews(View view) {
		int padding = (int) getActivity().getResources().getDimension(R.dimen.global_padding);
		view.setPadding(padding, 0, padding, 0);

		adapter = new MultiTypeAdapter();
		adapter.addSection(new AlbumSection(AppUtils.getAlbums(), true));
		adapter.setEmptyFactory(new EmptyViewFactory(getActivity()));
		list.setAdapter(adapter);
		// One column count feeds the layout manager, the span lookup and the spacing decoration,
		// so all three agree on where each row ends.
		int columns = ColumnCalculator.calculate(getActivity());
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		layoutManager.setSpanSizeLookup(new AlbumSpanSizeLookup(this, columns));
		list.setLayoutManager(layoutManager);
		list.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.grid_margin), columns));
	}

	@Override
	public void onFinished() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		AppUtils.unregisterListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.registerListener(this);
		// Redraws once on every resume, since refresh callbacks are not received while paused.
		onFinished();
	}
}
