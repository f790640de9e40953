/*
 * Parses a category page response into product entries and ad tags, both read from the root
 * "result" object. Both lists are recreated at the start of each call, so items from an earlier
 * call never carry over.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：本地商店分类页面产品
 *
 */
public class ClassifyBen extends BaseBean<ClassifyBen> {
    public List<CLASSIFY> list;
    public List<CLASSTAGS> listtag;

    @Override
    public ClassifyBen parse2Json(String json) throws JSONException {
        list = new ArrayList<ClassifyBen.CLASSIFY>();
        listtag = new ArrayList<ClassifyBen.CLASSTAGS>();
        JSONObject jsonroot = new JSONObject(json);
        JSONObject result = jsonroot.optJSONObject("result");
        if (result == null) {
            return this;
        }
        // A missing "result" object leaves both lists empty. Missing "products" or
        // "advs" only leaves the matching list empty.
        JSONArray array = result.optJSONArray("products");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                CLASSIFY item = new CLASSIFY();
                JSONObject object = array.optJSONObject(i);
                item.pid = object.optString("pid");
                item.title = object.optString("title");
                item.logo = object.optString("logo");
                item.url = object.optString("url");
                // summary takes the product's "subtitle". price is never filled here and stays
                // null.
                item.summary = object.optString("subtitle");
                list.add(item);
            }
        }
        JSONObject advs = result.optJSONObject("advs");
        if (advs != null) {
            // Ad tags sit one level down, in an "advs" array inside the "advs" object.
            JSONArray array2=advs.optJSONArray("advs");
            if (array2!=null)
            {
            for(int j=0;j<array2.length();j++)
            {
                CLASSTAGS item2=new CLASSTAGS();
                JSONObject object =array2.optJSONObject(j);
                // Only ad_code is read, so the id and value of each CLASSTAGS stay null.
                item2.ad_code=object.optString("ad_code");
                listtag.add(item2);
            }
        }
        }
        return this;
    }

    /**
     * Holds one product. Every field that parse2Json sets is a string, and it is "" when its key
     * is absent.
     */
    public class CLASSIFY {
        public String pid;
        public String logo;
        public String url;
        public String title;
        public String price;
        public String summary;
    }
    public class CLASSTAGS{
        public String id;
        public String ad_code;
        public String value;
    }

}
