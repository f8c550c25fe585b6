/*
 * Holds one goal as a Realm object: progress counts, reward points, start, end and achieved dates,
 * a nested GoalParam and a list of end dates. Each public getter and setter goes through the
 * realmGet$/realmSet$ pair of GoalRealmProxyInterface, which on this class just reads or writes
 * the field. A RealmObjectProxy subclass can override that pair, so callers should use the methods
 * rather than the fields. The constructor sets most defaults through the same setters. setParam
 * copies values into the existing GoalParam, and end dates can be read or written either as
 * RealmLong entries or as plain longs.
 */
package ph.com.welmenix.lift.model;

import io.realm.GoalRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.model.customDataTypes.RealmLong;
import ph.com.welmenix.lift.model.response.GoalParam;

public class Goal extends RealmObject implements GoalRealmProxyInterface {

    /**
     * Defaults to "" in the constructor; title, derivative, frequency and isAlarmSet get no
     * default and stay null until set.
     */
    private String id;

    /**
     * Each end date is wrapped in a RealmLong; getEndDates and setEndDates(List<Long>) convert to
     * and from plain longs.
     */
    private RealmList<RealmLong> endDates;
    /**
     * Stored without bounds checks; both reqProg and currentProg start at 0, currentProg set
     * explicitly and reqProg by the int default.
     */
    private int reqProg;
    private int currentProg;
    private String goalDescripption;
    private String title;
    private String derivative;
    private String category;
    private String colorHex;
    private int rewardPoints;
    private int image;
    private long startDate;
    private long endDate;
    private String frequency;
    private String isAlarmSet;
    private boolean hasSubgroup;
    private boolean completed;
    private int originalImage;
    private String storedCode;
    private GoalParam param;
    /**
     * index and sortIndex both start at 0 and are stored without checks; nothing in this class
     * orders goals by them.
     */
    private int index;
    private int sortIndex;
    private long dateAchieved;
    /**
     * Starts true for every new Goal, while the other booleans start false.
     */
    private boolean isActive;

    /**
     * Has no constructor default, so it is 0 until set; the same holds for reqProg, image,
     * startDate, endDate, originalImage, teamProgress and individualProgress.
     */
    private int goalType;

    private int teamProgress;
    private int individualProgress;

