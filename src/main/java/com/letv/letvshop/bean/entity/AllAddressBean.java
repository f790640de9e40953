/*
 * Parses a province, city and district hierarchy from JSON into static, index-aligned String
 * arrays of names and IDs. parse2Json works in two phases. First it walks the result array and
 * builds nested Object arrays for each province. Then it copies those nests into typed String
 * arrays of the same shape. Because the arrays are static, every instance shares them and each
 * successful parse replaces the previous data, while a status other than "1" leaves them as they
 * were.
 */
package com.letv.letvshop.bean.entity;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllAddressBean extends BaseBean<AllAddressBean> {
    private static final long serialVersionUID = 1L;
    /**
     * Instance lists for each level; parse2Json writes only the static arrays and leaves these
     * lists unchanged.
     */
    public List<AllAddressBean> provinceList = new ArrayList<AllAddressBean>();// 省
    public List<AllAddressBean> cityList = new ArrayList<AllAddressBean>();// 市
    public List<AllAddressBean> districtList = new ArrayList<AllAddressBean>();// 区
    /**
     * PROVINCES[i] names province i, CITIES[i][j] names its city j, and COUNTIES[i][j][k] names
     * district k of that city. The _ID arrays below hold the matching IDs at the same indices.
     */
    public static String[] PROVINCES = null;
    public static String[][] CITIES = null;
    public static String[][][] COUNTIES = null;
    /**
     * Object-typed staging nests; parse2Json fills city, counties, city_id and counties_id before
     * converting them.
     */
    public static Object[] province = null;
    public static Object[] city = null;
    public static Object[] counties = null;

    public static String[] PROVINCES_ID = null;
    public static String[][] CITIES_ID = null;
    public static String[][][] COUNTIES_ID = null;
    public static Object[] province_id = null;
    public static Object[] city_id = null;
    public static Object[] counties_id = null;


    /**
     * 省
     */
    private String province_name;
    /**
     * 市
     */
    private String city_name;

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    /**
     * 区
     */
    private String district_name;


    @Override
    public AllAddressBean parse2Json(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        String status = obj.optString("status");
        // Any other status returns this with the static arrays untouched.
        if ("1".equals(status)) {
            JSONArray jsonArr = obj.optJSONArray("result");

            // Every first-level array is sized to the number of provinces, so index i refers to
            // the same province in all of them.
            PROVINCES = new String[jsonArr.length()];
            PROVINCES_ID = new String[jsonArr.length()];
            city = new Object[jsonArr.length()];
            counties = new Object[jsonArr.length()];

            city_id = new Object[jsonArr.length()];
            counties_id = new Object[jsonArr.length()];

            for (int i = 0; i < jsonArr.length(); i++) {
                // Names and IDs are read with optString, so a missing key becomes an empty string
                // rather than an error.
                PROVINCES[i] = jsonArr.optJSONObject(i).optString("province_name");
                PROVINCES_ID[i] = jsonArr.optJSONObject(i).optString("province_id");

                // Scratch arrays for this province, sized by its city count; slot j of each one
                // belongs to city j.
                JSONArray jsonArrCity = jsonArr.optJSONObject(i).optJSONArray("city");
                Object[] city_temp = new Object[jsonArrCity.length()];
                Object[] counties_temp = new Object[jsonArrCity.length()];
                Object[] city_id_temp = new Object[jsonArrCity.length()];
                Object[] counties_id_temp = new Object[jsonArrCity.length()];
                for (int j = 0; j < jsonArrCity.length(); j++) {
                    city_temp[j] = jsonArrCity.optJSONObject(j).optString("city_name");
                    city_id_temp[j] = jsonArrCity.optJSONObject(j).optString("city_id");

                    JSONArray jsonArrDistrict = jsonArrCity.optJSONObject(j).optJSONArray("district");
                    // District names and IDs for city j. An empty district array gives zero-length
                    // entries, not null.
                    Object[] counties_x = new Object[jsonArrDistrict.length()];
                    Object[] counties_id_x = new Object[jsonArrDistrict.length()];
                    for (int k = 0; k < jsonArrDistrict.length(); k++) {
                        counties_x[k] = jsonArrDistrict.optJSONObject(k).optString("district_name");
                        counties_id_x[k] = jsonArrDistrict.optJSONObject(k).optString("district_id");
                    }
                    // Each city slot stores that city's whole district array, which becomes a
                    // three-level nest once placed in counties[i].
                    counties_temp[j] = counties_x;
                    counties_id_temp[j] = counties_id_x;
                }
                counties[i] = counties_temp;
                city[i] = city_temp;
                city_id[i] = city_id_temp;
                counties_id[i] = counties_id_temp;
            }

            // Second phase: the casts unpack each nest level and toString copies the stored
            // Strings, so COUNTIES_ID[i][j] has one entry per district of city j in province i.
            COUNTIES_ID = new String[counties_id.length][][];
            Object[] counties_id_temp = new Object[counties_id.length];
            for (int i = 0; i < counties_id.length; i++) {
                counties_id_temp = (Object[]) counties_id[i];
                COUNTIES_ID[i] = new String[counties_id_temp.length][];
                for (int j = 0; j < counties_id_temp.length; j++) {
                    Object[] counties_id_x = new Object[counties_id_temp.length];
                    counties_id_x = (Object[]) counties_id_temp[j];
                    COUNTIES_ID[i][j] = new String[counties_id_x.length];
                    for (int k = 0; k < counties_id_x.length; k++) {
                        COUNTIES_ID[i][j][k] = counties_id_x[k].toString();
                    }
                }
            }
            // The same copy, one level shallower, for city IDs.
            CITIES_ID = new String[city_id.length][];

            for (int i = 0; i < city_id.length; i++) {
                Object[] city_id_temp = new Object[city_id.length];
                city_id_temp = (Object[]) city_id[i];
                CITIES_ID[i] = new String[city_id_temp.length];
                for (int j = 0; j < city_id_temp.length; j++) {
                    CITIES_ID[i][j] = city_id_temp[j].toString();
                }
            }


            // District names, built in the same shape as COUNTIES_ID.
            COUNTIES = new String[counties.length][][];
            Object[] counties_temp = new Object[counties.length];
            for (int i = 0; i < counties.length; i++) {
                counties_temp = (Object[]) counties[i];
                COUNTIES[i] = new String[counties_temp.length][];
                for (int j = 0; j < counties_temp.length; j++) {
                    Object[] counties_x = new Object[counties_temp.length];
                    counties_x = (Object[]) counties_temp[j];
                    COUNTIES[i][j] = new String[counties_x.length];
                    for (int k = 0; k < counties_x.length; k++) {
                        COUNTIES[i][j][k] = counties_x[k].toString();
                    }
                }
            }

            // City names come last. For one province P with a city C holding a district D, the
            // result is PROVINCES = {P}, CITIES = {{C}} and COUNTIES = {{{D}}}, with the IDs in
            // the same positions.
            CITIES = new String[city.length][];

            for (int i = 0; i < city.length; i++) {
                Object[] city_temp = new Object[city.length];
                city_temp = (Object[]) city[i];
                CITIES[i] = new String[city_temp.length];
                for (int j = 0; j < city_temp.length; j++) {
                    CITIES[i][j] = city_temp[j].toString();
                }
            }

        }


        return this;
    }
}
