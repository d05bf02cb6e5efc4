package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an LRC file into lines sorted by time (the parsing runs in LrcParseTask on its own
 * thread) and hands them to the listener on the main thread; seek selects the line being sung.
 */
public class LrcController {
	ListListener listener;
	List<IdentifiedItem> items = new ArrayList<>();
	/**
	 * Index of the line for the last seek time; handed on with the items as the selected row.
	 */
	int selectedIndex;
	Handler handler;
	long time;

	public void setListener(ListListener listener) {
		this.listener = listener;
	}

	public void initialize(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void loadFile(String path) {
		items = new ArrayList<>();
		selectedIndex = 0;
		new Thread(new LrcParseTask(this, path)).start();
	}

	public void read(String path) {
		loadFile(path);
	}

	/**
	 * Index of the last line that starts at or before the time, 0 before the first line.
	 */
	int indexOf(long ms) {
		int index = 0;
		for (int i = 0; i < items.size() && items.get(i).getId() <= ms; i++) {
			index = i;
		}
		return index;
	}

	public void seek(long ms) {
		time = ms;
		int index = indexOf(ms);
		// Only a change of line moves the view.
		if (index != selectedIndex && !items.isEmpty()) {
			selectedIndex = index;
			if (listener != null) {
				listener.onPageChanged(index);
			}
		}
	}
}