    public Goal() {
        // Done before the defaults below so that, on a proxy, the overridden realmSet$ calls
        // already have their Realm context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id("");
        realmSet$currentProg(0);
        realmSet$rewardPoints(0);
        realmSet$goalDescripption("");
        realmSet$category("");
        realmSet$colorHex("");
        realmSet$storedCode("");
        // setParam writes into this object, so it must exist before any setParam call.
        realmSet$param(new GoalParam());
        // endDates starts empty so the List<Long> getter and setter have a list to work on.
        realmSet$endDates(new RealmList<RealmLong>());
        realmSet$index(0);
        realmSet$sortIndex(0);
        realmSet$dateAchieved(0L);
        realmSet$isActive(true);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public int getReqProg() {
        return realmGet$reqProg();
    }

    public void setReqProg(int reqProg) {
        realmSet$reqProg(reqProg);
    }

    public String getDerivative() {
        return realmGet$derivative();
    }

    public void setDerivative(String derivative) {
        realmSet$derivative(derivative);
    }

    public int getCurrentProg() {
        return realmGet$currentProg();
    }

    public void setCurrentProg(int currentProg) {
        realmSet$currentProg(currentProg);
    }

    public int getRewardPoints() {
        return realmGet$rewardPoints();
    }

    public void setRewardPoints(int rewardPoints) {
        realmSet$rewardPoints(rewardPoints);
    }

    public int getGoalType() {
        return realmGet$goalType();
    }

    public void setGoalType(int goalType) {
        realmSet$goalType(goalType);
    }

    public String getGoalDescripption() {
        return realmGet$goalDescripption();
    }

    public void setGoalDescripption(String goalDescripption) {
        realmSet$goalDescripption(goalDescripption);
    }

    public String getColorHex() {
        return realmGet$colorHex();
    }

    public void setColorHex(String colorHex) {
        realmSet$colorHex(colorHex);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getCategory() {
        return realmGet$category();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    /**
     * Returns the held GoalParam; setParam keeps this same object, so a reference taken here sees
     * later setParam values.
     */
    public GoalParam getParam() {
        return realmGet$param();
    }

    /**
     * Copies nine values one by one into the GoalParam already held and leaves that object in
     * place. The argument itself is not kept, so later edits to it do not reach the goal, and a
     * null argument throws NullPointerException.
     */
    public void setParam(GoalParam param) {
        realmGet$param().setColorHex(param.getColorHex());
        realmGet$param().setIconImage(param.getIconImage());
        realmGet$param().setImage(param.getImage());
        realmGet$param().setNumberOfAttendees(param.getNumberOfAttendees());
        realmGet$param().setPoints(param.getPoints());
        realmGet$param().setUpcomingDate(param.getUpcomingDate());
        realmGet$param().setWhatTime(param.getWhatTime());
        realmGet$param().setWhere(param.getWhere());
        realmGet$param().setGoogleFormLink(param.getGoogleFormLink());
    }

    public int getImage() {
        return realmGet$image();
    }

    public void setImage(int image) {
        realmSet$image(image);
    }

    public long getStartDate() {
        return realmGet$startDate();
    }

    public void setStartDate(long startDate) {
        realmSet$startDate(startDate);
    }

    /**
     * Returns what realmGet$endDates gives, without conversion; on this class that is the held
     * list itself, so changes to it change the goal's end dates.
     */
    public RealmList<RealmLong> getEndDatesRealm() {
        return realmGet$endDates();
    }

    /**
     * Swaps in the given list as a whole, unlike the List<Long> overload, which refills the list
     * already held.
     */
    public void setEndDates(RealmList<RealmLong> endDates) {
        realmSet$endDates(endDates);
    }

    /**
     * Builds a new ArrayList by unwrapping each RealmLong in order. An empty list gives an empty
     * result, and editing the result leaves the goal unchanged.
     */
    public List<Long> getEndDates() {
        List<Long> endDatesLong = new ArrayList<>();
        // The cast is needed because realmGet$endDates returns a raw RealmList.
        for (RealmLong endDateRealm : (RealmList<RealmLong>) realmGet$endDates()) {
            endDatesLong.add(endDateRealm.getValue());
        }
        return endDatesLong;
    }

    public void setEndDates(List<Long> endDates) {
        // Held entries are deleted from Realm first, so the list ends up with exactly the new
        // dates: holding [5, 7], a call with [9] leaves [9].
        realmGet$endDates().deleteAllFromRealm();
        // Each Long is unboxed, so a null element throws NullPointerException after the old
        // entries are already gone.
        for (long endDate : endDates) {
            RealmLong endDateRealm = new RealmLong();
            endDateRealm.setValue(endDate);
            realmGet$endDates().add(endDateRealm);
        }
    }

    public String getFrequency() {
        return realmGet$frequency();
    }

    public void setFrequency(String frequency) {
        realmSet$frequency(frequency);
    }

    public String getIsAlarmSet() {
        return realmGet$isAlarmSet();
    }

    public void setIsAlarmSet(String isAlarmSet) {
        realmSet$isAlarmSet(isAlarmSet);
    }

    public long getEndDate() {
        return realmGet$endDate();
    }

    public void setEndDate(long endDate) {
        realmSet$endDate(endDate);
    }

    public boolean isCompleted() {
        return realmGet$completed();
    }

    public void setCompleted(boolean completed) {
        realmSet$completed(completed);
    }

    public int getOriginalImage() {
        return realmGet$originalImage();
    }

    public void setOriginalImage(int originalImage) {
        realmSet$originalImage(originalImage);
    }

    public String getStoredCode() {
        return realmGet$storedCode();
    }

    public void setStoredCode(String storedCode) {
        realmSet$storedCode(storedCode);
    }

    public boolean hasSubGroup() {
        return realmGet$hasSubgroup();
    }

    public void setHasSubgroup(boolean hasSubgroup) {
        realmSet$hasSubgroup(hasSubgroup);
    }

    public int getIndex() {
        return realmGet$index();
    }

    public void setIndex(int index) {
        realmSet$index(index);
    }

    public int getSortIndex() {
        return realmGet$sortIndex();
    }

    public void setSortIndex(int sortIndex) {
        realmSet$sortIndex(sortIndex);
    }

    public long getDateAchieved() {
        return realmGet$dateAchieved();
    }

    public void setDateAchieved(long dateAchieved) {
        realmSet$dateAchieved(dateAchieved);
    }

    public boolean isActive() {
        return realmGet$isActive();
    }

    public void setActive(boolean active) {
        realmSet$isActive(active);
    }

    public int getTeamProgress() {
        return realmGet$teamProgress();
    }

    public void setTeamProgress(int teamProgress) {
        realmSet$teamProgress(teamProgress);
    }

    public int getIndividualProgress() {
        return realmGet$individualProgress();
    }

    public void setIndividualProgress(int individualProgress) {
        realmSet$individualProgress(individualProgress);
    }

    /**
     * Accessors from GoalRealmProxyInterface: on this class each returns its field as is, and
     * every public getter above routes through one of them.
     */
    public String realmGet$category() {
        return this.category;
    }

    public String realmGet$colorHex() {
        return this.colorHex;
    }

    public boolean realmGet$completed() {
        return this.completed;
    }

    public int realmGet$currentProg() {
        return this.currentProg;
    }

    public long realmGet$dateAchieved() {
        return this.dateAchieved;
    }

    public String realmGet$derivative() {
        return this.derivative;
    }

    public long realmGet$endDate() {
        return this.endDate;
    }

    /**
     * Declared with the raw RealmList type, hence the cast in getEndDates.
     */
    public RealmList realmGet$endDates() {
        return this.endDates;
    }

    public String realmGet$frequency() {
        return this.frequency;
    }

    public String realmGet$goalDescripption() {
        return this.goalDescripption;
    }

    public int realmGet$goalType() {
        return this.goalType;
    }

    public boolean realmGet$hasSubgroup() {
        return this.hasSubgroup;
    }

    public String realmGet$id() {
        return this.id;
    }

    public int realmGet$image() {
        return this.image;
    }

    public int realmGet$index() {
        return this.index;
    }

    public int realmGet$individualProgress() {
        return this.individualProgress;
    }

    public boolean realmGet$isActive() {
        return this.isActive;
    }

    public String realmGet$isAlarmSet() {
        return this.isAlarmSet;
    }

    public int realmGet$originalImage() {
        return this.originalImage;
    }

    public GoalParam realmGet$param() {
        return this.param;
    }

    public int realmGet$reqProg() {
        return this.reqProg;
    }

    public int realmGet$rewardPoints() {
        return this.rewardPoints;
    }

    public int realmGet$sortIndex() {
        return this.sortIndex;
    }

    public long realmGet$startDate() {
        return this.startDate;
    }

    public String realmGet$storedCode() {
        return this.storedCode;
    }

    public int realmGet$teamProgress() {
        return this.teamProgress;
    }

    public String realmGet$title() {
        return this.title;
    }

    /**
     * Setters from GoalRealmProxyInterface: each stores its argument directly, with no checks, so
     * null strings and any int or long are accepted.
     */
    public void realmSet$category(String category) {
        this.category = category;
    }

    public void realmSet$colorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void realmSet$completed(boolean completed) {
        this.completed = completed;
    }

    public void realmSet$currentProg(int currentProg) {
        this.currentProg = currentProg;
    }

    public void realmSet$dateAchieved(long dateAchieved) {
        this.dateAchieved = dateAchieved;
    }

    public void realmSet$derivative(String derivative) {
        this.derivative = derivative;
    }

    public void realmSet$endDate(long endDate) {
        this.endDate = endDate;
    }

    /**
     * Replaces the list reference, whereas setEndDates(List<Long>) fills the existing list.
     */
    public void realmSet$endDates(RealmList endDates) {
        this.endDates = endDates;
    }

    public void realmSet$frequency(String frequency) {
        this.frequency = frequency;
    }

    public void realmSet$goalDescripption(String goalDescripption) {
        this.goalDescripption = goalDescripption;
    }

    public void realmSet$goalType(int goalType) {
        this.goalType = goalType;
    }

    public void realmSet$hasSubgroup(boolean hasSubgroup) {
        this.hasSubgroup = hasSubgroup;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$image(int image) {
        this.image = image;
    }

    public void realmSet$index(int index) {
        this.index = index;
    }

    public void realmSet$individualProgress(int individualProgress) {
        this.individualProgress = individualProgress;
    }

    public void realmSet$isActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void realmSet$isAlarmSet(String isAlarmSet) {
        this.isAlarmSet = isAlarmSet;
    }

    public void realmSet$originalImage(int originalImage) {
        this.originalImage = originalImage;
    }

    /**
     * Replaces the param reference, unlike setParam, which copies values into the current one; the
     * constructor uses this to install the first GoalParam.
     */
    public void realmSet$param(GoalParam param) {
        this.param = param;
    }

    public void realmSet$reqProg(int reqProg) {
        this.reqProg = reqProg;
    }

    public void realmSet$rewardPoints(int rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public void realmSet$sortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void realmSet$startDate(long startDate) {
        this.startDate = startDate;
    }

    public void realmSet$storedCode(String storedCode) {
        this.storedCode = storedCode;
    }

    public void realmSet$teamProgress(int teamProgress) {
        this.teamProgress = teamProgress;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
