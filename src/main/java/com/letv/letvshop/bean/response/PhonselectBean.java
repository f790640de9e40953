/*
 * Parses a product-property reply into attribute groups, each holding its options. In each group
 * it marks as selected the option whose code matches the product's current property code at the
 * same position. The product's comma-separated property_ids are split into suit, and the i-th
 * entry is compared with the option codes under the i-th property. product_dic and pieces are kept
 * as raw JSON objects.
 */
package com.letv.letvshop.bean.response;

import com.letv.letvshop.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhonselectBean extends BaseBean<PhonselectBean>{
public List<PhonAttribute> phoneAttributList;
    public List<PhonAttributelist> phoneContentList;
    public String pid;
    public String is_contract_phone;
    public JSONObject producte;
    public String property_ids;
    public JSONObject pieces;
String subit;
    String [] suit;
@Override
    public PhonselectBean parse2Json(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
       JSONObject product = object.optJSONObject("product");
        if(product!=null){
            property_ids =  product.optString("property_ids");
            is_contract_phone = product.optString("is_contract_phone");
            // Example: property_ids "12,34" gives suit {"12","34"}, so the first property's option
            // with code "12" and the second's option with code "34" are marked selected.
            suit = property_ids.split(",");
        }
        JSONArray properties = object.optJSONArray("properties");
        if(properties!=null&&!"".equals(properties)){
            phoneAttributList = new ArrayList<PhonAttribute>();
        for(int i=0;i<properties.length();i++){
            JSONObject obj = properties.optJSONObject(i);
            PhonAttribute phonAttribute = new PhonAttribute();
            // the i-th selected property code, if any
            if(suit!=null&&suit.length>i){
                subit =suit[i];
            }else{
                // With fewer codes than properties, or no product object, subit is "". That
                // matches only an option whose code is empty or missing.
                subit = "";
            }
            phonAttribute.titlename =obj.optString("name");
            JSONArray attrList = obj.optJSONArray("attrList");
            if(attrList!=null&&!"".equals(attrList)){
                // A fresh list is made per property, so each group owns its options;
                // phoneContentList ends up referring to the last such list.
                phoneContentList = new ArrayList<PhonAttributelist>();
            for(int j = 0;j<attrList.length();j++){
                JSONObject attr = attrList.optJSONObject(j);
                PhonAttributelist phonAttributelist = new PhonAttributelist();
                if(subit.equals(attr.optString("code"))){
                    phonAttributelist.Selected = true;
                }else {
                    phonAttributelist.Selected = false;
                }
                phonAttributelist.Code =attr.optString("code");
                phonAttributelist.Name = attr.optString("name");
                phonAttributelist.Desc = attr.optString("desc");
                phoneContentList.add(phonAttributelist);
            }
            phonAttribute.PhonAttributelist = phoneContentList;
            }
            phoneAttributList.add(phonAttribute);
        }
            // product_dic and pieces are read only when the properties array is present.
            producte =object.optJSONObject("product_dic");
            pieces = object.optJSONObject("pieces");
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
        /**
         * Selected is set for every parsed option; SureSelected is not set by the parser and stays
         * null.
         */
        public Boolean Selected;
        public Boolean SureSelected;
    }
}
