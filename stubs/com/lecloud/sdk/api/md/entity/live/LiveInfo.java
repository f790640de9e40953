/* Stand-in for the video player SDK (com.lecloud.sdk), which no registry serves: no decoding or
 * rendering, just the members the interaction module calls. */
package com.lecloud.sdk.api.md.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A single live stream: its state (1 = on) and its rates. */
public class LiveInfo implements Parcelable {
    private int activityState;
    private List<String> vtypes = new ArrayList<>();
    private String defaultVtype;

    public LiveInfo(int activityState, List<String> vtypes, String defaultVtype) {
        this.activityState = activityState;
        this.vtypes = vtypes;
        this.defaultVtype = defaultVtype;
    }

    public int getActivityState() {
        return activityState;
    }

    public List<String> getVtypes() {
        return vtypes;
    }

    public String getDefaultVtype() {
        return defaultVtype;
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
