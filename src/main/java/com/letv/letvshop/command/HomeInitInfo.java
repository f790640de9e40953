/*
 * Parses the app-start configuration response and writes it into shared state as well as into the
 * reply. Share settings, the payment description text and the paScreen flag go into a
 * HomeInitInfoBean stored in the HomeInitInfoUtil singleton. The bundle flag and the bundle name,
 * version, URL and MD5 go into the ReactJSManager singleton, and cartErrorMap entries are added to
 * HomeInitInfoUtil's code-to-message map. The same bean is also set as the BaseList data, and the
 * BaseList is sent from the finally block on every path.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.bean.entity.HomeInitInfoBean;
import com.letv.letvshop.bean.entity.ReactJSManager;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.util.HomeInitInfoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeInitInfo extends EACommand {

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();

        BaseList resultList = new BaseList();
        HomeInitInfoBean item = new HomeInitInfoBean();
        try {
            JSONObject jo = new JSONObject(strJson);
            MessageInfo msgInfo = new MessageInfo();
            // 状态码
            msgInfo.setStatus(jo.optInt("status"));
            // 状态信息
            msgInfo.setMessage(jo.optString("message"));
            resultList.setMsgInfo(msgInfo);

            EALogger.i("http", "APP初始化基础信息：" + strJson); 

            // On a non-200 status neither singleton is touched, and the BaseList holds only the
            // message info.
            if (msgInfo.getStatus() != 200) {
                return;
            }
            JSONObject result = jo.optJSONObject("result");
            if (result != null) {
                //分享
                JSONObject hb_share = result.optJSONObject("shareInfo");
                //付款成功后的文案
                JSONObject app_desc = result.optJSONObject("appDescription");
                // A missing section leaves the matching bean fields unset rather than failing.
                if (hb_share != null) {
                    item.setShareUrlStr(hb_share.optString("shareUrlStr"));
                    item.setSharePicStr(hb_share.optString("sharePicStr"));
                    item.setShareTitleStr(hb_share.optString("shareTitleStr"));
                    item.setShareContentStr(hb_share.optString("shareContentStr"));
                    item.setIsShowHb(hb_share.optString("isShowHb"));
                }
                if (app_desc != null) {
                    item.setPoint_desc(app_desc.optString("point_desc"));
                }
                JSONObject paScreen = result.optJSONObject("paScreen");
                if(paScreen != null){
                    item.setIsPaScreen(paScreen.optString("isPaScreen"));
                }
                //保存得到的数据
                HomeInitInfoUtil.getInstance().setHomeInitInfoBean(item);

                // jsFlag is passed on even when absent, in which case optString yields an empty
                // string.
                String jsFlag = result.optString("jsFlag");
                ReactJSManager.getInstance().setReactJSEnable(jsFlag);

                JSONObject reactJSInfo = result.optJSONObject("jsVersion");
                if(reactJSInfo != null){
                    ReactJSManager.getInstance().setReactJSFileName(reactJSInfo.optString("jsBundleName"));
                    ReactJSManager.getInstance().setReactJSFileVersion(reactJSInfo.optString("jsBundleVersion"));
                    ReactJSManager.getInstance().setReactJSFileDownloadURl(reactJSInfo.optString("jsBundleUrl"));
                    ReactJSManager.getInstance().setReactJSFileMD5(reactJSInfo.optString("jsBundleMD5"));
                }


                // 加购时商品提示信息
                JSONArray cartErrorArray = result.optJSONArray("cartErrorMap");
                if (cartErrorArray != null && cartErrorArray.length() > 0) {
                    for (int i = 0; i < cartErrorArray.length(); i++) {
                        // getJSONObject throws for an element that is not an object; the catch
                        // then skips the remaining entries and setData, although the bean was
                        // already stored in HomeInitInfoUtil.
                        JSONObject cartErrorObject = cartErrorArray.getJSONObject(i);
                        if (cartErrorObject != null) {
                            String code = cartErrorObject.optString("code");
                            String msg = cartErrorObject.optString("msg");

                            // Entries are merged into the existing map rather than replacing it,
                            // so a repeated code overwrites its earlier message and codes from
                            // earlier responses remain.
                            HomeInitInfoUtil.getInstance().getCartErrorMap().put(code, msg);
                        }
                    }
                }
            }

            // Reached only when nothing above threw; with result missing, the bean is still set,
            // just empty.
            resultList.setData(item);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.sendSuccessMessage(resultList);
        }

    }

}
