package io.realm;

import ph.com.welmenix.lift.model.response.GoalParam;

/**
 * Realm accessor pairs for the goal's persisted fields; each getter and setter share one name and
 * type.
 */
public interface GoalRealmProxyInterface {
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$colorHex();
    public void realmSet$colorHex(String value);
    public boolean realmGet$completed();
    public void realmSet$completed(boolean value);
    public int realmGet$currentProg();
    public void realmSet$currentProg(int value);
    public long realmGet$dateAchieved();
    public void realmSet$dateAchieved(long value);
    public String realmGet$derivative();
    public void realmSet$derivative(String value);
    public long realmGet$endDate();
    public void realmSet$endDate(long value);
    /**
     * Raw RealmList: the element type (RealmLong) is restored by Goal.getEndDates.
     */
    public RealmList realmGet$endDates();
    public void realmSet$endDates(RealmList value);
    public String realmGet$frequency();
    public void realmSet$frequency(String value);
    public String realmGet$goalDescripption();
    public void realmSet$goalDescripption(String value);
    public int realmGet$goalType();
    public void realmSet$goalType(int value);
    public boolean realmGet$hasSubgroup();
    public void realmSet$hasSubgroup(boolean value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$image();
    public void realmSet$image(int value);
    public int realmGet$index();
    public void realmSet$index(int value);
    public int realmGet$individualProgress();
    public void realmSet$individualProgress(int value);
    public boolean realmGet$isActive();
    public void realmSet$isActive(boolean value);
    public String realmGet$isAlarmSet();
    public void realmSet$isAlarmSet(String value);
    public int realmGet$originalImage();
    public void realmSet$originalImage(int value);
    public GoalParam realmGet$param();
    public void realmSet$param(GoalParam value);
    public int realmGet$reqProg();
    public void realmSet$reqProg(int value);
    public int realmGet$rewardPoints();
    public void realmSet$rewardPoints(int value);
    public int realmGet$sortIndex();
    public void realmSet$sortIndex(int value);
    public long realmGet$startDate();
    public void realmSet$startDate(long value);
    public String realmGet$storedCode();
    public void realmSet$storedCode(String value);
    public int realmGet$teamProgress();
    public void realmSet$teamProgress(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
