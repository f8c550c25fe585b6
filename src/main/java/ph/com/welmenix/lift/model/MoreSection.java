package ph.com.welmenix.lift.model;

/**
 * One entry of the More menu: its title and icon resource.
 */
public class MoreSection {
    private String title;
    private int drawable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
