/*
 * Supplies the empty-state text for the search screen, with no title and no button label, and a
 * message that depends on whether a search was run.
 */
package unnamed;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.SearchActivity;

public class EmptySearchMessage extends EmptyViewFactory {
    final SearchActivity activity;

    public EmptySearchMessage(SearchActivity searchActivity) {
        super(searchActivity);
        this.activity = searchActivity;
    }

    public String getEmptyTitle() {
        return "";
    }

    public String getEmptyButtonText() {
        return "";
    }

    public String getEmptyMessage() {
        // A null or empty last query gives an empty message, so the no-results text is returned
        // only after a non-empty query.
        boolean noQuery = SearchActivity.getLastQuery() == null || SearchActivity.getLastQuery().isEmpty();
        return noQuery ? "" : this.activity.getString(R.string.empty_search);
    }
}
