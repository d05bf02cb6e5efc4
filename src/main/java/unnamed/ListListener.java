package unnamed;

import java.util.List;

/**
 * Receives loaded items and changes in page size.
 */
public interface ListListener {
	void onItemsLoaded(List<IdentifiedItem> items, int totalCount);
	void onPageChanged(int itemCountChange);
}
