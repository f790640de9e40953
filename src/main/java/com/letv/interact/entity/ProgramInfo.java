package com.letv.interact.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Program record built from a server JSON object; times, prices and counts stay as strings and are
 * parsed only where needed.
 */
@SuppressWarnings("serial")
public class ProgramInfo implements Serializable
{
	/**
	 * States of a live program; getLiveState only returns NOTSTART_NOADS, SHOWENDED,
	 * VIDEO_FLOW_INTERRUPTIONS and SHOW.
	 */
	public enum LiveState
	{
		LIVESTATE_LOADING_LIVEINFO, // 正在加载直播信息
		LIVESTATE_SHOW_NOTSTART_NOADS, // 显示直播未开始，没有广告
		LIVESTATE_SHOW, // 显示直播节目
		LIVESTATE_VIDEO_FLOW_INTERRUPTIONS, // 视频流中断
		LIVESTATE_VIDEO_FLOW_ERROR, // 视频流异常
		LIVESTATE_SHOWENDED, // 显示节目已经结束
	};
	
	private String programId;
	private String programTitle;
	private String programSubtitle;
	private String horizontalImageUrl;
	private String verticalImageUrl;
	private boolean isReplay;
	private boolean isPay;
	private boolean isCanChat;
	private String startTime;
	private String endTime;
	private String serverTime;
	private String operateState;	//控制开关，pause->暂停
	private String watchNum;
    
    private boolean isSupportDiscount;
    private String startDiscountTime;
    private boolean isStartDiscount;
    private String discountPrice;
    private String watchPrice;
    
    private ShareInfo2 shareInfo;
    /**
     * Set only through setAlreadyPay, never from JSON, so it starts false on every new instance.
     */
    private boolean alreadyPay;		//判断是否已经支付

    /**
     * <p>Title: ProgramInfo</p>
     * <p>Description:构造函数 </p>
     */
    public ProgramInfo() {
    }

    /**
     * Missing string keys become empty strings through optString and missing booleans become
     * false, so getters never return null for fields read here.
     */
    public ProgramInfo(JSONObject key) {
    	this.programId = key.optString("programId");
    	this.programTitle = key.optString("programTitle");
    	this.programSubtitle = key.optString("programSubtitle");
    	this.watchNum = key.optString("watchNum");
    	this.horizontalImageUrl = key.optString("horizontalImageUrl");
    	this.verticalImageUrl = key.optString("verticalImageUrl");
    	this.isReplay = key.optBoolean("isReplay", false);
    	this.isPay = key.optBoolean("isPay", false);
    	this.isCanChat = key.optBoolean("isCanChat", false);
    	this.startTime = key.optString("startTime");
    	this.endTime = key.optString("endTime");
    	this.serverTime = key.optString("serverTime");
    	this.operateState = key.optString("operateState");
    	
    	this.isSupportDiscount = key.optBoolean("isSupportDiscount", false);
    	this.startDiscountTime = key.optString("startDiscountTime");
    	this.isStartDiscount = key.optBoolean("isStartDiscount", false);
    	this.discountPrice = key.optString("discountPrice");
    	this.watchPrice = key.optString("watchPrice");
    	
        // shareInfo stays null when the "share" object is absent.
        JSONObject shareObject = key.optJSONObject("share");
        if (null != shareObject) {
        	shareInfo = new ShareInfo2(shareObject);
        }
    }
    
	public String getDiscountPrice() {
		return discountPrice;
	}

	public String getEndTime() {
		return endTime;
	}

	/**
     * 功能描述：获取programId
     * @return the programId
     */
    public String getProgramId() {
        return programId;
    }

	/**
     * 功能描述：获取programTitle
     * @return the programTitle
     */
    public String getProgramTitle() {
        return programTitle;
    }

	/**
     * 功能描述：获取programSubtitle
     * @return the programSubtitle
     */
    public String getProgramSubtitle() {
        return programSubtitle;
    }

	/**
     * 功能描述：获取horizontalImageUrl
     * @return the horizontalImageUrl
     */
    public String getHorizontalImageUrl() {
        return horizontalImageUrl;
    }

	/**
     * 功能描述：获取verticalImageUrl
     * @return the verticalImageUrl
     */
    public String getVerticalImageUrl() {
        return verticalImageUrl;
    }

	/**
     * 功能描述：获取isReplay
     * @return the isReplay
     */
    public boolean isReplay() {
        return isReplay;
    }

	/**
     * 功能描述：获取startTime
     * @return the startTime
     */
    public String getStartTime() {
        return startTime;
    }

