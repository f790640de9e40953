/*
 * Builds the ad request URL from the public request fields: toString joins each set field as a
 * key=value pair after apiEndpoint. It also writes the padded cuid and, when needed, the endpoint
 * with an added "?" back into their fields.
 */
package com.letv.adlib.model.request;

import android.content.Context;
import android.text.TextUtils;

import com.letv.adlib.model.ad.types.CuePointType;
import com.letv.adlib.model.ad.types.PolicyType;
import com.letv.adlib.model.ad.types.ResourceType;
import com.letv.adlib.model.utils.AdReqUrlUtil;
import com.letv.adlib.sdk.types.ArkAdReqParam;

/**
 * 表示广告SDK的请求参数类
 */
public class AdReqParam {

	/**
	 * 应用上下文
	 */
	public Context appContext;

	/** 广告智能系统的key */
	public String ark;

	/** 广告请求ID */
	public String cis;

	/** 广告请求信息的cuepoint类型 */
	public CuePointType ct;

	/** 播放器核类型 */
	public PolicyType n;

	/** 用户ID */
	public String cuid;

	/** 由播放器视频ID定义，唯一确定该视频 */
	public String vid;

	/** 广告位ID */
	public String did;

	/** 资源类型 */
	public ResourceType res;

	/** 播放器版本号 */
	public String v;

	/** SDK使用的广告服务器地址 */
	public String apiEndpoint = "http://ads.example/s?";

	/**广告参数 **/
	public ArkAdReqParam simpreReqParmas;

	public String previewArgs = "";

	public boolean isSaveData = false;

	public boolean needMultiPreroll = true;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (ark != null)
			sb.append("ark=" + ark);

		// If cis is set, then use cis and ignore cuepointtype
		if (!TextUtils.isEmpty(cis)) {
			sb.append("&cis=" + cis);
		} else if (ct != null) {
			sb.append("&ct=" + ct.value());
		}

		if (n != null)
			sb.append("&n=" + n.value());
		if (res != null)
			sb.append("&res=" + res.value());
		if (v != null)
			sb.append("&v=" + v);
		if (cuid != null) { // 格式化CUID
			// cuid is forced to exactly 32 characters and stored back, so later calls see the
			// formatted value; e.g. "abc" (3 chars) gets 29 zeros appended, and a 40-character id
			// is cut to its first 32.
			int length = cuid.length();
			String zero = "00000000000000000000000000000000";
			if (length < 32) {
				cuid = cuid + zero.substring(0, 32 - length);
			} else {
				cuid = cuid.substring(0, 32);
			}
			sb.append("&cuid=" + cuid); // CUID为32位
		}
		if (vid != null) {
			sb.append("&vid=" + vid);
		}
		if (!TextUtils.isEmpty(did)) {
			sb.append("&did=" + did);
		}
		// simpreReqParmas and its dynamicParams must be non-null here; when a streamURL entry
		// exists a second vid pair is added after any vid already appended.
		if (simpreReqParmas.dynamicParams.get("streamURL") != null) {
			sb.append("&vid=" + "19999999");
			sb.append("&sid=" + AdReqUrlUtil.getStreamId(simpreReqParmas));
			sb.append("&b=" + "2");
		}

		if (!TextUtils.isEmpty(previewArgs)) {
			sb.append(previewArgs);
		}

		String params_str = sb.toString();
		// Strips the leading "&" left when ark was null, so the query never starts with an empty
		// pair.
		if (params_str.indexOf("&") == 0)
			params_str = params_str.substring(1);
		String ad_Req_url;
		// Makes sure a "?" separates endpoint and query, and keeps the change in apiEndpoint.
		if (apiEndpoint.indexOf("?") < 0) {
			apiEndpoint += "?";
		}
		ad_Req_url = apiEndpoint + params_str;
		return ad_Req_url;
	}
}
