/*
 * Writes artist objects as Gson JSON files named by artist id and reads them back, judging
 * freshness by file modification time alone. All three operations resolve the path through
 * getCacheFilePath, which creates the cache folder on first use.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Per-artist JSON file cache of artist data under the external cache dir, treated as stale after one
 * week.
 */
public final class LastFmCache {
    /**
     * Set after the first mkdirs so later lookups skip it; a folder deleted afterwards is not
     * recreated within this process.
     */
    private static boolean cacheDirCreated = false;

    private static void createCacheDir(Context context) {
        new File(context.getExternalCacheDir() + "/lastfm/").mkdirs();
        cacheDirCreated = true;
    }

    protected static void saveCache(Context context, long artistId, Artist2 artist) {
        try {
            // Overwrites any earlier cache file for the same artist.
            FileWriter fw = new FileWriter(getCacheFilePath(context, artistId));
            Gson gson = GsonHelper.getGson();
            fw.write(gson.toJson(artist, Artist2.class));
            fw.close();
        } catch(IOException e) {
            ExceptionLogger.logException(e);
        }
    }

    public static boolean isCacheFresh(Context context, long artistId) {
        boolean fresh = false;
        File cacheFile = new File(getCacheFilePath(context, artistId));
        if(cacheFile.exists()) {
            long lastMod = cacheFile.lastModified();
            // Strict comparison: a file saved three days ago is fresh, while one exactly a week
            // old is not.
            fresh = (System.currentTimeMillis() - lastMod < DateUtils.WEEK_IN_MILLIS);
        }
        return fresh;
    }

    protected static Artist2 loadCache(Context context, long artistId) {
        // Stays null when the file is missing or unreadable, as FileNotFoundException is an
        // IOException.
        Artist2 artist = null;
        try {
            FileReader fr = new FileReader(getCacheFilePath(context, artistId));
            Gson gson = GsonHelper.getGson();
            artist = gson.fromJson(fr, Artist2.class);
            fr.close();
        } catch(IOException e) {
            ExceptionLogger.logException(e);
        }
        return artist;
    }

    private static String getCacheFilePath(Context context, long artistId) {
        if(!cacheDirCreated) {
            createCacheDir(context);
        }
        // E.g. artist id 42 maps to 42.lfm in the cache subfolder.
        return context.getExternalCacheDir() + "/lastfm/" + artistId + ".lfm";
    }
}
