package unnamed;

import android.os.AsyncTask;

import java.io.File;

import net.drameza.app.music.activity.TagEditorActivity;

import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.myid3.MyID3;

/**
 * Reads ID3 tags from the editor's file in the background and fills the edit fields on the UI
 * thread.
 */
public class LoadTagsTask extends AsyncTask<Void, Void, MusicMetadata> {
    final TagEditorActivity activity;

    private LoadTagsTask(TagEditorActivity tagEditorActivity) {
        this.activity = tagEditorActivity;
    }

    // The second argument is not used.
    public LoadTagsTask(TagEditorActivity tagEditorActivity, DialogDismissListener ignored) {
        this(tagEditorActivity);
    }

    /**
     * Stores the full metadata set on the activity for later writing. Any read error gives null,
     * so the fields are left as they were.
     */
    protected MusicMetadata loadMetadata(Void... voidArr) {
        MusicMetadata musicMetadata = null;
        try {
            TagEditorActivity.setMetadataSet(this.activity, new MyID3().read(new File(TagEditorActivity.getPath(this.activity))));
            musicMetadata = TagEditorActivity.getMetadataSet(this.activity).merged;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicMetadata;
    }

    /**
     * Runs on the UI thread. A null result skips the whole update, and any field error stops the
     * fields after it.
     */
    protected void applyMetadata(MusicMetadata musicMetadata) {
        if (musicMetadata != null) {
            try {
                TagEditorActivity.setMetadata(this.activity, musicMetadata);
                this.activity.edTitle.setText(TagEditorActivity.getMetadata(this.activity).getSongTitle());
                this.activity.edArtist.setText(TagEditorActivity.getMetadata(this.activity).getArtist());
                this.activity.edAlbum.setText(TagEditorActivity.getMetadata(this.activity).getAlbum());
                this.activity.edComment.setText(TagEditorActivity.getMetadata(this.activity).getComment());
                this.activity.edComposer.setText(TagEditorActivity.getMetadata(this.activity).getComposer());
                this.activity.edGenre.setText(TagEditorActivity.getMetadata(this.activity).getGenre());
                this.activity.edYear.setText(TagEditorActivity.getMetadata(this.activity).getYear());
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
