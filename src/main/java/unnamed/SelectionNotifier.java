package unnamed;

/**
 * Posted task that passes the loader's items and total count to its listener, if there is one.
 */
class SelectionNotifier implements Runnable {
	final SongSelection owner;
	
	SelectionNotifier(SongSelection owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (this.owner.loader.listener != null) {
			this.owner.loader.listener.onItemsLoaded(this.owner.loader.items, this.owner.loader.selectedIndex);
		}
	}
}
