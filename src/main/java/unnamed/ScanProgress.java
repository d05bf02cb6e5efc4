package unnamed;

/**
 * One scan progress message for the scan service: its kind, a string resource or state in what, a
 * path or log text, and a percentage.
 */
public class ScanProgress {
    private final ProgressType type;
    private final int what;
    private final String text;
    private final int progress;

    public ScanProgress(ProgressType type, int what, String text, int progress) {
        this.type = type;
        this.what = what;
        this.text = text;
        this.progress = progress;
    }

    public ProgressType getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }
}
