/*
 * Declares the seven entry names the repository accepts, the default amounts used when a new entry
 * is created, and the getter and setter contract of one day's health record. The setters return a
 * HealthEntryContract, so calls can be chained, as the repository's createEntry does.
 */
package app.health.core.manager.entry;

public interface HealthEntryContract {
    String PULL_DRINK = "pull_drink";
    String PULL_FRUIT = "pull_fruit";
    String TIPS_SLEEP = "tips_sleep";

    String PULL_BREATH = "pull_breath";
    String PULL_NECK = "pull_neck";
    String PULL_STRETCH = "pull_stretch";
    String PULL_PLANK = "pull_plank";

    int DRINK_DEFAULT_AMOUNT = 8;
    int DRINK_MAX_ML = 2000;

    int FRUIT_AMOUNT = 200;

    /**
     * 8 hours in milliseconds: 8 * 3600 * 1000 = 28,800,000, which fits in an int.
     */
    int SLEEP_DURATION_MS = 8 * 3600 * 1000;

    int BREATH_AMOUNT = 1;

    int NECK_AMOUNT = 1;

    int STRETCH_AMOUNT = 1;

    int PLANK_AMOUNT = 1;

    int getTargetCount();

    int getCount();

    HealthEntryContract setEntryName(String entryName);

    long getDate();

    HealthEntryContract setScore(float score);

    boolean isSynced();

    HealthEntryContract setDate(long date);

    HealthEntryContract setCount(int count);

    String getEntryName();

    float getGoal();

    float getScore();

    HealthEntryContract addCount(int addCount);

}
