/*
 * Requests the upgrade status of a single application from the upgrade service and turns the reply
 * into an UpgradeInfo. request builds an UpgradeInfoRequest from the request entity, device
 * parameters and domain. Its callback maps the service's code and payload into a (code,
 * UpgradeInfo) pair for ResultCallback. The server's status string is turned into an Upgrade
 * status constant through a table that is built on first use.
 */
package com.letv.sdk.upgrade.upgrade;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.letv.httpcoresdk.async.TaskCallBack;
import com.letv.sdk.upgrade.entity.DeviceParameters;
import com.letv.sdk.upgrade.entity.UpgradeInfo;
import com.letv.sdk.upgrade.entity.UpgradeRequestEntity;
import com.letv.sdk.upgrade.httpentity.CommonResponse;
import com.letv.sdk.upgrade.httpentity.UpgradeDomain;
import com.letv.sdk.upgrade.httpentity.UpgradeInfoRequest;
import com.letv.sdk.upgrade.httpentity.UpgradeModel;
import com.letv.sdk.upgrade.httpentity.UpgradeParameter;
import com.letv.sdk.upgrade.utils.ContextProvider;
import com.letv.sdk.upgrade.utils.Logger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

class UpgradeInfoProvider implements IUpgradeInfoProvider {

    /**
     * Status strings as sent by the server. They are the keys of mUpgradeStatusTable.
     */
    private static final String UPGRADE_RESP_CODE_MANDATORY = "5";
    private static final String UPGRADE_RESP_CODE_VOLUNTARY = "6";
    private static final String UPGRADE_RESP_CODE_UNNECESSARY = "7";
    private static final String UPGRADE_RESP_CODE_STOP_SERVICE = "8";

    final Logger mLogger = new Logger(getClass().getSimpleName());
    private final UpgradeRequestEntity mUpgradeReq;
    private final DeviceParameters mDeviceParameters;
    private final UpgradeDomain mUpgradeDomain;
    /**
     * Null until translateUpgradeStatus first runs.
     */
    private Map<String, Integer> mUpgradeStatusTable;

    UpgradeInfoProvider(UpgradeRequestEntity upgradeReq, DeviceParameters deviceParameters,
                        UpgradeDomain upgradeDomain) {
        mUpgradeReq = upgradeReq;
        mDeviceParameters = deviceParameters;
        mUpgradeDomain = upgradeDomain;
    }

    @Override
    public void request(@NonNull final ResultCallback callback) {
        final String appName = mUpgradeReq.getApplicationName();
        UpgradeInfoRequest upgradeInfoRequest = new UpgradeInfoRequest(ContextProvider.getApplicationContext(),
                mUpgradeDomain, new TaskCallBack() {
            @Override
            public void callback(int what, String url, String message, @Nullable Object object) {
                mLogger.i("Upgrade interface callback, code: " + what);
                // Only code 1000 with a non-null response and non-null data produces a filled
                // UpgradeInfo. A missing body or missing data is reported as code 1. Any other
                // code is passed on unchanged. In all non-success cases the info holds only the
                // request id.
                if (what == 1000) {
                    if (object == null) {
                        mLogger.i("object is null in Upgrade interface callback");
                        callback.onResult(1, makeEmptyUpgradeInfo());
                    } else {
                        // The cast depends on the request delivering a CommonResponse that wraps
                        // an UpgradeModel.
                        UpgradeModel model = ((CommonResponse<UpgradeModel>) object).getData();
                        if (model == null) {
                            mLogger.i("UpgradeModel is null in Upgrade interface callback");
                            callback.onResult(1, makeEmptyUpgradeInfo());
                        } else {
                            mLogger.i("Check upgrade result: " + reflectToString(model, ','));
                            callback.onResult(what, makeUpgradeInfo(model, appName));
                        }
                    }
                } else {
                    callback.onResult(what, makeEmptyUpgradeInfo());
                }
            }
        });
        // The query parameters come from the app name, version code and device parameters,
        // combined by UpgradeParameter.
        upgradeInfoRequest.execute(new
                UpgradeParameter(appName, mUpgradeReq.getVersionCode(), mDeviceParameters).combineParams(), false);
    }

