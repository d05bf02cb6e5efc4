/*
 * Stand-in for MyID3's ImageData (org.cmc.music.metadata), which no registry serves: one picture
 * for an ID3 tag, written by MyID3.write through mp3agic.
 */
package org.cmc.music.metadata;

public class ImageData {
    public final byte[] data;
    public final String mimeType;
    public final String description;
    public final int pictureType;

    public ImageData(byte[] data, String mimeType, String description, int pictureType) {
        this.data = data;
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
    }
}
