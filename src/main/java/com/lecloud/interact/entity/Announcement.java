package com.lecloud.interact.entity;

import org.json.JSONObject;

/**
 * A channel announcement shown over the program list for duration seconds.
 */
public class Announcement {
    private String id;
    private String content;
    private long duration;

    public Announcement(JSONObject json) {
        id = json.optString("id");
        content = json.optString("content");
        duration = json.optLong("duration");
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getDuration() {
        return duration;
    }
}
