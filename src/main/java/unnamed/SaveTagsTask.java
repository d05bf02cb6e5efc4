/*
 * Writes the tag editor's edited ID3 tags back to its audio file. onPreExecute, on the UI thread,
 * copies each non-blank edit field and any chosen image into the activity's metadata.
 * doInBackground writes the original file plus that metadata into a temp file in the cache
 * directory, moves it over the original and publishes each step as progress text. onPostExecute
 * asks the media scanner to rescan the file, refreshes the library and closes the progress dialog.
 * The metadata set loaded by LoadTagsTask must already be on the activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.util.Vector;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.TagEditorActivity;

import org.cmc.music.metadata.ImageData;
import org.cmc.music.myid3.MyID3;

public class SaveTagsTask extends AsyncTask<File, String, Object> {
    final TagEditorActivity activity;

    private SaveTagsTask(TagEditorActivity tagEditorActivity) {
        this.activity = tagEditorActivity;
    }

    // The second argument is not used.
    public SaveTagsTask(TagEditorActivity tagEditorActivity, DialogDismissListener ignored) {
        this(tagEditorActivity);
    }

    protected Object writeTags(File... fileArr) {
        try {
            // Only the first file is used; an empty array throws here and the catch below handles
            // it.
            File file = fileArr[0];
            publishProgress(this.activity.getString(R.string.edit_tags_pre_file));
            publishProgress(this.activity.getString(R.string.edit_tags_cp_file));
            File cacheDir = this.activity.getCacheDir();
            // The writer reads the original and writes the tagged copy into this temp file, and
            // only then is the copy moved over the original.
            File tempFile = File.createTempFile(file.getName(), "temp", cacheDir);
            publishProgress(this.activity.getString(R.string.edit_tags_cp_file));
            new MyID3().write(file, tempFile, this.activity.getMetadataSet(), this.activity.getMetadata());
            publishProgress(this.activity.getString(R.string.edit_tags_mv_file));
            this.activity.moveFile(tempFile, file);
            publishProgress(this.activity.getString(R.string.edit_tags_tag_done));
            return null;
        } catch (Exception e) {
            // On failure the activity reports the error, and null is returned in both cases, so
            // onPostExecute still runs its rescan and cleanup.
            e.printStackTrace();
            this.activity.showError();
            return null;
        }
    }

    protected void showProgress(String... strArr) {
        // Each progress update replaces the dialog message with the first string published.
        this.activity.getProgressDialog().setMessage(strArr[0]);
    }

    protected Object doInBackground(File[] fileArr) {
        return writeTags(fileArr);
    }

    protected void onPostExecute(Object obj) {
        // Runs after success or failure alike; the scan is requested for the activity's path,
        // which is the file being edited.
        this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.activity.getPath()))));
        AppUtils.refreshLibrary(this.activity);
        if (this.activity.getProgressDialog() != null && this.activity.getProgressDialog().isShowing()) {
            this.activity.getProgressDialog().dismiss();
        }
    }

    protected void onProgressUpdate(String[] strArr) {
        showProgress(strArr);
    }

    protected void onPreExecute() {
        // Blank fields are skipped, so the value loaded earlier stays in the metadata instead of
        // being cleared.
        if (!this.activity.isEmpty(this.activity.edTitle)) {
            this.activity.getMetadata().setSongTitle(this.activity.edTitle.getText().toString().trim());
        }
        if (!this.activity.isEmpty(this.activity.edAlbum)) {
            this.activity.getMetadata().setAlbum(this.activity.edAlbum.getText().toString().trim());
        }
        if (!this.activity.isEmpty(this.activity.edArtist)) {
            this.activity.getMetadata().setArtist(this.activity.edArtist.getText().toString().trim());
        }
        if (!this.activity.isEmpty(this.activity.edGenre)) {
            this.activity.getMetadata().setGenre(this.activity.edGenre.getText().toString().trim());
        }
        if (!this.activity.isEmpty(this.activity.edComment)) {
            this.activity.getMetadata().setComment(this.activity.edComment.getText().toString().trim());
        }
        if (!this.activity.isEmpty(this.activity.edComposer)) {
            this.activity.getMetadata().setComposer(this.activity.edComposer.getText().toString().trim());
        }
        if (!this.activity.isEmpty(this.activity.edYear)) {
            this.activity.getMetadata().setYear(this.activity.edYear.getText().toString().trim());
        }
        // A chosen image replaces the whole picture list with this single entry; with no image
        // bytes the existing pictures are kept.
        if (this.activity.getImageBytes() != null) {
            Vector vector = new Vector();
            vector.add(new ImageData(this.activity.getImageBytes(), "", "", 3));
            this.activity.getMetadata().setPictureList(vector);
        }
    }
}
