/*
 * Kinds of scan progress record; MediaScanTask.onProgress chooses its action by these values.
 */
package unnamed;

public enum ProgressType {
    DATABASE,
    STATE,
    DEBUG
}
