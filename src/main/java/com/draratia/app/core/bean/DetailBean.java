/*
 * Holder for one parsed workout: its id, its title and its ActionList items in order. It has
 * getters only, so it is read after parsing and never changed through this class.
 */
package com.draratia.app.core.bean;

import java.util.List;

/**
 * A workout as its detail file (assets detail/&lt;id&gt;.json) describes it: its id, name and
 * actions in order.
 */
public class DetailBean {
    private String id;
    private String name;
    private List<ActionList> actionList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ActionList> getActionList() {
        return actionList;
    }
}
