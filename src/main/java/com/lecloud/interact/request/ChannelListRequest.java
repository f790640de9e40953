package com.lecloud.interact.request;

import android.content.Context;

import com.lecloud.interact.entity.Channel;
import com.melrevia.common.http.listener.RequestListener;
import com.melrevia.common.utils.ToolsPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel tabs. The raw array is cached under "channel_list" for the next start; a visible
 * load shows a progress dialog.
 */
public class ChannelListRequest extends InteractRequest {

    public ChannelListRequest(Context context, boolean showDialog, RequestListener listener) {
        super(context, listener);
        get("/appserver-demo/channelList", baseParams(), showDialog ? "联网中，请稍后..." : null);
    }

    @Override
    public Object onParserData(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.optJSONArray("channels");
        if (array == null) {
            return null;
        }
        ToolsPreferences.setPreferences(ToolsPreferences.KEY_channel_list, array.toString());
        List<Channel> list = new ArrayList<Channel>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new Channel(array.getJSONObject(i)));
        }
        return list;
    }
}
