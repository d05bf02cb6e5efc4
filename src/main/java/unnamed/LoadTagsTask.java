/*
 * Reads the ID3 tags of the tag editor's file on a background thread and fills the editor's text
 * fields with them on the UI thread. doInBackground stores the full metadata set on the activity
 * and returns its merged view. onPostExecute saves that view on the activity and copies each field
 * into its edit box. A failed read yields null, which leaves the fields untouched.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;

import net.drameza.app.music.activity.TagEditorActivity;

import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.myid3.MyID3;

public class LoadTagsTask extends AsyncTask<Void, Void, MusicMetadata> {
    final TagEditorActivity activity;

    private LoadTagsTask(TagEditorActivity tagEditorActivity) {
        this.activity = tagEditorActivity;
    }

    // The second argument is not used.
    public LoadTagsTask(TagEditorActivity tagEditorActivity, DialogDismissListener ignored) {
        this(tagEditorActivity);
    }

    protected MusicMetadata loadMetadata(Void... voidArr) {
        MusicMetadata musicMetadata = null;
        try {
            // The set is stored on the activity before its merged field is read, and SaveTagsTask
            // later passes this same set back to the writer.
            this.activity.setMetadataSet(new MyID3().read(new File(this.activity.getPath())));
            musicMetadata = this.activity.getMetadataSet().merged;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicMetadata;
    }

    protected void applyMetadata(MusicMetadata musicMetadata) {
        // Null means the read failed, so the fields keep their current text.
        if (musicMetadata != null) {
            try {
                this.activity.setMetadata(musicMetadata);
                this.activity.edTitle.setText(this.activity.getMetadata().getSongTitle());
                this.activity.edArtist.setText(this.activity.getMetadata().getArtist());
                this.activity.edAlbum.setText(this.activity.getMetadata().getAlbum());
                this.activity.edComment.setText(this.activity.getMetadata().getComment());
                this.activity.edComposer.setText(this.activity.getMetadata().getComposer());
                this.activity.edGenre.setText(this.activity.getMetadata().getGenre());
                this.activity.edYear.setText(this.activity.getMetadata().getYear());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected MusicMetadata doInBackground(Void... voidArr) {
        return loadMetadata(voidArr);
    }

    protected void onPostExecute(MusicMetadata musicMetadata) {
        applyMetadata(musicMetadata);
    }
}
