/*
 * Shows the folders from AppUtils in a vertical linear list with dividers. initViews adds side
 * padding and builds a MultiTypeAdapter with one FolderSection and an empty-view factory. Only
 * while resumed is the fragment registered with AppUtils as a LibraryRefreshCallback, and
 * onFinished redraws the adapter.
 */
package net.drameza.app.music.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import net.drameza.app.music.R;

import unnamed.FolderSection;
import unnamed.EmptyViewFactory;
import unnamed.MultiTypeAdapter;
import unnamed.DividerDecoration;
import unnamed.AppUtils;
import unnamed.LibraryRefreshCallback;
import unnamed.LayoutFragment;

public class FolderFragment extends LayoutFragment implements LibraryRefreshCallback {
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
		adapter.addSection(new FolderSection(AppUtils.getFolders(), true));
		adapter.setEmptyFactory(new EmptyViewFactory(getActivity()));
		list.addItemDecoration(new DividerDecoration(getActivity(), R.id.empty_layout));
		list.setAdapter(adapter);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		list.setLayoutManager(linearLayoutManager);
	}


	@Override
	public void onFinished() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering on pause stops AppUtils from calling back into a paused fragment.
		AppUtils.unregisterListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.registerListener(this);
		// Redraws on every resume, because refresh callbacks stop while paused.
		onFinished();
	}
}
