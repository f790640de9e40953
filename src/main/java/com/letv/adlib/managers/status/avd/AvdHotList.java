/*
 * Parses a JSON array of [start, end] integer pairs into points and gives the latest end and an
 * earliest point, each times 1000, caching both on first use. hasData is true only when parsing
 * finished and found at least one pair. For "[[5,10],[2,30]]", sorting by end gives [5,10] then
 * [2,30], so getMaxPoint is 30000 and getMinPoint is 5000.
 */
package com.letv.adlib.managers.status.avd;

import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class AvdHotList {
    public boolean hasData = false;
    private List<HotPoint> hostList;
    /**
     * Cache for the two getters, where -1 means not yet computed.
     */
    private int maxPoint = -1;
    private int minPoint = -1;

    public AvdHotList(String hotlist) {
        resolveHotList(hotlist);
    }
    private void resolveHotList(String hotlist) {
        if (!TextUtils.isEmpty(hotlist)) {
            hostList = new ArrayList<>();
            try {
                JSONArray jaArray = new JSONArray(hotlist);
                for (int j = 0; j < jaArray.length(); j++) {
                    // Only the first two integers of each inner array are read; a short or
                    // non-numeric entry throws, leaving earlier points in the list but hasData
                    // false.
                    JSONArray coArray = jaArray.getJSONArray(j);
                    HotPoint hPoint = new HotPoint(coArray.getInt(0), coArray.getInt(1));
                    hostList.add(hPoint);
                }
                hasData = true;
            } catch (Exception e) {
                ARKDebugManager.showArkErrorInfo("avd解析热点数据出错", e);
                hasData = false;
            }
            // An empty outer array parses but leaves hasData false; for empty input hostList stays
            // null, which the getters avoid by checking hasData first.
            if (hostList.size() == 0) {
                hasData = false;
            }
        }

    }

    public int getMaxPoint() {
        if (maxPoint != -1) {
            return maxPoint;
        }
        if (hasData && hostList.size() > 0) {
            Collections.sort(hostList);
            maxPoint = hostList.get(hostList.size() - 1).end * 1000;
            return maxPoint;
        }
        return 0;
    }

    public int getMinPoint() {
        if (minPoint != -1) {
            return minPoint;
        }
        if (hasData && hostList.size() > 0) {
            // Sorting is by end, so this returns the start of the point with the smallest end.
            Collections.sort(hostList);
            minPoint = hostList.get(0).start * 1000;
            return minPoint;
        }
        return 0;
    }

    private class HotPoint implements Comparable<HotPoint> {
        private int start;
        public int end;

        public HotPoint(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public int compareTo(HotPoint another) {
            if (another == null) {
                return 1;
            }
            // Orders by end only; points with equal ends compare as equal.
            return this.end - another.end;
        }
    }
}
