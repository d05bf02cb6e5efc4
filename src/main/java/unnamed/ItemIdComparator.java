/*
 * Orders IdentifiedItem objects by ascending id, returning -1, 0 or 1 from direct comparisons. The
 * raw compare casts both arguments, so any other type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class ItemIdComparator implements Comparator {
	final LrcParseTask owner;
	
	ItemIdComparator(LrcParseTask owner) {
		this.owner = owner;
	}
	
	public int compareItems(IdentifiedItem obj1, IdentifiedItem obj2) {
		int result = 0;
		if (obj1.getId() > obj2.getId()) {
			result = 1;
		} else if (obj1.getId() < obj2.getId()) {
			result = -1;
		}
		return result;
	}
	
	@Override
	public int compare(Object obj1, Object obj2) {
		return compareItems((IdentifiedItem) obj1, (IdentifiedItem) obj2);
	}
}
