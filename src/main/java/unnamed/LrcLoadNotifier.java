package unnamed;

/**
 * Posted task that passes the loader's items and selected line index to its listener, if there is one.
 */
class LrcLoadNotifier implements Runnable {
	final LrcParseTask owner;
	
	LrcLoadNotifier(LrcParseTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (this.owner.loader.listener != null) {
			this.owner.loader.listener.onItemsLoaded(this.owner.loader.items, this.owner.loader.selectedIndex);
		}
	}
}
