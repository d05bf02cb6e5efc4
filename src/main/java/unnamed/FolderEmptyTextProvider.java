package unnamed;

import android.app.Activity;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.FolderActivity;

/**
 * Show an error if there is no folder
 * If there is, show the usual empty error message
 */
public class FolderEmptyTextProvider extends EmptyViewFactory {

    /**
     * When the activity has no folder, this shows the folder error title with no subtitle instead
     * of the usual empty text.
     */
    final FolderActivity folderActivity;

    public FolderEmptyTextProvider(FolderActivity folderActivity, Activity activity) {
        super(activity);
        this.folderActivity = folderActivity;
    }

    @Override
    public String getEmptyTitle() {
        return folderActivity.getFolder() == null ? folderActivity.getString(R.string.empty_error_folder) : super.getEmptyTitle();
    }

    @Override
    public String getEmptyMessage() {
        return folderActivity.getFolder() == null ? "" : super.getEmptyMessage();
    }

    @Override
    public String getEmptyButtonText() {
        // The footer is always empty.
        return "";
    }

}
