/*
 * Stand-in for MyID3's MusicMetadata (org.cmc.music.metadata), which no registry serves: the tag
 * values that MyID3 reads and writes through mp3agic.
 */
package org.cmc.music.metadata;

import java.util.Vector;

public class MusicMetadata {
    private String songTitle, artist, album, genre, year, composer, comment;
    private Vector<ImageData> pictureList;

    public String getSongTitle() { return songTitle; }
    public void setSongTitle(String songTitle) { this.songTitle = songTitle; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getComposer() { return composer; }
    public void setComposer(String composer) { this.composer = composer; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public Vector<ImageData> getPictureList() { return pictureList; }
    public void setPictureList(Vector<ImageData> pictureList) { this.pictureList = pictureList; }
}
