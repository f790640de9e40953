/*
 * Parses a flash-sale category list into Parent groups of Child items. Across all children it also
 * builds a comma-terminated string of rush ids and a count of the children.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：秒杀
 *
 */
public class MackeBean extends BaseBean<MackeBean> {

    public List<Parent> plist;
    public List<Child> clist;
    /**
     * resulten and clength are never reset, so a second parse2Json call on the same instance adds
     * to the totals from the first call.
     */
    public String resulten = "";
    public int clength = 0;

    @Override
    public MackeBean parse2Json(String json) throws JSONException {
        JSONObject jsonroot = new JSONObject(json);
        JSONArray result = jsonroot.optJSONArray("result");
         if (result!=null)
         {
        plist = new ArrayList<Parent>();
        for (int i = 0; i < result.length(); i++) {
            Parent item = new Parent();
            JSONObject object = result.optJSONObject(i);
            item.name = object.optString("name");
            JSONArray children = object.optJSONArray("children");
            clist = new ArrayList<Child>();
            // Every category needs a "children" array. A missing one makes children null, and this
            // loop then throws NullPointerException.
            for (int j = 0; j < children.length(); j++) {
                Child child = new Child();
                JSONObject obj = children.optJSONObject(j);
                // collect all rush ids, comma-terminated
                String rush_ids = obj.optString("rush_ids");
                if (!"".equals(rush_ids)) {
                    // For example, rush_ids "12" followed by "34" give "12,34,". An empty or
                    // missing rush_ids adds nothing.
                    resulten = resulten + rush_ids + ",";
                }


                child.rush_ids = obj.optString("rush_ids");
                child.name = obj.optString("name");
                child.id = obj.optString("id");
                child.photo = obj.optString("img_url");
                clist.add(child);
            }
            clength = clength + children.length();
            item.list = clist;
            plist.add(item);
        }
        return this;
    }
         else
         {
             return this;
         }
    }

    public class Parent {
        public String name;
        public List<Child> list;
    }

    public class Child {
        public String name;
        public String id;
        public String photo;
        public String rush_ids;
        /**
         * state is not set by parse2Json and stays 0.
         */
        public int state;//(0,已开始，1即将开始，2火爆进行中，3卖光，4.未设置5暂停)
    }
}
