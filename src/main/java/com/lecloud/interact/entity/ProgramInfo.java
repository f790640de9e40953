/*
 * Describes one live program parsed from a JSON object and derives from it the playback state and
 * whether payment is still needed. The constructor reads fields with optString and optBoolean and
 * builds a ShareInfo from the share object. getLiveState parses the start, end and server times as
 * numbers to pick a state, and isNeedPay combines that state with the pay flags. getJSONObject
 * writes a subset of the fields back out.
 */
package com.lecloud.interact.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class ProgramInfo implements Serializable {


    private String programId;
    private String programTitle;
    private String programSubtitle;
    private String watchNum;
    private String horizontalImageUrl;
    private String verticalImageUrl;
    private boolean isReplay;
    private boolean isPay;
    /**
     * Not read from JSON; it stays false until setAlreadyPay is called, and isNeedPay depends on
     * it.
     */
    private boolean alreadyPay;
    private boolean isCanChat;
    private String startTime;
    private String endTime;
    private String serverTime;
    private String operateState;
    private boolean isSupportDiscount;
    private String startDiscountTime;
    private boolean isStartDiscount;
    private String discountPrice;


    private String watchPrice;
    private ShareInfo shareInfo;

    /**
     * getLiveState returns only four of these values; LIVESTATE_LOADING_LIVEINFO and
     * LIVESTATE_VIDEO_FLOW_ERROR are never produced in this class.
     */
    public static enum LiveState {
        LIVESTATE_LOADING_LIVEINFO, // 正在加载数据
        LIVESTATE_SHOW_NOTSTART_NOADS, // 直播未开始，不能播放广告
        LIVESTATE_SHOW, // 直播中
        LIVESTATE_VIDEO_FLOW_INTERRUPTIONS, // 流中断
        LIVESTATE_VIDEO_FLOW_ERROR,
        LIVESTATE_SHOWENDED,// 直播结束
    }

    public ProgramInfo() {

    }

    /**
     * programObj is used without a null check. Missing string keys give non-null strings and
     * missing boolean keys give false, so a missing isPay makes isNeedPay return false.
     */
    public ProgramInfo(JSONObject programObj) {

        programId = programObj.optString("programId");
        programTitle = programObj.optString("programTitle");
        programSubtitle = programObj.optString("programSubtitle");
        watchNum = programObj.optString("watchNum");
        horizontalImageUrl = programObj.optString("horizontalImageUrl");
        verticalImageUrl = programObj.optString("verticalImageUrl");
        isReplay = programObj.optBoolean("isReplay");
        isPay = programObj.optBoolean("isPay");
        isCanChat =programObj.optBoolean("isCanChat");
        startTime = programObj.optString("startTime");
        endTime = programObj.optString("endTime");
        serverTime = programObj.optString("serverTime");
        operateState = programObj.optString("operateState");
        isSupportDiscount = programObj.optBoolean("isSupportDiscount");
        startDiscountTime = programObj.optString("startDiscountTime");
        isStartDiscount = programObj.optBoolean("isStartDiscount");
        discountPrice = programObj.optString("discountPrice");
        watchPrice = programObj.optString("watchPrice");

        // shareInfo stays null when the share key is absent or not an object.
        JSONObject shareInfoObj = programObj.optJSONObject("share");
        if (shareInfoObj != null) {
            shareInfo = new ShareInfo(shareInfoObj);
        }

    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getProgramSubtitle() {
        return programSubtitle;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public String getHorizontalImageUrl() {
        return horizontalImageUrl;
    }

    public String getVerticalImageUrl() {
        return verticalImageUrl;
    }



    public boolean isReplay() {
        return isReplay;
    }

    public boolean isPay() {
        return isPay;
    }

    public boolean isAlreadyPay() {
        return alreadyPay;
    }

    public boolean isCanChat() {
        return isCanChat;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    /**
     * Writes only eight fields, under the same keys the constructor reads. A ProgramInfo rebuilt
     * from this object keeps those eight but loses the times, operateState, prices, discount and
     * chat flags and shareInfo, so getLiveState has no times to parse.
     */
    public JSONObject getJSONObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("programId", programId);
            jsonObj.put("programTitle", programTitle);
            jsonObj.put("programSubtitle", programSubtitle);
            jsonObj.put("horizontalImageUrl", horizontalImageUrl);
            jsonObj.put("verticalImageUrl", verticalImageUrl);
            jsonObj.put("isReplay", isReplay);
            jsonObj.put("isPay", isPay);
            jsonObj.put("watchNum", watchNum);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public String getOperateState() {
        return operateState;
    }

    public boolean isSupportDiscount() {
        return isSupportDiscount;
    }

    public boolean isStartDiscount() {
        return isStartDiscount;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getStartDiscountTime() {
        return startDiscountTime;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getWatchPrice() {
        return watchPrice;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void setProgramSubtitle(String programSubtitle) {
        this.programSubtitle = programSubtitle;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public void setHorizontalImageUrl(String horizontalImageUrl) {
        this.horizontalImageUrl = horizontalImageUrl;
    }

    public void setVerticalImageUrl(String verticalImageUrl) {
        this.verticalImageUrl = verticalImageUrl;
    }


    public void setReplay(boolean replay) {
        isReplay = replay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public void setAlreadyPay(boolean alreadyPay) {
        this.alreadyPay = alreadyPay;
    }

    public void setCanChat(boolean canChat) {
        isCanChat = canChat;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setOperateState(String operateState) {
        this.operateState = operateState;
    }

    public void setSupportDiscount(boolean supportDiscount) {
        isSupportDiscount = supportDiscount;
    }

    public void setStartDiscount(boolean startDiscount) {
        isStartDiscount = startDiscount;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setStartDiscountTime(String startDiscountTime) {
        this.startDiscountTime = startDiscountTime;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setWatchPrice(String watchPrice) {
        this.watchPrice = watchPrice;
    }

    /**
     * Each time string must hold a whole number, or Long.parseLong throws NumberFormatException.
     * operateState must be non-null once the program is inside its live window. The three times
     * are compared only with each other, so they must share one unit.
     */
    public LiveState getLiveState() {

        long startTime = Long.parseLong(getStartTime());
        long endTime = Long.parseLong(getEndTime());
        long serverTime = Long.parseLong(getServerTime());

        // Start is inclusive and end exclusive. With start 100 and end 200, server 99 gives not
        // started and server 200 gives ended. Server 150 gives LIVESTATE_SHOW, or
        // LIVESTATE_VIDEO_FLOW_INTERRUPTIONS when operateState is "pause".
        if (serverTime < startTime) {
            return LiveState.LIVESTATE_SHOW_NOTSTART_NOADS;
        } else if (serverTime < endTime) {

            // Only the exact string "pause" marks an interruption; any other operateState inside
            // the live window counts as showing.
            if (getOperateState().equals("pause")) {
                return LiveState.LIVESTATE_VIDEO_FLOW_INTERRUPTIONS;
            } else {
                return LiveState.LIVESTATE_SHOW;
            }
        } else {
            return LiveState.LIVESTATE_SHOWENDED;
        }
    }

    /**
     * Calls getLiveState, so it throws on the same unparsable times. A program needs payment only
     * while it has not ended, isPay is true and alreadyPay is false. For example, isPay true,
     * alreadyPay false and a server time before the end give true, but the same flags after the
     * end give false.
     */
    public boolean isNeedPay() {
        boolean isNeedPay = false;
        if (getLiveState() != LiveState.LIVESTATE_SHOWENDED) {
            if (isPay() && !isAlreadyPay()) {
                isNeedPay = true;
            } else {
                isNeedPay = false;
            }
        }

        return isNeedPay;
    }
}
