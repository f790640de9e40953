/*
 * Fetches upgrade information for the configured domain. The constructor hands the domain's IP
 * list to the base request. getRequestUrl targets a fixed JSON path on the domain. parseData turns
 * the response body into a CommonResponse of UpgradeModel using fastjson.
 */
package com.letv.sdk.upgrade.httpentity;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.letv.httpcoresdk.async.TaskCallBack;
import com.letv.httpcoresdk.http.impl.LetvBaseParameter;
import com.letv.httpcoresdk.http.impl.LetvHttpBaseUrlBuilder;

public class UpgradeInfoRequest extends LetvHttpBaseRequest {
    /**
     * The anonymous subclass keeps the generic type arguments at runtime. This lets fastjson build
     * the nested UpgradeModel instead of a plain map.
     */
    private static final TypeReference<CommonResponse<UpgradeModel>> type = new TypeReference<CommonResponse<UpgradeModel>>() {
    };

    private UpgradeDomain mUpgradeDomain;

    public UpgradeInfoRequest(@NonNull Context context, UpgradeDomain upgradeDomain, TaskCallBack callBack) {
        super(context, callBack, upgradeDomain.getUpgradeDomainIps());
        mUpgradeDomain = upgradeDomain;
    }

    @NonNull
    @Override
    public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
        // With type 8193, HttpUrlBuilder.buildUrl leaves the query string off the URL.
        return new HttpUrlBuilder(mUpgradeDomain.getUpgradeDomain(), "mobile/app/upgrade.json", params, 8193);
    }

    @Override
    public CommonResponse<UpgradeModel> parseData(String jsonString) throws Exception {
        // Parse errors are not caught here; they propagate to the caller of parseData.
        CommonResponse<UpgradeModel> commonResponse = JSON.parseObject(jsonString, type);
        return commonResponse;
    }

    @Override
    protected boolean isNeedIpPolling() {
        return mUpgradeDomain.isNeedIpPolling();
    }
}
