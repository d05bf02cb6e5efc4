package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * A root directory and a recursive flag that together decide which files and directories belong to
 * a scan.
 */
public class ScanScope {
    File root;
    boolean recursive;

    public ScanScope(File root, boolean recursive) {
        this.root = root;
        this.recursive = recursive;
    }

    public File getRoot() {
        return root;
    }

    /**
     * Empty or unreadable directories are always rejected. For changed MediaStore rows, where
     * checkSubdirs is true, a non-recursive scope accepts any other file without looking at the
     * root. Otherwise a file is accepted only if it or one of its ancestors equals root;
     * File.equals compares path strings, so both need the same (canonical) form. Example: with
     * root /sdcard/Music, /sdcard/Music/a/b.mp3 reaches root and passes. Only rejections during
     * the directory walk are logged.
     */
    public boolean shouldScan(File file, boolean checkSubdirs) throws IOException {
        // Empty directories are skipped
        if (file.isDirectory()) {
            File[] entries = file.listFiles();
            if (entries == null || entries.length == 0) {
                Log.i("SDScanner", "Scan of empty directory "+ file.getCanonicalPath()
                        + " skipped to avoid bug.");
                return false;
            }
        }
        if (!recursive && checkSubdirs) {
            return true;
        }
        File parent = file;
        while (parent != null) {
            if (parent.equals(root)) {
                return true;
            }
            parent = parent.getParentFile();
        }
        if (!checkSubdirs) {
            Log.i("SDScanner", "File "+ file.getCanonicalPath()
                    + " outside of scan directory skipped.");
        }
        return false;
    }
}
