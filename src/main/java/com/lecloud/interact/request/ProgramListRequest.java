package com.lecloud.interact.request;

import android.content.Context;

import com.lecloud.interact.entity.ProgramInfo;
import com.melrevia.common.http.listener.RequestListener;
import com.melrevia.common.utils.ToolsPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Programs of one channel, or of all channels (then cached under "program_list").
 */
public class ProgramListRequest extends InteractRequest {
    private final String channelId;

    public ProgramListRequest(Context context, RequestListener listener) {
        this(context, null, listener);
    }

    public ProgramListRequest(Context context, String channelId, RequestListener listener) {
        super(context, listener);
        this.channelId = channelId;
        Map<String, String> params = baseParams();
        if (channelId != null) {
            params.put("channelId", channelId);
        }
        get("/appserver-demo/programList", params, null);
    }

    @Override
    public Object onParserData(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.optJSONArray("programs");
        if (array == null) {
            return null;
        }
        if (channelId == null) {
            ToolsPreferences.setPreferences(ToolsPreferences.KEY_program_list, array.toString());
        }
        List<ProgramInfo> list = new ArrayList<ProgramInfo>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new ProgramInfo(array.getJSONObject(i)));
        }
        return list;
    }
}
