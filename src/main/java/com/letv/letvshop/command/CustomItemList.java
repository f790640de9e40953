/*
 * Builds a CustomItemBean tree from the JSON literal held in strJson instead of from request data.
 * Each customList entry becomes a group bean with a title, an isSelected flag and a child list of
 * item beans carrying name and queue values. The groups are gathered in customItemBeanList, set on
 * a new wrapper CustomItemBean and sent through sendSuccessMessage from the finally block.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.letv.letvshop.entity.CustomItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomItemList extends EACommand{
    /**
     * Created once in the constructor and only appended to, so a second executeCommand on the same
     * instance adds the groups again after the first set.
     */
    private List<CustomItemBean> customItemBeanList;
    private CustomItemBean customItemBean;
    /**
     * Source data for executeCommand; the group title key is spelled "tilte" here, and the parser
     * reads that same spelling.
     */
    String strJson = "{\"customList\":[{\"isSelected\":\"1\",\"tilte\":\"超级手机\",\"itemList\":[{\"name\":\"售前咨询\",\"queue\":\"11\"},{\"name\":\"订单服务\",\"queue\":\"12\"},{\"name\":\"技术支持\",\"queue\":\"13\"},{\"name\":\"会员服务\",\"queue\":\"14\"},{\"name\":\"售后服务\",\"queue\":\"15\"}]},{\"isSelected\":\"0\",\"tilte\":\"超级电视及盒子\",\"itemList\":[{\"name\":\"售前咨询\",\"queue\":\"21\"},{\"name\":\"订单服务\",\"queue\":\"22\"},{\"name\":\"技术支持\",\"queue\":\"23\"},{\"name\":\"会员服务\",\"queue\":\"24\"},{\"name\":\"售后服务\",\"queue\":\"25\"}]},{\"isSelected\":\"0\",\"tilte\":\"智能硬件\",\"itemList\":[{\"name\":\"售前咨询\",\"queue\":\"31\"},{\"name\":\"订单服务\",\"queue\":\"32\"},{\"name\":\"技术支持\",\"queue\":\"33\"},{\"name\":\"会员服务\",\"queue\":\"35\"},{\"name\":\"售后服务\",\"queue\":\"34\"}]},{\"isSelected\":\"0\",\"tilte\":\"超级自行车及周边配件\",\"itemList\":[{\"name\":\"售前咨询\",\"queue\":\"41\"},{\"name\":\"订单服务\",\"queue\":\"42\"},{\"name\":\"技术支持\",\"queue\":\"43\"},{\"name\":\"售后服务\",\"queue\":\"44\"}]}]}";

    public CustomItemList() {
        customItemBeanList = new ArrayList<CustomItemBean>();
    }

    @Override
    protected void executeCommand() {

        // The wrapper bean that is sent; it receives its group list only if parsing reaches the
        // end of the try block.
        customItemBean = new CustomItemBean();
        try {
            JSONObject jo = new JSONObject(strJson);
            JSONArray customList = jo.optJSONArray("customList");
            for (int i = 0; i < customList.length(); i++) {
                // A per-group child list, so the items of one group never mix with another
                // group's.
                List<CustomItemBean> itemBeanList = new ArrayList<>();
                JSONObject index_custom = customList.optJSONObject(i);
                CustomItemBean bean = new CustomItemBean();
                bean.setTitle(index_custom.optString("tilte"));
                bean.setIsSelected(index_custom.optString("isSelected"));
                JSONArray itemArray = index_custom.optJSONArray("itemList");
                for (int j = 0; j < itemArray.length(); j++) {
                    JSONObject index_item = itemArray.optJSONObject(j);
                    CustomItemBean itemBean = new CustomItemBean();
                    itemBean.setName(index_item.optString("name"));
                    // queue is kept as a string exactly as given, e.g. the first item of the first
                    // group gets "11".
                    itemBean.setQueueNum(index_item.optString("queue"));
                    itemBeanList.add(itemBean);
                }
                bean.setItemBeanList(itemBeanList);
                customItemBeanList.add(bean);
            }
            customItemBean.setCustomItemBeanList(customItemBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.sendSuccessMessage(customItemBean);
        }
    }
}
