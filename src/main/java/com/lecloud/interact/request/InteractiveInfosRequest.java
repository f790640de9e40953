package com.lecloud.interact.request;

import com.lecloud.interact.entity.InteractiveInfosEntitys;
import com.melrevia.common.http.listener.RequestListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * The interactions running in a program (votes, PK votes, scores, stickers, mall) with their
 * current counts.
 */
public class InteractiveInfosRequest extends InteractRequest {

    public InteractiveInfosRequest(String programId, RequestListener listener) {
        super(null, listener);
        Map<String, String> params = baseParams();
        params.put("programId", programId);
        get("/appserver-demo/interactiveInfos", params, null);
    }

    @Override
    public Object onParserData(JSONObject jsonObject) {
        return new InteractiveInfosEntitys(jsonObject);
    }
}
