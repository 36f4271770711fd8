/*
 * One audio file as LoadMusicTask reads it from MediaStore: its path, title and length.
 */
package unnamed;

public class Song {
    public String path;
    public String title;
    /** Milliseconds. */
    public long duration;
}
