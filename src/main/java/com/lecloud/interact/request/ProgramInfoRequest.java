package com.lecloud.interact.request;

import android.content.Context;

import com.lecloud.interact.entity.ProgramInfo;
import com.melrevia.common.http.listener.RequestListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * One program (the live room's title, state and sharing).
 */
public class ProgramInfoRequest extends InteractRequest {

    public ProgramInfoRequest(Context context, String programId, RequestListener listener) {
        super(context, listener);
        Map<String, String> params = baseParams();
        params.put("programId", programId);
        get("/appserver-demo/programInfo", params, null);
    }

    @Override
    public Object onParserData(JSONObject jsonObject) {
        JSONObject program = jsonObject.optJSONObject("program");
        return program == null ? null : new ProgramInfo(program);
    }
}
