/*
 * Holds a list entry's title; its three counters start at zero and have no accessors here.
 */
package melvinex.photofromvideo.helper;

public class ListItem {
    private String title;
    private int count = 0;
    private int index = 0;
    private int total = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
