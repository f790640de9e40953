/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: no decoding or
 * rendering, just the members the interaction module calls. */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A live activity: its state (1 = on) and its streams. */
public class ActionInfo implements Parcelable {
    private int activityState;
    private List<LiveInfo> liveInfos = new ArrayList<>();

    public ActionInfo(int activityState, List<LiveInfo> liveInfos) {
        this.activityState = activityState;
        this.liveInfos = liveInfos;
    }

    public int getActivityState() {
        return activityState;
    }

    public List<LiveInfo> getLiveInfos() {
        return liveInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityState);
    }
}
