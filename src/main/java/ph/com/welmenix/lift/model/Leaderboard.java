/*
 * A plain holder filled only through its setters; nothing is checked, so each value is shown as
 * given.
 */
package ph.com.welmenix.lift.model;

/**
 * One display row of LeaderboardFragment: image resource, name, points and rank.
 */
public class Leaderboard {
    /**
     * A drawable resource id, 0 until set.
     */
    private int image;
    private String name;
    private int point;
    /**
     * The rank, set by the caller rather than derived from point.
     */
    private int position;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
