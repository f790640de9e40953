package com.lecloud.interact.entity;

import org.json.JSONObject;

/**
 * A channel tab: its id and name.
 */
public class Channel {
    private String id;
    private String name;

    public Channel(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
