/*
 * Parses a product attribute-tree response into a PhoneList. Its message object carries the
 * default attribute ids, the product list and the pieces object, and its entity list holds one
 * PhonAttributes per category with that category's options. Parsing runs only for status 200.
 * parseList fills instance fields that executeCommand reads back right after it, so the two steps
 * must run in that order. An option is marked selected when its id equals the default product's
 * attribute id at the same category position. The PhoneList is sent from the finally block even
 * when parsing throws.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.common.EABaseEntity;
import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.MessagePhone;
import com.letv.letvshop.entity.PhoneList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneAttributData extends EACommand {

    /**
     * These public fields are filled by parseList and read by executeCommand after it returns.
     */
    public List<PhonAttributes> phoneAttributList;
    public List<PhonAttributeslist> phoneContentList;
    public String pid;
    public JSONObject pieces;
    public JSONArray producte;
    public String attrIds;
    String[] suit;
    String subit;

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        PhoneList phoneList = new PhoneList();
        MessagePhone msgInfo = new MessagePhone();
        try {
            JSONObject jo = new JSONObject(strJson);
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            // For any other status only the message is attached, and the entity list stays unset.
            if (msgInfo.getStatus() == 200) {
                JSONObject result = jo.optJSONObject("result");
                parseList(result);
                msgInfo.setAttrIds(attrIds);
                msgInfo.setPieces(pieces);
                msgInfo.setProducte(producte);
                phoneList.setMsgInfo(msgInfo);
                phoneList.setEntityList(phoneAttributList);
            } else {
                phoneList.setMsgInfo(msgInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(phoneList);
        }
    }

    private void parseList(JSONObject result) {
        if (isNotNull(result)) {
            JSONObject defaultProduct = result.optJSONObject("defaultProduct");
            if (defaultProduct != null) {
                attrIds = defaultProduct.optString("attrIds");
                // attrIds is a comma-separated list with one id per category, in categoryTree
                // order; for example, "11,25" selects option 11 in the first category and option
                // 25 in the second.
                suit = attrIds.split(",");
            }
            JSONArray categoryTree = result.optJSONArray("categoryTree");
            if (categoryTree != null && !"".equals(categoryTree)) {
                phoneAttributList = new ArrayList<PhoneAttributData.PhonAttributes>();
                for (int i = 0; i < categoryTree.length(); i++) {
                    JSONObject obj = categoryTree.optJSONObject(i);
                    PhonAttributes phonAttribute = new PhonAttributes();
                    // Categories beyond the number of default ids get an empty id, so none of
                    // their options is selected unless an option's own id is empty.
                    if (suit != null && suit.length > i) {
                        subit = suit[i];
                    } else {
                        subit = "";
                    }
                    phonAttribute.titlename = obj.optString("name");
                    JSONArray children = obj.optJSONArray("children");
                    if (children != null && !"".equals(children)) {
                        phoneContentList = new ArrayList<PhoneAttributData.PhonAttributeslist>();
                        for (int j = 0; j < children.length(); j++) {
                            JSONObject attr = children.optJSONObject(j);
                            PhonAttributeslist phonAttributelist = new PhonAttributeslist();

                            if (subit.equals(attr.optString("id"))) {
                                phonAttributelist.Selected = true;
                            } else {
                                phonAttributelist.Selected = false;
                            }
                            phonAttributelist.Code = attr.optString("id");
                            phonAttributelist.Name = attr.optString("name");
                            phonAttributelist.Desc = attr.optString("desc");
                            phoneContentList.add(phonAttributelist);
                        }
                        // A category without children keeps a null option list.
                        phonAttribute.PhonAttributelist = phoneContentList;
                    }
                    phoneAttributList.add(phonAttribute);
                }
                // productList and pieces are read only when categoryTree is present.
                producte = result.optJSONArray("productList");
                pieces = result.optJSONObject("pieces");
            }

        }

    }

    /**
     * Returns true only for a non-null object with at least one key, so an empty result skips all
     * parsing.
     */
    protected boolean isNotNull(JSONObject list) {
        boolean flag = false;
        if (list != null && list.length() > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * One category: its display name and its list of options.
     */
    public class PhonAttributes extends EABaseEntity {
        public String titlename;
        public List<PhonAttributeslist> PhonAttributelist;
    }

    /**
     * One option: Code holds the option id, and Selected marks the default choice; SureSelected is
     * not set by this parser.
     */
    public class PhonAttributeslist extends EABaseEntity {

        public Boolean Selected;
        public String Code;
        public String Name;
        public String Desc;
        public Boolean SureSelected;

    }

}
