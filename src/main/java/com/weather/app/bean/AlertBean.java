/*
 * Holds the list of warnings, each with a title, a code and a description, read only through
 * getters.
 */
package com.weather.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The alert part of a weather answer: the weather warnings in force.
 */
public class AlertBean {

    private List<AlertContentBean> content;

    public List<AlertContentBean> getContent() {
        return content;
    }

    /**
     * Serializable, so a single warning can be put into an Intent or Bundle as an extra.
     */
    public static class AlertContentBean implements Serializable {
        private String title;
        private String code;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }
}