    private void initStatusTranslationTable() {
        // the map to translate upgrade status in json to the one defined in Upgrade
        mUpgradeStatusTable = new HashMap<>(4);
        mUpgradeStatusTable.put(UPGRADE_RESP_CODE_MANDATORY, Upgrade
                .UPGRADE_STATUS_FORCE_UPGRADE);
        mUpgradeStatusTable.put(UPGRADE_RESP_CODE_VOLUNTARY, Upgrade
                .UPGRADE_STATUS_RECOMMEND_UPGRADE);
        mUpgradeStatusTable.put(UPGRADE_RESP_CODE_UNNECESSARY, Upgrade.UPGRADE_STATUS_NOT_UPGRADE);
        mUpgradeStatusTable.put(UPGRADE_RESP_CODE_STOP_SERVICE, Upgrade
                .UPGRADE_STATUS_STOP_SERVICE);
    }

    /**
     * Looks up the server string in the table. For example, "6" gives
     * UPGRADE_STATUS_RECOMMEND_UPGRADE (3). An unknown string or null, such as "9", gives
     * UPGRADE_STATUS_INVALID_STATUS (0).
     */
    private int translateUpgradeStatus(String jsonDefinedStatus) {
        if (mUpgradeStatusTable == null) {
            initStatusTranslationTable();
        }
        Integer result = mUpgradeStatusTable.get(jsonDefinedStatus);
        if (result == null) {
            return Upgrade.UPGRADE_STATUS_INVALID_STATUS;
        }
        return result;
    }

    /*package*/
    @NonNull
    final UpgradeInfo makeUpgradeInfo(UpgradeModel upgradeReply, String applicationName) {
        UpgradeInfo upgradeInfo = new UpgradeInfo();
        upgradeInfo.setId(mUpgradeReq.getId());
        upgradeInfo.setApplicationName(applicationName);
        upgradeInfo.setDescription(upgradeReply.getDescription());
        upgradeInfo.setMessage(upgradeReply.getMessage());
        upgradeInfo.setPublishTime(upgradeReply.getTimeStamp());
        upgradeInfo.setStatus(translateUpgradeStatus(upgradeReply.getStatus()));
        upgradeInfo.setVersionName(upgradeReply.getVersionName());
        upgradeInfo.setVersionUrl(upgradeReply.getVersionUrl());
        upgradeInfo.setMd5(upgradeReply.getDstMd5());
        upgradeInfo.setTitle(upgradeReply.getTitle());
        upgradeInfo.setSubTitle(upgradeReply.getSubTitle());
        upgradeInfo.setConfirmText(upgradeReply.getConfirmText());
        upgradeInfo.setSize(upgradeReply.getSize());

        return upgradeInfo;
    }

    @NonNull
    /*package*/ final UpgradeInfo makeEmptyUpgradeInfo() {
        UpgradeInfo info = new UpgradeInfo();
        info.setId(mUpgradeReq.getId());
        return info;
    }

    /*package*/ final String reflectToString(Object keyObject, Character delimiter) {
        if (keyObject == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        Class<?> clazz = keyObject.getClass();
        sb.append(clazz.getSimpleName()).append(": [");
        Field[] fields = clazz.getDeclaredFields();
        Field.setAccessible(fields, true);
        boolean firstField = true;
        for (Field f : fields) {
            if (!firstField) {
                sb.append(delimiter).append(' ');
            } else {
                firstField = false;
            }
            sb.append(f.getName()).append("=");
            String fieldValue;
            try {
                fieldValue = String.valueOf(f.get(keyObject));
            } catch (IllegalAccessException e) {
                fieldValue = "?";
                e.printStackTrace();
            }
            sb.append(fieldValue);
        }
        sb.append("]");
        return sb.toString();
    }
}
