/*
 * Fetches the city list from the server, mirrors it into local database tables through
 * CityDBHelper and then notifies a CityListListener. getCityList loads the last timestamp from the
 * CityTimeStamp preferences and posts it. The reply is decrypted by the client held in the field,
 * parsed by the ParserCityList command into a ResBean, and its timestamp is saved. A changed
 * timestamp starts a CityThread that rewrites both tables under LOCK and notifies on the UI
 * thread; an unchanged one notifies at once. The ContentValues, editor and client fields are set
 * by getCityList and cityList and used later by these callbacks.
 */
package com.letv.letvshop.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.bean.entity.CityBean;
import com.letv.letvshop.bean.entity.ResBean;
import com.letv.letvshop.command.ParserCityList;
import com.letv.letvshop.db.CityDBHelper;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.CityListListener;

import java.io.File;
import java.util.ArrayList;

public class CityListUtil {
    private Activity context;
    private LetvShopAcyncHttpClient client;
    private CityDBHelper helper;
    private ContentValues values,hot_values;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String  timestamp="";
    private CityListListener cityListListener;

    private static CityListUtil cityListUtil=null;
    /**
     * This static lock is shared by every CityThread, so two table rewrites never interleave.
     */
    static String LOCK = new String();
    static  boolean flag=true;

    private CityListUtil(Activity context) {
        this.context=context;
    }

    /**
     * The first Activity passed is kept for the life of the singleton; later arguments are
     * ignored.
     */
    public static CityListUtil getInstance(Activity context){
        if(cityListUtil==null){
            cityListUtil=new CityListUtil(context);
        }
        return cityListUtil;
    }

    /**
     * Set the listener before getCityList; otherwise a reply that needs no rewrite reaches no one.
     */
    public void setCityListListener(CityListListener cityListListener){
           this.cityListListener=cityListListener;
    }

    /**
     * Fresh ContentValues are made per call and later reused for every row the CityThread inserts.
     * When no timestamp is saved, the field keeps its previous value, which starts as the empty
     * string, so a first run sends an empty timestamp.
     */
    public  synchronized void  getCityList(){
        values = new ContentValues();
        hot_values = new ContentValues();
        sharedPreferences=context.getSharedPreferences("CityTimeStamp",Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        if(!TextUtils.isEmpty(sharedPreferences.getString("timestamp",""))){
            timestamp=sharedPreferences.getString("timestamp","");
        }
        cityList(timestamp);
    }

    /**
     * A missing path and any exception from the check both yield false.
     */
    private boolean fileIsExists(String filepath){
        boolean FIR = false;
        try{
            File f=new File(filepath);
            if(f.exists()){
                FIR = true;
            }
        }catch (Exception e) {
        }
        return FIR;
    }

    private void cityList(String timestamp){
        client = new LetvShopAcyncHttpClient(false, true, 27);
        // The last saved timestamp is sent in the body so the reply's timestamp can be compared
        // with it.
        client.getEncryBodyMap().put("timestamp",timestamp);
        client.postMethod("https://film.shop.example/api/query/getCityList.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                EALogger.i("http", "电影-获取城市列表:" + content);
                cityListParserJson(content);
                super.onSuccess(content);
            }

            // Failures go to the base handler only; the listener is not notified.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    private void cityListParserJson(String content){
        EAApplication eAplication=(EAApplication)context.getApplication();
        // The command is registered before each run, so doCommand can resolve the name
        // ParserCityList.
        eAplication.registerCommand("ParserCityList", ParserCityList.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(content));
        eAplication.doCommand("ParserCityList", request, new EAIResponseListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onRuning(EAResponse response) {
            }
            @Override
            public void onSuccess(EAResponse response) {
                ResBean bean=(ResBean)response.getData();
                // A null bean, like onFailure, ends the flow with no listener call.
                if(bean!=null){
                    // The timestamp is saved even when unchanged. The comparison below uses the
                    // field, which still holds the value that was sent.
                    editor.putString("timestamp", bean.getTimestamp());
                    editor.commit();
                    // Tables are rebuilt only when the server timestamp differs from the one sent;
                    // the listener then hears of the list once CityThread has written them.
                    if(!timestamp.equals(bean.getTimestamp())){
                        CityThread cityThread=new CityThread(bean.getCityList(), bean.getHotCityList());
                        cityThread.start();
                    }else if(cityListListener!=null){
                      cityListListener.cityList();
                     }
                }
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onFailure(EAResponse response) {
            }
        }, false, false);
    }

    /**
     * Worker that replaces the city and hot city tables off the UI thread.
     */
    private class CityThread extends Thread {
        private ArrayList<CityBean> cityArrays,hotCityList;
        public CityThread(ArrayList<CityBean> cityList,ArrayList<CityBean> hotCityList ) {
            this.cityArrays = cityList;
            this.hotCityList=hotCityList;
        }

        @Override
        public synchronized void run() {
            synchronized (LOCK) {
                CityDBHelper helper = new CityDBHelper(context);
                // A null or empty list leaves its table as it is, because rows are deleted only
                // when replacements exist. For example, a reply with hot cities only rewrites just
                // the hot table.
                if(cityArrays!=null&&cityArrays.size()>0){
                    if(helper!=null) {
                        helper.del();
                        for (int i=0; i<cityArrays.size(); i++) {
                            // The same ContentValues is refilled with the same four keys, so each
                            // insert carries only the current city.
                            values.put("city_id", cityArrays.get(i).getCityId());
                            values.put("city_name", cityArrays.get(i).getCityName());
                            values.put("city_pinyin", cityArrays.get(i).getCityPinyin());
                            values.put("city_pinyinsimple", cityArrays.get(i).getCityPinyinSimple());
                            helper.insert(values);
                        }
                    }
                }
                if(hotCityList!=null&&hotCityList.size()>0){
                    if(helper!=null) {
                        helper.delHot();
                        for (int i=0; i<hotCityList.size(); i++) {
                            hot_values.put("hot_city_id", hotCityList.get(i).getCityId());
                            hot_values.put("hot_city_name", hotCityList.get(i).getCityName());
                            hot_values.put("hot_city_pinyin", hotCityList.get(i).getCityPinyin());
                            hot_values.put("hot_city_pinyinsimple", hotCityList.get(i).getCityPinyinSimple());
                            helper.insertHot(hot_values);
                        }
                    }
                }
                helper.close();
                // The listener runs on the UI thread after the helper is closed, so it is called
                // only once both tables are written.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(cityListListener!=null){
                            cityListListener.cityList();
                        }
                    }
                });
                super.run();
            }
        }
    }
}
