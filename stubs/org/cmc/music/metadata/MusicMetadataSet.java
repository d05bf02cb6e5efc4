/*
 * Stand-in for MyID3's MusicMetadataSet (org.cmc.music.metadata), which no registry serves: the
 * tags that MyID3.read found in a file, merged into one MusicMetadata.
 */
package org.cmc.music.metadata;

public class MusicMetadataSet {
    public final MusicMetadata merged;

    public MusicMetadataSet(MusicMetadata merged) {
        this.merged = merged;
    }
}
