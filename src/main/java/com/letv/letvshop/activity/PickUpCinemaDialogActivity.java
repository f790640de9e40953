/*
 * Walks the user through a three-level wheel picker (province, then city, then pickup cinema) and
 * returns the chosen ids and names as the activity result. Each level's list is fetched over HTTP.
 * currentType records the level: 0 loads provinces, 3 loads the cities of the picked province, and
 * 4 loads the cinemas of the picked city. Each response fills wheelArrays and wheelIdArrays in
 * parallel, the dialog shows them, and CallBackObj reads the pick back from the same arrays by
 * index before requesting the next level. The province and city lists are also kept in temp arrays
 * so a cancel can bring the previous level back, and dismissing the dialog ends the activity.
 */
package com.letv.letvshop.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.bean.entity.MovieBean;
import com.letv.letvshop.bean.response.ChildArea;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.view.slipDialog.WheelSlipDialog;
import com.letv.letvshop.view.slipDialog.onCheckListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：自提地址选择界面类
 */
public class PickUpCinemaDialogActivity extends Activity {

    private LetvShopAcyncHttpClient client;

    /**
     * Keys under which sendResult puts the three chosen ids and three names into the result
     * Intent; the caller reads them back with the same constants.
     */
    public static final String TYPE_PROVINCE_ID = "province_id";// 省份id
    public static final String TYPE_PROVINCE_NAME = "province_name";//省份名字
    public static final String TYPE_CITY_ID = "city_id";// 城市id
    public static final String TYPE_CITY_NAME = "city_name";//城市名字
    public static final String TYPE_CENIMA_ID = "cenima_id";// 影院id
    public static final String TYPE_CENIMA_NAME = "cenima_name";//影院名字
    private String province;
    private String city;
    private String cinema;
    private String provinceId;
    private String cityId;
    private String cinemaId;
    private String stock;
    /**
     * Parallel arrays: index i of a name array and of its id array describe the same entry.
     * wheelArrays/wheelIdArrays hold the list now on screen, tempArrays/tempArraysId keep the
     * province list, and tempArraysCity/tempArraysCityId keep the city list for restoring after a
     * cancel.
     */
    private String[] wheelArrays, tempArrays, tempArraysCity;
    private String[] wheelIdArrays, tempArraysId, tempArraysCityId;
    private List<ChildArea.Area> areas;
    private WheelSlipDialog dialog;
    private CallBackObj callbackObj;
    /**
     * Level of the list being requested or shown: 0 for provinces, 3 for cities, 4 for cinemas. It
     * selects the endpoint, the JSON field names and the dialog type, so it must be set before
     * each request is sent.
     */
    private int currentType;
    private TextView sendAddressNo, sendSelectAddressName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 请求省份
        getCinemaSearchInfo("", "");
    }

    /**
     * Builds the cinema level from the parsed MovieBean list; an empty list yields zero-length
     * arrays, which userCheck ignores.
     */
    private void showDialog(ArrayList<MovieBean> movieSearch) {
        wheelArrays = new String[movieSearch.size()];
        wheelIdArrays = new String[movieSearch.size()];
        for (int i = 0; i < movieSearch.size(); i++) {
            wheelArrays[i] = movieSearch.get(i).getCinemaName();
            wheelIdArrays[i] = movieSearch.get(i).getCinemaId();
        }
        finalShowDialog();
    }

    /**
     * Builds the province or city level from the parsed areas. At level 4 the arrays are not
     * rebuilt and the list already held is passed on unchanged.
     */
    private void showDialog(List<ChildArea.Area> areas) {
        if (currentType != 4) {
            wheelArrays = new String[areas.size()];
            wheelIdArrays = new String[areas.size()];
            for (int i = 0; i < areas.size(); i++) {
                wheelArrays[i] = areas.get(i).AREA_NAME;
                wheelIdArrays[i] = areas.get(i).AREA_ID;
            }
        }
        finalShowDialog();
    }

    /**
     * The dialog and its listener are created once and reused for all three levels, so only the
     * array and type passed to show change between levels.
     */
    private void finalShowDialog() {
        if (dialog == null) {
            dialog = new WheelSlipDialog(PickUpCinemaDialogActivity.this);
            // Dismissing the wheel at any level resets the state and finishes the activity without
            // setting a result.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    clearAllData();
                }
            });
        }
        if (callbackObj == null) {
            callbackObj = new CallBackObj();
        }
        // Maps the level to the dialog type: level 3 (cities) shows type 4, level 4 (cinemas)
        // shows type 5, and anything else (provinces) shows type 3. The city and province arrays
        // are saved here so the -4 and -3 cancels in userCheck can show them again; the cinema
        // list is not saved because no step returns to it.
        switch (currentType) {
            case 3:
                tempArraysCity = wheelArrays;
                tempArraysCityId = wheelIdArrays;
                dialog.show(4, wheelArrays, callbackObj);
                break;
            case 4:
                dialog.show(5, wheelArrays, callbackObj);
                break;
            default:
                tempArrays = wheelArrays;
                tempArraysId = wheelIdArrays;
                dialog.show(3, wheelArrays, callbackObj);
                break;
        }
    }

    /**
     * Called only after a cinema pick, when all six fields have been filled on the way down the
     * levels.
     */
    private void sendResult() {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_PROVINCE_ID, provinceId);
        bundle.putString(TYPE_CITY_ID, cityId);
        bundle.putString(TYPE_CENIMA_ID, cinemaId);

        bundle.putString(TYPE_PROVINCE_NAME, province);
        bundle.putString(TYPE_CITY_NAME, city);
        bundle.putString(TYPE_CENIMA_NAME, cinema);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The caller matches this result code and reads the six extras; clearAllData then resets
        // the picker state.
        setResult(26, intent);
        clearAllData();
        finish();
    }

    /**
     * 按当前选择层级请求省份、城市或自提影院列表
     */
    public void getCinemaSearchInfo(String addressType, String value) {
        // The client is created on the first request and reused for every later level.
        if (client == null) {
            client = new LetvShopAcyncHttpClient(false, true, 27);
        }
        Map<String, String> bMap = client.getEncryBodyMap();


        String url;
        // At level 4, value is the chosen city id and goes to the cinema endpoint. Otherwise it is
        // a province id, empty on the first request, sent to the area endpoint.
        if (currentType == 4) {
            url = "http://film.shop.example/api/query/getPickupCinema.json";
            bMap.put("cityId", value);
        } else {
            url = "http://film.shop.example/api/query/getAreaInfo.json";
            bMap.put("provinceId", value);
        }

        client.postMethod(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                // Cinema replies have their own format and parser; the area branch below reads
                // provinces or cities depending on currentType.
                if (currentType == 4) {
                    searchJson(content);
                } else {
                    try {
                        JSONObject jObj = new JSONObject(content);
                        // A missing status defaults to 0, so a reply without it counts as an
                        // error: the message is shown as a toast and no dialog appears.
                        int status = jObj.optInt("status", 0);
                        String message = jObj.optString("message");
                        if (status != 200) {
                            CommonUtil.showToast(PickUpCinemaDialogActivity.this ,message);
                            return;
                        } else {
                            JSONObject JResult = jObj.optJSONObject("result");
                            areas = new ArrayList<ChildArea.Area>();
                            if (JResult != null) {
                                JSONArray jAreas = JResult.optJSONArray("areas");
                                if (jAreas != null && jAreas.length() > 0) {
                                    areas = new ArrayList<ChildArea.Area>();
                                    // The same area endpoint answers both levels. At level 3 the
                                    // entries carry cityName/cityId, otherwise
                                    // provinceName/provinceId, and both are stored as
                                    // AREA_NAME/AREA_ID.
                                    switch (currentType) {
                                        case 3:
                                            for (int i = 0; i < jAreas.length(); i++) {
                                                ChildArea cArea = new ChildArea();
                                                ChildArea.Area area = cArea.new Area();
                                                // getString throws if the key is missing; the
                                                // exception is caught below, so one bad entry drops
                                                // the whole list and no dialog is shown.
                                                area.AREA_NAME = jAreas.getJSONObject(i).getString("cityName");
                                                area.AREA_ID = jAreas.getJSONObject(i).getString("cityId");
                                                areas.add(area);
                                            }
                                            break;
                                        default:
                                            for (int i = 0; i < jAreas.length(); i++) {
                                                ChildArea cArea = new ChildArea();
                                                ChildArea.Area area = cArea.new Area();
                                                area.AREA_NAME = jAreas.getJSONObject(i).getString("provinceName");
                                                area.AREA_ID = jAreas.getJSONObject(i).getString("provinceId");
                                                areas.add(area);
                                            }
                                            break;
                                    }


                                }
                            }
                            // If the reply has no result or areas, areas is an empty list and
                            // showDialog shows a wheel with no entries, whose picks userCheck
                            // ignores.
                            showDialog(areas);
                        }

                    } catch (Exception e) {
                        // Malformed JSON only logs the stack trace; the user sees neither a dialog
                        // nor a toast.
                        e.printStackTrace();
                    }
                    super.onSuccess(content);
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Parses the cinema list at level 4. As in the area branch, a non-200 status shows the server
     * message instead of a dialog.
     */
    private void searchJson(String strJson) {
        try {
            JSONObject jObj = new JSONObject(strJson);
            int status = jObj.optInt("status", 0);
            String message = jObj.optString("message");
            if (status != 200) {
                CommonUtil.showToast(PickUpCinemaDialogActivity.this ,message);

            } else {
                ArrayList<MovieBean> movieSearch = new ArrayList<MovieBean>();
                JSONObject JResult = jObj.optJSONObject("result");
                if (JResult != null) {
                    JSONArray jAreas = JResult.optJSONArray("cinemaList");
                    if (jAreas != null && jAreas.length() > 0) {

                        for (int i = 0; i < jAreas.length(); i++) {
                            MovieBean area = new MovieBean();
                            // optJSONObject returns null for a non-object entry, and getString
                            // throws for a missing key; either exception is caught below and the
                            // list is not shown.
                            JSONObject object = jAreas.optJSONObject(i);
                            area.setCinemaId(object.getString("cinemaId"));
                            area.setCinemaName(object.getString("cinemaName"));

                            movieSearch.add(area);
                        }

                    }
                }
                // An absent or empty cinemaList still reaches showDialog, as an empty list.
                showDialog(movieSearch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 城市选中地址回调事件
    private class CallBackObj implements onCheckListener {

        /**
         * Receives the pick from the wheel: position indexes the current arrays, and callBackType
         * becomes currentType, so the next request is built for the level after the one picked.
         * For example, picking province index 2 with type 3 sets currentType to 3 and requests
         * that province's cities. Positions -3 and -4 are cancels at the province and city levels.
         */
        @Override
        public void userCheck(int position, int callBackType) {
            // An empty list has nothing to index, so any pick is ignored and the level stays as it
            // was.
            if (wheelArrays.length <= 0)
                return;
            currentType = callBackType;
            switch (callBackType) {
                case 3:
                    // 取消选择省份时重新显示省份列表
                    if (position == -3) {
                        // Back to level 0 and the saved province list, so the next pick is read
                        // from that list rather than from the city list.
                        currentType = 0;
                        dialog.show(3, tempArrays, callbackObj);
                        province = "";
                        provinceId = "";
                        wheelArrays = tempArrays;
                        wheelIdArrays = tempArraysId;
                        break;
                    }
                    province = wheelArrays[position];
                    provinceId = wheelIdArrays[position];
                    // Next level: the city list for this province id, parsed under currentType 3.
                    getCinemaSearchInfo("1", wheelIdArrays[position]);
                    break;
                case 4:
                    // 取消选择城市时重新显示城市列表
                    if (position == -4) {
                        // Back to level 3 and the saved city list; the chosen province is kept.
                        currentType = 3;
                        dialog.show(4, tempArraysCity, callbackObj);
                        city = "";
                        cityId = "";
                        wheelArrays = tempArraysCity;
                        wheelIdArrays = tempArraysCityId;
                        break;
                    }
                    city = wheelArrays[position];
                    cityId = wheelIdArrays[position];
                    // currentType is now 4, so this requests the pickup cinemas of the chosen
                    // city.
                    getCinemaSearchInfo("2", wheelIdArrays[position]);
                    break;
                case 5:
                    cinema = wheelArrays[position];
                    cinemaId = wheelIdArrays[position];
                    // A cinema pick completes the chain and returns the result.
                    sendResult();
                    break;
            }
        }

    }

    /**
     * Resets the level and the lists and finishes the activity; reached both on dismiss and after
     * sending the result.
     */
    private void clearAllData() {
        areas.clear();
        currentType = 0;
        tempArrays = null;
        tempArraysCity = null;
        wheelArrays = null;

        finish();
    }

}
