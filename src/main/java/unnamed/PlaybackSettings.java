package unnamed;

/**
 * Mutable holder for playback options. Every field is a plain int or string with no range checks,
 * and mode starts at 0.
 */
public class PlaybackSettings {
    private int mode = 0;
    private String label;
    private int startPosition;
    private int endPosition;
    private int repeatCount;
    private int volume;
    private int pan;
    private int priority;
    private int flags;
    private int offset;
    private int trackId;
    
    /**
     * The other int fields default to 0 and the label to null until their setters run.
     */
    public int getMode() {
        return mode;
    }
    
    public void setMode(int value) {
        mode = value;
    }
    
    public void setLabel(String value) {
        label = value;
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
    
    public int getStartPosition() {
        return startPosition;
    }
    
    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }
    
    public int getEndPosition() {
        return endPosition;
    }
    
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
    
    public int getRepeatCount() {
        return repeatCount;
    }
    
    public void setVolume(int volume) {
        this.volume = volume;
    }
    
    public int getVolume() {
        return volume;
    }
    
    public void setPan(int pan) {
        this.pan = pan;
    }
    
    public int getPan() {
        return pan;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }
    
    public int getPriority() {
        return priority;
    }
    
    public void setFlags(int flags) {
        this.flags = flags;
    }
    
    public int getFlags() {
        return flags;
    }
    
    public void setOffset(int offset) {
        this.offset = offset;
    }
    
    public int getOffset() {
        return offset;
    }
    
    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }
    
    public int getTrackId() {
        return trackId;
    }
}
