/*
 * ObjectBox entity for one checklist item on one day. The setters return this so calls can be
 * chained, as StepFragment does with HealthEntry().setEntryName(name).targetCount. getGoal works
 * out progress from count and getTargetCount, while score is kept exactly as it was set.
 */
package com.draratia.app.core.bean;

import app.health.core.manager.entry.HealthEntryContract;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One day's record of one health checklist item (drink, fruit, sleep, breath, neck, stretch,
 * plank): the day's start, the amount done and the score it earns.
 */
@Entity
public class HealthEntry implements HealthEntryContract {
    /**
     * An id of 0 on a new object lets ObjectBox assign one on the first put.
     */
    @Id
    public long id;
    public String entryName;
    public long date;
    public int count;
    public float score;
    public boolean synced;

    /** The day's amount the item asks for. */
    @Override
    public int getTargetCount() {
        // Drink, fruit and sleep have their own targets; every other item is done at a count of 1.
        if (PULL_DRINK.equals(entryName)) return DRINK_DEFAULT_AMOUNT;
        if (PULL_FRUIT.equals(entryName)) return FRUIT_AMOUNT;
        if (TIPS_SLEEP.equals(entryName)) return SLEEP_DURATION_MS;
        return 1;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public HealthEntry setEntryName(String entryName) {
        this.entryName = entryName;
        return this;
    }

    @Override
    public long getDate() {
        return date;
    }

    @Override
    public HealthEntry setScore(float score) {
        this.score = score;
        return this;
    }

    @Override
    public boolean isSynced() {
        return synced;
    }

    @Override
    public HealthEntry setDate(long date) {
        this.date = date;
        return this;
    }

    @Override
    public HealthEntry setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public String getEntryName() {
        return entryName;
    }

    /** Share of the target done, 1 at most. */
    @Override
    public float getGoal() {
        // Float division, capped at 1. E.g. an item with target 1 and count 3 gives min(1, 3) = 1;
        // count 0 gives 0.
        return Math.min(1f, (float) count / getTargetCount());
    }

    @Override
    public float getScore() {
        return score;
    }

    @Override
    public HealthEntry addCount(int addCount) {
        // Adds to the stored count without a cap; only getGoal limits the share.
        this.count += addCount;
        return this;
    }
}
