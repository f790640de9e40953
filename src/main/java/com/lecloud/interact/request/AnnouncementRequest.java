package com.lecloud.interact.request;

import com.lecloud.interact.entity.Announcement;
import com.melrevia.common.http.listener.RequestListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * Polls for the channel announcement newer than lastId; null when there is none.
 */
public class AnnouncementRequest extends InteractRequest {

    public AnnouncementRequest(String lastId, RequestListener listener) {
        super(null, listener);
        Map<String, String> params = baseParams();
        params.put("announcementId", lastId == null ? "" : lastId);
        get("/appserver-demo/announcement", params, null);
    }

    @Override
    public Object onParserData(JSONObject jsonObject) {
        return jsonObject.length() == 0 ? null : new Announcement(jsonObject);
    }
}