	/**
     * 功能描述：获取serverTime
     * @return the serverTime
     */
    public String getServerTime() {
        return serverTime;
    }

	/**
	 * <p>
	 * 功能描述：获取operateState
	 * </p>
	 * 
	 * @return the operateState
	 */
	public String getOperateState() {
		return operateState;
	}

	/**
	 * <p>
	 * 功能描述：获取watchNum
	 * </p>
	 * 
	 * @return the watchNum
	 */
	public String getWatchNum() {
		return watchNum;
	}

	/**
     * <p>
     * 功能描述：获取startDiscountTime
     * </p>
     * 
     * @return the startDiscountTime
     */
    public String getStartDiscountTime() {
        return startDiscountTime;
    }

	/**
     * <p>
     * 功能描述：获取watchPrice
     * </p>
     * 
     * @return the watchPrice
     */
    public String getWatchPrice() {
        return watchPrice;
    }

	/**
     * <p>
     * 功能描述：获取shareInfo
     * </p>
     * 
     * @return the shareInfo
     */
    public ShareInfo2 getShareInfo() {
        return shareInfo;
    }
    
	/**
	 * 功能描述：获取alreadyPay
	 * 
	 * @return the alreadyPay
	 */
    public boolean isAlreadyPay() {
		return alreadyPay;
	}

	/**
	 * 功能描述：获取isCanChat
	 * 
	 * @return the isCanChat
	 */
    public boolean isCanChat() {
		return isCanChat;
	}

	/**
	 * 功能描述：获取isPay
	 * 
	 * @return the isPay
	 */
    public boolean isPay() {
		return isPay;
	}

	/**
	 * 功能描述：获取isStartDiscount
	 * 
	 * @return the isStartDiscount
	 */
    public boolean isStartDiscount() {
		return isStartDiscount;
	}

	/**
	 * 功能描述：获取isSupportDiscount
	 * 
	 * @return the isSupportDiscount
	 */
    public boolean isSupportDiscount() {
		return isSupportDiscount;
	}

	/**
     * <p>
     * 功能描述：设置alreadyPay
     * </p>
     * 
     * @param alreadyPay the alreadyPay to set
     */
    public void setAlreadyPay(boolean alreadyPay) {
        this.alreadyPay = alreadyPay;
    }
	
	/**
	 * 功能描述：设置isCanChat
	 * 
	 * @param canChat
	 *            the canChat to set
	 */
	public void setCanChat(boolean canChat) {
		isCanChat = canChat;
	}
	
	/**
	 * <p>
	 * 功能描述：设置discountPrice
	 * </p>
	 * 
	 * @param discountPrice
	 *            the discountPrice to set
	 */
	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
	
	/**
	 * <p>
	 * 功能描述：设置endTime
	 * </p>
	 * 
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
    /**
	 * <p>
	 * 功能描述：设置horizontalImageUrl
	 * </p>
	 * 
	 * @param horizontalImageUrl
	 *            the horizontalImageUrl to set
	 */
	public void setHorizontalImageUrl(String horizontalImageUrl) {
		this.horizontalImageUrl = horizontalImageUrl;
	}

	/**
     * <p>
     * 功能描述：设置operateState
     * </p>
     * 
     * @param operateState
     *            the operateState to set
     */
    public void setOperateState(String operateState) {
        this.operateState = operateState;
    }

	/**
	 * <p>
	 * 功能描述：设置isPay
	 * </p>
	 * 
	 * @param isPay
	 *            the isPay to set
	 */
	public void setPay(boolean isPay) {
		this.isPay = isPay;
	}

	/**
     * <p>
     * 功能描述：设置programId
     * </p>
     * 
     * @param programId
     *            the programId to set
     */
    public void setProgramId(String programId) {
        this.programId = programId;
    }

	/**
     * <p>
     * 功能描述：设置programSubtitle
     * </p>
     * 
     * @param programSubtitle
     *            the programSubtitle to set
     */
    public void setProgramSubtitle(String programSubtitle) {
        this.programSubtitle = programSubtitle;
    }

	/**
     * <p>
     * 功能描述：设置programTitle
     * </p>
     * 
     * @param programTitle
     *            the programTitle to set
     */
    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

	/**
	 * <p>
	 * 功能描述：设置isReplay
	 * </p>
	 * 
	 * @param isReplay
	 *            the isReplay to set
	 */
	public void setReplay(boolean isReplay) {
		this.isReplay = isReplay;
	}

