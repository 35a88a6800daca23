/*
 * Plain mutable pair of a level number and the time it was reached; both are 0 until set.
 */
package com.draratia.app.core.bean;

/**
 * A level the user reached, and when.
 */
public class LevelBean {
    private long time;
    private int level;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
