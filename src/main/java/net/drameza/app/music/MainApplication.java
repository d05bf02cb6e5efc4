/*
 * Sets up process-wide state when the app starts: keeps the first Application instance in a static
 * field, initialises Drameza and AdConfig, creates the MusicPlayer, lyric and text directory
 * chain, and then runs BackgroundStarter.onAppStart on a new thread. Low-memory and trim events
 * are passed on to Glide.
 */
package net.drameza.app.music;

import android.app.Application;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.drameza.android.Drameza;

import java.io.File;

import unnamed.AdConfig;
import unnamed.BackgroundStarter;

public class MainApplication extends Application implements Runnable {

    private static MainApplication instance = null;

    public static MainApplication getInstance() {
        return instance;
    }

    private File rootDir = null;
    private File lyricDir = null;
    private File textDir = null;

    private void initDirectories() {
        // If external storage is not mounted, root is empty and rootDir becomes the path
        // File.separator + "MusicPlayer" at the filesystem root.
        String root = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory().getPath() : "";

        rootDir = new File(root + File.separator + "MusicPlayer");
        lyricDir = new File(rootDir, "lyric");
        textDir = new File(lyricDir, "text");

        ensureDirectory(rootDir);
        ensureDirectory(lyricDir);
        ensureDirectory(textDir);
    }

    private void ensureDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public File getTextDir() {
        return textDir;
    }

    public File getLyricDir() {
        return lyricDir;
    }

    public File getMusicDirectory() {
        return rootDir;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only the first onCreate sets instance, so getInstance returns null until then.
        if (instance == null) {
            instance = this;
        }

        Drameza.build(this);

        AdConfig.initialize(this);

        initDirectories();

        // onAppStart runs on its own thread so onCreate returns without waiting for it, and
        // nothing joins that thread.
        new Thread(this).start();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.with(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.with(this).onTrimMemory(level);
    }


    @Override
    public void run() {

        BackgroundStarter.onAppStart(this);

    }
}
