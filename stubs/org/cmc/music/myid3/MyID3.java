/*
 * Stand-in for MyID3 (org.cmc.music.myid3), an ID3 tag library that no registry serves. Only the
 * members the tag editor calls; the reading and writing of the tags is handed to mp3agic.
 */
package org.cmc.music.myid3;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;

import org.cmc.music.metadata.ImageData;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;

public class MyID3 {

    /** Reads the ID3v2 tag, or the ID3v1 tag when there is none. */
    public MusicMetadataSet read(File file) throws Exception {
        Mp3File mp3 = new Mp3File(file);
        ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
        MusicMetadata metadata = new MusicMetadata();
        if (tag != null) {
            metadata.setSongTitle(tag.getTitle());
            metadata.setArtist(tag.getArtist());
            metadata.setAlbum(tag.getAlbum());
            metadata.setGenre(tag.getGenreDescription());
            metadata.setYear(tag.getYear());
            metadata.setComment(tag.getComment());
            if (tag instanceof ID3v2) {
                metadata.setComposer(((ID3v2) tag).getComposer());
            }
        }
        return new MusicMetadataSet(metadata);
    }

    /** Writes source's audio to target with the values' non-null fields in its ID3v2 tag. */
    public void write(File source, File target, MusicMetadataSet set, MusicMetadata values) throws Exception {
        Mp3File mp3 = new Mp3File(source);
        ID3v2 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : new ID3v24Tag();
        if (values.getSongTitle() != null) tag.setTitle(values.getSongTitle());
        if (values.getArtist() != null) tag.setArtist(values.getArtist());
        if (values.getAlbum() != null) tag.setAlbum(values.getAlbum());
        if (values.getGenre() != null) tag.setGenreDescription(values.getGenre());
        if (values.getYear() != null) tag.setYear(values.getYear());
        if (values.getComposer() != null) tag.setComposer(values.getComposer());
        if (values.getComment() != null) tag.setComment(values.getComment());
        if (values.getPictureList() != null) {
            for (ImageData image : values.getPictureList()) {
                // An omitted MIME type means "image/" in ID3v2; mp3agic writes no picture without one.
                String mimeType = image.mimeType.isEmpty() ? "image/" : image.mimeType;
                tag.setAlbumImage(image.data, mimeType, (byte) image.pictureType, image.description);
            }
        }
        mp3.setId3v2Tag(tag);
        mp3.save(target.getPath());
    }
}
