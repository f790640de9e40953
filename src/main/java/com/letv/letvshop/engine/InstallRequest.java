/*
 * Runs one of four home-installation requests in the background and hands the parsed result to a
 * callback supplied by the caller, on the UI thread. The caller executes the task with a request
 * code as the first string and that request's parameters after it. doInBackground picks the server
 * call for that code and records the code in whichRequest. onPostExecute then reads whichRequest,
 * casts the result to the matching bean type and calls the matching callback method. The task and
 * its callback share only whichRequest.
 */
package com.letv.letvshop.engine;

import android.content.Context;

import com.letv.letvshop.bean.base.BaseBean;
import com.letv.letvshop.bean.entity.MacBean;
import com.letv.letvshop.bean.entity.ProductListBean;
import com.letv.letvshop.bean.entity.ResultBean;
import com.letv.letvshop.net.LeHttpTask;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.widgets.PromptManager;

import org.json.JSONObject;

/**
 * 上门安装的请求
 */
public class InstallRequest extends LeHttpTask<String, Void, BaseBean<?>> {
    private Context context;
    private InstallCallBack installCallBack;
    /**
     * 判断哪个请求
     */
    private int whichRequest;
    /**
     * 获取维修列表
     */
    public static final int queryProductList=1;
    /**
     * 判断mac是否是存在;
     */
    public static final int isExistMac=2;
    /**
     * 判断mac是否被使用
     */
    public static final int isUsedMac=3;
    /**
     * 预约维修(上门安装)
     */
    public static final int insertInstallion=4;

    public InstallRequest(Context context, boolean isProgress, InstallCallBack installCallBack) {
        super(context, isProgress);
        this.context = context;
        this.installCallBack = installCallBack;
    }

    @Override
    protected void onPostExecute(BaseBean<?> result) {
        super.onPostExecute(result);
        // The progress dialog is closed before the null check, so a failed request still clears
        // the dialog.
        PromptManager.getInstance(context).closeProgressDialog();
        // A null result comes from a failed server call or an unknown code. In that case no
        // callback method is invoked at all.
        if (result != null) {
            switch (whichRequest) {
                case queryProductList:
                    // Each cast assumes that the server method used for this code in
                    // doInBackground returned that bean type.
                    installCallBack.queryProductList((ProductListBean) result);
                    break;
                case isExistMac:
                    installCallBack.isExistMac((MacBean) result);
                    break;
                case isUsedMac:
                    installCallBack.isUsedMac((ResultBean) result);
                    break;
                case insertInstallion:
                    installCallBack.insertInstallion((ResultBean) result);
                    break;
            }
        }
    }

    /**
     * For each request that returns a non-null result, exactly one of these methods is called,
     * from onPostExecute.
     */
    public interface InstallCallBack{
        public void queryProductList(ProductListBean productListBean);
        public void isExistMac(MacBean macBean);
        public void isUsedMac(ResultBean resultBean);
        public void insertInstallion(ResultBean resultBean);
    }
    @Override
    protected BaseBean<?> doInBackground(String... parms) {
        // parms[0] holds the request code. The rest are per request: parms[1] is the user id or
        // MAC for codes 1 to 3, and code 4 reads parms[1] through parms[18].
        int request= Maths.string2Int(parms[0]);
        BaseBean<?> baseBean=null;
        ServerPostEngine serverPostEngine=ServerPostEngine.getInstance(context);
        ServerEngine serverEngine=ServerEngine.getInstance();
        switch (request){
            case queryProductList:
                whichRequest = queryProductList;
                // Builds the body {"userId": parms[1], "queryType": "0"}. If a put throws, params
                // stays an empty string and the request is still sent.
                JSONObject MobileBody = new JSONObject();
                String params = "";
                try {
                    MobileBody.put("userId",parms[1]);
                    MobileBody.put("queryType","0");
                    params = MobileBody.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                baseBean=serverPostEngine.getProductList(params);
                break;
            case isExistMac:
                whichRequest = isExistMac;
                baseBean=serverEngine.isExistmac(parms[1]);
                break;
            case isUsedMac:
                whichRequest = isUsedMac;
                baseBean=serverEngine.sureMac(parms[1]);
                break;
            case insertInstallion:
                whichRequest=insertInstallion;
                // Passes parms[1] to parms[18] by position. The caller must therefore supply all
                // nineteen entries in the order InsertInstalltionList takes them, or an
                // ArrayIndexOutOfBoundsException is thrown here.
                baseBean=serverEngine.InsertInstalltionList(parms[1], parms[2], parms[3], parms[4], parms[5], parms[6], parms[7], parms[8], parms[9], parms[10], parms[11], parms[12], parms[13], parms[14], parms[15], parms[16], parms[17], parms[18]);
                break;
        }
        return baseBean;
    }
}
