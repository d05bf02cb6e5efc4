/*
 * Shows the app version and the stock-music broadcast setting, toggles that setting, clears cached
 * files and opens outside pages through ArtworkLoader intents. onCreate must fetch MusicSettings
 * before initViews, since initViews and each toggle read it. Clearing runs on a worker thread and
 * reports back with a toast on the UI thread.
 */
package net.drameza.app.music.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.File;

import net.drameza.app.music.R;

import unnamed.ArtworkLoader;
import unnamed.BaseBillingActivity;
import unnamed.MusicSettings;

public class SettingActivity extends BaseBillingActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.app_version)
    TextView appVersion;

    @Bind(R.id.device_broadcast_status)
    protected CheckBox mDeviceBroadcastStatus;

    /**
     * Null until onCreate; the checkbox mirrors its stored stock-music flag.
     */
    private MusicSettings preferences = null;


    private void initViews() {

        getSupportActionBar().setTitle(getString(R.string.action_settings));
        syncBroadcastStatus();
        appVersion.setText(getString(R.string.setting_about_version, ArtworkLoader.getAppVersion(this)));
    }

    @OnClick(R.id.device_broadcast_status_layout)
    public void toggleDeviceBroadcastStatusLayoutSettings() {
        // Flips the stored value rather than reading the checkbox, so each click sets box and
        // setting to the same new value, e.g. stored false becomes true and the box is checked.
        boolean enabled = !preferences.isStockMusic();
        mDeviceBroadcastStatus.setChecked(enabled);
        preferences.setStockMusic(enabled);
    }

    @OnClick(R.id.app_clear)
    public void clearCache() {
        // Glide clears its disk cache only off the main thread; the toast follows once the app's
        // cache dirs (Glide's cache, artist info, screenshot) hold no more files.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SettingActivity.this).clearDiskCache();
                deleteContents(getCacheDir());
                deleteContents(getExternalCacheDir());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.action_clear));
                    }
                });
            }
        }).start();
    }

    /**
     * Deletes files at every depth but keeps each directory. A null dir, as an unavailable
     * external cache gives, or a plain file, for which listFiles gives null, does nothing. E.g.
     * cache/a/b.txt loses b.txt while a stays.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                // folders stay: LastFmCache makes its folder only once per process
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    @OnClick(R.id.our_app)
    public void gotoOurApp() {
        startActivity(ArtworkLoader.createBrowserIntent(this, "https://play.google.com/store/apps/dev?id=1234567890123456789"));
    }

    @OnClick(R.id.app_translate)
    public void translate() {
        startActivity(ArtworkLoader.createBrowserIntent(this, "https://translations.example/collaboration/project?id=10000"));
    }

    @OnClick(R.id.app_checkupdate)
    public void checkUpdate() {
        // Opens the store page of this app's own package.
        ArtworkLoader.openAppPage(this, getPackageName());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = MusicSettings.getInstance(this);

        initViews();
    }

    private void syncBroadcastStatus() {
        mDeviceBroadcastStatus.setChecked(preferences.isStockMusic());
    }
}
