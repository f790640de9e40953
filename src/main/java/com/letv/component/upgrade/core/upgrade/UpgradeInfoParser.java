/*
 * Turns the "data" object of a version check reply into an UpgradeInfo. It also builds a
 * RelatedAppUpgradeInfo for each entry in "relatedapps". The object it receives is the JSONObject
 * that the base parser's getData produced.
 */
package com.letv.component.upgrade.core.upgrade;

import com.letv.component.upgrade.bean.RelatedAppUpgradeInfo;
import com.letv.component.upgrade.bean.UpgradeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版本号升级解析
 */
public class UpgradeInfoParser extends UpgradeBaseParser {

	@Override
	public UpgradeInfo parse(Object object) throws Exception {
		// Throws ClassCastException if anything other than a JSONObject is passed.
		JSONObject jo = (JSONObject) object;
		if(jo == null){
			return null;
		}
		// Stays null when the reply has no "data" key.
		UpgradeInfo mUpgradeInfo = null;
		if (jo.has(DATA)) {
			mUpgradeInfo = new UpgradeInfo();
			JSONObject job = jo.optJSONObject(DATA);
			// If "data" exists but is not an object, an empty UpgradeInfo is returned.
			if (job != null) {
				// optString gives "" and optInt gives 0 for missing or mistyped keys, so absent
				// fields never throw.
				mUpgradeInfo.setVersion(job.optString("version"));
				mUpgradeInfo.setTitle(job.optString("title"));
				mUpgradeInfo.setDesc(job.optString("desc"));
				mUpgradeInfo.setUptype(job.optInt("uptype"));
				mUpgradeInfo.setUpurl(job.optString("upurl"));
				mUpgradeInfo.setUpgrade(job.optInt("upgrade"));
				mUpgradeInfo.setAppName(job.optString("filename"));
				mUpgradeInfo.setIsSilentDownload(job.optInt("silentdl"));
				mUpgradeInfo.setIsSilentInstall(job.optInt("silentinstall"));
				// relatedinfo is kept as raw text, while relatedapps below is parsed into objects.
				mUpgradeInfo.setRelatedInfoString(job.optString("relatedinfo"));
				mUpgradeInfo.setRelatedcheck(job.optInt("relatedcheck"));
				mUpgradeInfo.setPromptAlways(job.optInt("promptalways"));
				mUpgradeInfo.setPromptInterval(job.optInt("promptinterval"));
				mUpgradeInfo.setFileMd5(job.optString("filemd5"));
				mUpgradeInfo.setIsPrompt(job.optInt("isprompt"));
				mUpgradeInfo.setVerName(job.optString("vername"));
				// The related-app list is set only when the key exists. A null or empty array
				// still sets an empty list.
				if (job.has("relatedapps")) {
					JSONArray relatedArray = job.optJSONArray("relatedapps");
					ArrayList<RelatedAppUpgradeInfo> relatedAppUpgradeInfos = new ArrayList<RelatedAppUpgradeInfo>();
					if (relatedArray != null && relatedArray.length() > 0) {
						for (int i = 0; i < relatedArray.length(); i++) {
							// getJSONObject throws JSONException for a non-object element, which
							// aborts the whole parse instead of skipping the entry.
							JSONObject relatedJsonObject = relatedArray.getJSONObject(i);
							RelatedAppUpgradeInfo relatedAppUpgradeInfo = new RelatedAppUpgradeInfo();
							relatedAppUpgradeInfo.setVersion(relatedJsonObject.optString("version"));
							relatedAppUpgradeInfo.setDownloadUrl(relatedJsonObject.optString("upurl"));
							relatedAppUpgradeInfo.setPackageName(relatedJsonObject.optString("pkgname"));
							relatedAppUpgradeInfo.setAppName(relatedJsonObject.optString("filename"));
							relatedAppUpgradeInfo.setIsDownloadSilent(relatedJsonObject.optInt("silentdl"));
							relatedAppUpgradeInfo.setIsInstallSlient(relatedJsonObject.optInt("silentinstall"));
							relatedAppUpgradeInfo.setRelatedTitle(relatedJsonObject.optString("relatedtitle"));
							relatedAppUpgradeInfo.setRelatedFileMd5(relatedJsonObject.optString("filemd5"));
							relatedAppUpgradeInfo.setVerName(relatedJsonObject.optString("vername"));
							relatedAppUpgradeInfos.add(relatedAppUpgradeInfo);
						}
					}
					mUpgradeInfo.setNeedUpgradeList(relatedAppUpgradeInfos);
				}
			}
		}
		return mUpgradeInfo;
	}
}
