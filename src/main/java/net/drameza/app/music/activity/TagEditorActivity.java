/*
 * Edits the tags and cover image of one audio file. onCreate reads a Song from the intent's "data"
 * extra and keeps its path, and setup starts a LoadTagsTask and shows the song's artwork. The
 * floating button starts a chain of pick, square crop and JPEG encoding through onActivityResult
 * that ends in imageBytes. The save menu item runs save, which checks the file, then shows a
 * progress dialog and starts a SaveTagsTask with it. Both tasks receive this activity and can
 * reach its state through the public getters, setters, text fields and showError.
 */
package net.drameza.app.music.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Song;

import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;

import unnamed.BaseBillingActivity;
import unnamed.DialogDismissListener;
import unnamed.InterstitialHelper;
import unnamed.ArtworkLoader;
import unnamed.LoadTagsTask;
import unnamed.SaveTagsTask;
import unnamed.TagEditorErrorRunnable;

public class TagEditorActivity extends BaseBillingActivity {

	@Bind(R.id.backdrop)
	ImageView mCoverArt;
	@Bind(R.id.toolbar)
	Toolbar toolbar;

	@Bind(R.id.ed_title)
	public EditText edTitle;
	@Bind(R.id.ed_artist)
	public EditText edArtist;
	@Bind(R.id.ed_album)
	public EditText edAlbum;
	@Bind(R.id.ed_composer)
	public EditText edComposer;
	@Bind(R.id.ed_genre)
	public EditText edGenre;
	@Bind(R.id.ed_comment)
	public EditText edComment;
	@Bind(R.id.year)
	public EditText edYear;

	private Song song;
	private String path;
	/**
	 * Null until set from outside through setMetadata and setMetadataSet; nothing in this class
	 * assigns them otherwise.
	 */
	private MusicMetadata metadata;
	private MusicMetadataSet metadataSet;

	private ProgressDialog progressDialog;
	/**
	 * Created with the Looper of the thread that builds the activity, so showError can hand work
	 * to that thread from a background task.
	 */
	private Handler handler = new Handler();
	/**
	 * Null until a crop has been encoded; afterwards holds the latest cropped image as JPEG bytes.
	 */
	private byte[] imageBytes = null;
	/**
	 * Kept so onDestroy can cancel whichever task was started.
	 */
	private LoadTagsTask loadTask;
	private SaveTagsTask saveTask;

	// Accessors used by the background tag tasks and callbacks.
	public String getPath() {
		return path;
	}

	public void setMetadata(MusicMetadata metadata) {
		this.metadata = metadata;
	}

	public void setMetadataSet(MusicMetadataSet metadataSet) {
		this.metadataSet = metadataSet;
	}

	public MusicMetadataSet getMetadataSet() {
		return metadataSet;
	}

	public MusicMetadata getMetadata() {
		return metadata;
	}

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public byte[] getImageBytes() {
		return imageBytes;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_tageditor;
	}

	@OnClick(R.id.fab)
	public void changeImageArt() {
		// Starts the image picker; its result comes back to onActivityResult with
		// Crop.REQUEST_PICK.
		Crop.pickImage(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful pick goes on to cropping; a crop result is handled for every resultCode so
		// errors can be reported; anything else, including a cancelled pick, goes to the base
		// class.
		if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
			startCrop(data.getData());
		} else if (requestCode == Crop.REQUEST_CROP) {
			handleCropResult(resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires an extras bundle holding a Song under "data"; setup uses toolbar and mCoverArt,
		// so they must be bound by the time super.onCreate returns.
		song = getIntent().getExtras().getParcelable("data");
		path = song.getPath();
		setup();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_tag, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// Cancels with interruption; any exception is logged so super.onDestroy still runs.
		try {
			if (loadTask != null)
				loadTask.cancel(true);
			if (saveTask != null)
				saveTask.cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_save:
				save();
				return true;
			case android.R.id.home:
				finish();
				return true;
		}
		return false;
	}

	private void setup() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Tags load in the background while the artwork below loads on this thread; a failing
		// artwork load is logged and leaves mCoverArt unchanged.
		loadTask = new LoadTagsTask(this, null);
		loadTask.execute();
		try {
			Bitmap coverBitmap = ArtworkLoader.loadArtwork(song);
			if (coverBitmap != null) {
				mCoverArt.setImageBitmap(coverBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		InterstitialHelper.showInterstitial(this, "ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
	}

	/**
	 * Shows the cropped image and stores it as JPEG bytes at quality 100 in imageBytes. If
	 * decoding fails, the earlier bytes are kept. Crop.RESULT_ERROR is treated as a crop error.
	 */
	private void handleCropResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Uri resultUri = Crop.getOutput(data);
			mCoverArt.setImageURI(resultUri);

			try {
				InputStream input = getContentResolver().openInputStream(resultUri);
				Bitmap thumbnailBitmap = BitmapFactory.decodeStream(input);
				input.close();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				imageBytes = stream.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(this, getString(R.string.edit_tags_image_error), Toast.LENGTH_SHORT).show();
		}
	}

	private void startCrop(Uri source) {
		// Every crop writes to the same cache file, so each new crop replaces the previous one.
		Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
		Crop.of(source, destination).asSquare().start(this);
	}

	private void saveTags(File file) {
		// The dialog is shown before the task starts and is not dismissed here; the task can reach
		// it through getProgressDialog.
		progressDialog = new ProgressDialog(this, 0);
		progressDialog.setTitle("Saving tags...");
		progressDialog.show();
		saveTask = new SaveTagsTask(this, null);
		saveTask.execute(file);
	}

	public void moveFile(File source, File dest) throws IOException {
		// The source is deleted only after the copy returns; if copyFile throws, the source stays.
		copyFile(source, dest);
		source.delete();
	}

	private void copyFile(File source, File dest) throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			input = new FileInputStream(source);
			output = new FileOutputStream(dest);
			// Copies in 4096-byte chunks: a 10000-byte file is written as 4096, 4096 and 1808
			// bytes, then read returns -1 and the loop stops.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = input.read(buffer)) > 0) {
				output.write(buffer, 0, len);
			}
		} finally {
			if (input != null) {
				input.close();
			}
			if (output != null) {
				output.close();
			}
		}
	}

	private void save() {
		File file = new File(path);

		// Checks run in order: a missing file, then a .flac file, each show a dialog and return
		// without saving.
		if (!file.exists()) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.edit_tags_notify))
					.setMessage(getString(R.string.edit_tags_file_not_found))
					.setPositiveButton(getString(R.string.edit_tags_close), new DialogDismissListener(this))
					.create()
					.show();
			return;
		}

		// The suffix check ignores case: "Song.FLAC" becomes "song.flac" and is rejected.
		if (file.getAbsolutePath().toLowerCase().endsWith(".flac")) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.edit_tags_notify))
					.setMessage(getString(R.string.edit_tags_error_file_flac))
					.setPositiveButton(getString(R.string.edit_tags_close), new DialogDismissListener(this))
					.create()
					.show();
			return;
		}

		try {
			saveTags(file);
		} catch (Exception e) {
			e.printStackTrace();
			showError();
		}
	}

	public boolean isEmpty(EditText et) {
		// True only for zero-length text; a field holding a single space counts as not empty.
		return TextUtils.isEmpty(et.getText().toString());
	}

	public void showError() {
		// Posting makes the error runnable run on the handler's thread even when showError is
		// called from a task.
		handler.post(new TagEditorErrorRunnable(this));
	}

}
