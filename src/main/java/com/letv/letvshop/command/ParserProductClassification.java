/*
 * Parses the product category response into a BaseList of top-level groups. Each group holds its
 * child categories and a comma-joined string of their rushIds. executeCommand records status and
 * message and calls parseList only when status is 200. It sends the BaseList from finally whether
 * it returns early, succeeds or throws. parseList fills the PCficationlist and clist fields, which
 * executeCommand then reads.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.Childlist;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.ProductClassificationlist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserProductClassification extends EACommand {
    /**
     * Rebuilt by parseList only for a non-empty result and otherwise left as it was; clist ends up
     * holding the last group's children.
     */
    public List<ProductClassificationlist> PCficationlist;
    public List<Childlist> clist;
    /**
     * This field is reset for each group, so each parent's resulten holds only the rushIds of its
     * own children.
     */
    String rushids = "";

    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();
        BaseList baseList = new BaseList();
        MessageInfo msgInfo = new MessageInfo();
        try {
            JSONObject jo = new JSONObject(strJson);
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            baseList.setMsgInfo(msgInfo);
            // Any status other than 200 returns here, and the BaseList is still sent with msgInfo
            // but no entity list.
            if (msgInfo.getStatus() != 200)
                return;
            JSONArray result = jo.optJSONArray("result");
            parseList(result);
            baseList.setEntityList(PCficationlist);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(baseList);
        }
    }

    // 获取一级的数据；这里放一级数据和二级数据是基于返回数据结构的。
    private void parseList(JSONArray result) {
        if (this.isNotNull(result)) {
            PCficationlist = new ArrayList<ProductClassificationlist>();
            for (int i = 0; i < result.length(); i++) {
                ProductClassificationlist parent = new ProductClassificationlist();
                JSONObject oret = result.optJSONObject(i);
                // A group without a "categories" array gives null here, so children.length()
                // throws and the catch runs before any entity list is set.
                JSONArray children = oret.optJSONArray("categories");
                // 实例化类别list
                clist = new ArrayList<Childlist>();
                rushids = "";
                for (int j = 0; j < children.length(); j++) {
                    Childlist child = new Childlist();
                    JSONObject coret = children.optJSONObject(j);
                    String rush_id = coret.optString("rushIds");
                    // Empty rushIds are skipped, and each non-empty one is followed by a comma;
                    // children with "12", "" and "7" give "12,7,".
                    if (!"".equals(rush_id)) {
                        rushids += rush_id + ",";
                    }
                    child.setRush_ids(coret.optString("rushIds"));
                    child.setName(coret.optString("name"));
                    child.setId(coret.optString("id"));
                    child.setPhoto(coret.optString("imgUrl"));
                    clist.add(child);
                }
                parent.setResulten(rushids);
                parent.setName(oret.optString("categoryName"));
                // The group's child count is added to whatever getClength already returns.
                parent.setClength(children.length() + parent.getClength());
                parent.setList(clist);
                PCficationlist.add(parent);
            }
        }
    }

    /**
     * Returns true only for a non-null array with at least one element.
     */
    protected boolean isNotNull(JSONArray list) {
        boolean falg = false;
        if (null != list && list.length() > 0) {
            falg = true;
        }
        return falg;
    }
}
