/*
 * Immutable badge passed between components as a Parcelable. writeToParcel writes type, name and
 * level, and the Parcel constructor reads them back in that same order. The two must stay in step,
 * or the fields are read into the wrong places.
 */
package com.draratia.app.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A badge the user earned: its type (0 a level, 1 a step badge, 3 a distance badge), name and
 * level; travels in the achievement notification's intent.
 */
public class BadgeBean implements Parcelable {
    private final int type;
    private final String name;
    private final int level;

    public BadgeBean(int type, String name, int level) {
        this.type = type;
        this.name = name;
        this.level = level;
    }

    protected BadgeBean(Parcel in) {
        // Java evaluates arguments left to right, so the int, string, int reads match the order
        // writeToParcel writes.
        this(in.readInt(), in.readString(), in.readInt());
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(level);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<BadgeBean> CREATOR = new Creator<BadgeBean>() {
        @Override
        public BadgeBean createFromParcel(Parcel in) {
            return new BadgeBean(in);
        }

        @Override
        public BadgeBean[] newArray(int size) {
            return new BadgeBean[size];
        }
    };
}
