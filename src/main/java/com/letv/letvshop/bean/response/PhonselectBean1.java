/*
 * Parses a reply whose result object holds a category tree into attribute groups with their child
 * options. It also keeps the raw product_list, pieces and phone_price_info objects. Each node of
 * category_tree becomes a PhonAttribute named from its "name" key. Each child of a node becomes a
 * PhonAttributelist whose Code comes from the child's "id". Selected and SureSelected are left
 * null for every option.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhonselectBean1 extends BaseBean<PhonselectBean1> {
    public  List<PhonAttribute> phoneAttributList;
    public  List<PhonAttributelist> phoneContentList;
    public String pid;
    public String is_contract_phone;
    public JSONObject producte;
    public String property_ids;
    public JSONObject pieces;
    public JSONObject memberInfo;

    @Override
    public PhonselectBean1 parse2Json(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        JSONObject result = object.optJSONObject("result");
        // Without a result object, every field keeps its earlier value (null on a fresh object).
        if(result!=null) {
            JSONArray properties = result.optJSONArray("category_tree");
            if(properties != null && !"".equals(properties)){
            phoneAttributList = new ArrayList<PhonAttribute>();
            for(int i=0;i<properties.length();i++){
                    JSONObject obj = properties.optJSONObject(i);
                    PhonAttribute phonAttribute = new PhonAttribute();
                    phonAttribute.titlename =obj.optString("name");
                JSONArray attrList = obj.optJSONArray("children");
                    if(attrList!=null&&!"".equals(attrList)){
                       // A new list per node keeps each group's children separate;
                       // phoneContentList is left pointing at the list of the last node that had
                       // children.
                       phoneContentList = new ArrayList<PhonAttributelist>();
                        for(int j = 0;j<attrList.length();j++){
                            JSONObject attr = attrList.optJSONObject(j);
                            PhonAttributelist phonAttributelist = new PhonAttributelist();
                            // The option code comes from the child's "id" key, not from a "code"
                            // key.
                            phonAttributelist.Code =attr.optString("id");
                            phonAttributelist.Name = attr.optString("name");
                            phonAttributelist.Desc = attr.optString("desc");
                            phoneContentList.add(phonAttributelist);
                        }
                        phonAttribute.PhonAttributelist = phoneContentList;
                    }
                    phoneAttributList.add(phonAttribute);
                }

            }
            // These three objects are read whenever result exists, even when category_tree is
            // missing.
            producte = result.optJSONObject("product_list");
            pieces = result.optJSONObject("pieces");
            memberInfo = result.optJSONObject("phone_price_info");
        }
        return this;
    }
    public class PhonAttribute{

        public String titlename;
        public List<PhonAttributelist> PhonAttributelist;

    }


    public class PhonAttributelist{

        public  String Code;
        public String Name;
        public String Desc;
        public Boolean Selected;
        public Boolean SureSelected;
    }
    /**
     * parse2Json does not create this type; phone_price_info stays as raw JSON in memberInfo.
     */
    public class memberInfoBean implements Serializable {
       public String key;
        public String val;
    }


}
