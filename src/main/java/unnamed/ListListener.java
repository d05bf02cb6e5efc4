package unnamed;

import java.util.List;

/**
 * Receives the loaded lyric lines with the selected one, and each change of the selected line.
 */
public interface ListListener {
	void onItemsLoaded(List<IdentifiedItem> items, int selectedIndex);
	void onPageChanged(int index);
}
