package ph.com.welmenix.lift.model;

import java.io.Serializable;
import java.util.List;

import ph.com.welmenix.lift.model.response.Tags;

/**
 * A classroom item (article, video or audio) with its points and the user's read state.
 * Serializable because ClassroomFragment hands it to ClassroomDetailFragment in a Bundle.
 */
public class Classroom implements Serializable {
    private String id;
    private String title;
    private String description;
    /** HTML body. */
    private String content;
    /** "article", "video" or "audio". */
    private String category;
    private String imageLink;
    private String videoLink;
    private long postedDate;
    private int points;
    private List<Tags> tags;
    private ClassMember classMember;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getCategory() {
        return category;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public long getPostedDate() {
        return postedDate;
    }

    public int getPoints() {
        return points;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public ClassMember getClassMember() {
        return classMember;
    }

    /** The user's membership in a classroom: whether it has been read (and its points given). */
    public static class ClassMember implements Serializable {
        private boolean read;

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
