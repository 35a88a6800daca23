/*
 * Holds the rain chances in one list, read only through its getter; null until filled.
 */
package com.weather.app.bean;

import java.util.List;

/**
 * The minute part of a weather answer: the chance of rain (0..1) in each half hour of the next two
 * hours.
 */
public class MinutelyBean {

    private List<Float> probability;

    public List<Float> getProbability() {
        return probability;
    }
}
