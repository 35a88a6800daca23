/*
 * Read-only holder for one workout action, with getters but no setters. amount is kept as a
 * string, so a caller that counts with it must parse it.
 */
package com.draratia.app.core.bean;

/**
 * One action of a workout as the workout detail file lists it: its name, how much of it
 * (amount) and in what unit ("second" for a timed action, else a count).
 */
public class ActionList {
    private String name;
    private String unit;
    private String amount;

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getAmount() {
        return amount;
    }
}
