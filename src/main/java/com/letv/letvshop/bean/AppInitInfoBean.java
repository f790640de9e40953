/*
 * Lazily created shared holder for one result JSON string, read and replaced through getResultJSON
 * and setResultJSON; it starts as the empty string, not null.
 */
package com.letv.letvshop.bean;

public class AppInitInfoBean extends BaseBean {

    private static AppInitInfoBean mAppInitInfoBean;

    public static AppInitInfoBean getInstance() {
        if (mAppInitInfoBean == null) {
            mAppInitInfoBean = new AppInitInfoBean();
        }
        return mAppInitInfoBean;
    }
    
    private String resultJson = "";
    
    public String getResultJSON() {
        return resultJson;
    }
    
    public void setResultJSON(String json) {
        this.resultJson = json;
    }

}