	/**
     * <p>
     * 功能描述：设置serverTime
     * </p>
     * 
     * @param serverTime
     *            the serverTime to set
     */
    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

	/**
     * <p>
     * 功能描述：设置shareInfo
     * </p>
     * 
     * @param shareInfo
     *            the shareInfo to set
     */
    public void setShareInfo(ShareInfo2 shareInfo) {
        this.shareInfo = shareInfo;
    }

	/**
     * <p>
     * 功能描述：设置isStartDiscount
     * </p>
     * 
     * @param isStartDiscount
     *            the isStartDiscount to set
     */
    public void setStartDiscount(boolean isStartDiscount) {
        this.isStartDiscount = isStartDiscount;
    }

	/**
     * <p>
     * 功能描述：设置startDiscountTime
     * </p>
     * 
     * @param startDiscountTime
     *            the startDiscountTime to set
     */
    public void setStartDiscountTime(String startDiscountTime) {
        this.startDiscountTime = startDiscountTime;
    }

	/**
     * <p>
     * 功能描述：设置startTime
     * </p>
     * 
     * @param startTime
     *            the startTime to set
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

	/**
     * <p>
     * 功能描述：设置isSupportDiscount
     * </p>
     * 
     * @param isSupportDiscount
     *            the isSupportDiscount to set
     */
    public void setSupportDiscount(boolean isSupportDiscount) {
        this.isSupportDiscount = isSupportDiscount;
    }

	/**
	 * <p>
	 * 功能描述：设置verticalImageUrl
	 * </p>
	 * 
	 * @param verticalImageUrl
	 *            the verticalImageUrl to set
	 */
	public void setVerticalImageUrl(String verticalImageUrl) {
		this.verticalImageUrl = verticalImageUrl;
	}

	/**
	 * <p>
	 * 功能描述：设置watchNum
	 * </p>
	 * 
	 * @param watchNum
	 *            the watchNum to set
	 */
	public void setWatchNum(String watchNum) {
		this.watchNum = watchNum;
	}

	/**
     * <p>
     * 功能描述：设置watchPrice
     * </p>
     * 
     * @param watchPrice
     *            the watchPrice to set
     */
    public void setWatchPrice(String watchPrice) {
        this.watchPrice = watchPrice;
    }

	/**
	 * The three times must be numeric strings on one scale; an empty or non-numeric value throws
	 * NumberFormatException.
	 */
	public LiveState getLiveState() {

		long startTimeLong = Long.parseLong(this.getStartTime());
		long endTimeLong = Long.parseLong(this.getEndTime());
		long serverTimeLong = Long.parseLong(this.getServerTime());

		// Example: start 100, end 200, server 150 gives SHOW, or VIDEO_FLOW_INTERRUPTIONS when
		// operateState is "pause"; server 99 gives not started; server 200 counts as ended because
		// the end is exclusive.
		if (serverTimeLong < startTimeLong) {
			return LiveState.LIVESTATE_SHOW_NOTSTART_NOADS;
		} else if (serverTimeLong >= endTimeLong) {
			return LiveState.LIVESTATE_SHOWENDED;
		} else {
			// "pause" only matters while the program is running; before the start or after the end
			// the time check wins.
			if (this.getOperateState().equals("pause")) {
				return LiveState.LIVESTATE_VIDEO_FLOW_INTERRUPTIONS;
			}
		}

		return ProgramInfo.LiveState.LIVESTATE_SHOW;
	}

	/**
	 * Payment is needed while the program has not ended, it is a paid program and this instance is
	 * not marked paid; it throws like getLiveState on bad times.
	 */
	public boolean isNeedPay() {

		return ((this.getLiveState() != ProgramInfo.LiveState.LIVESTATE_SHOWENDED) && this.isPay() && !this.isAlreadyPay()) ? true
				: false;
	}

	/**
	 * Writes only a subset of fields; times, prices, flags other than isReplay and isPay, and
	 * share data are left out, so the result cannot rebuild a full ProgramInfo.
	 */
	public JSONObject getJSONObject() {
		JSONObject object = new JSONObject();

		try {
			object.put("programId", this.programId);
			object.put("programTitle", this.programTitle);
			object.put("programSubtitle", this.programSubtitle);
			object.put("horizontalImageUrl", this.horizontalImageUrl);
			object.put("verticalImageUrl", this.verticalImageUrl);
			object.put("isReplay", this.isReplay);
			object.put("isPay", this.isPay);
			object.put("watchNum", this.watchNum);
        } catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}
}
