package app.video.common;

/** One video of the related list, filled from the keys id, nm, vc and lan. */
public class VideoItem {
    public int id;
    public String name;
    /**
     * Kept as text; the tests parse it back into a number.
     */
    public String views;
    public String language;
}
