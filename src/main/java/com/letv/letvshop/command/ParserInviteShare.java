/*
 * Parses the invite-and-share reply into a BaseList holding an InviteShareBean that carries the ad
 * list and the shareable product list. The status envelope is read first, and any non-200 status
 * stops parsing. Otherwise adList and shareProductList under result are each mapped into nested
 * bean types and attached to the one bean. The BaseList is sent from the finally block on every
 * path.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.bean.response.InviteShareBean;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserInviteShare extends EACommand {

	private List<InviteShareBean> inviteSharelist = new ArrayList<InviteShareBean>();
	private InviteShareBean bean = new InviteShareBean();
	public List<InviteShareBean.ShareBean> sharelist = new ArrayList<InviteShareBean.ShareBean>();
	public List<InviteShareBean.AdBean> adlist = new ArrayList<InviteShareBean.AdBean>();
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
			if (msgInfo.getStatus() != 200) {
				return;
			} 
			JSONObject result = jo.optJSONObject("result");
			// With status 200 but no result object, the bean is still added to the list with
			// neither sub-list set.
			if (result != null) {
				JSONArray adArray = result.optJSONArray("adList");
				// Only a null array skips this; an empty array still attaches an empty ad list to
				// the bean.
				if(adArray!=null){
					for(int i=0;i<adArray.length();i++){
						InviteShareBean.AdBean adBean = new InviteShareBean.AdBean();
						JSONObject ad = adArray.optJSONObject(i);
						adBean.id = ad.optString("adId");
						adBean.ad_key =  ad.optString("adKey");
						adBean.ad_code = ad.optString("adCode");
						adBean.ad_type = ad.optString("adType");
						adBean.media_type = ad.optString("mediaType");
						adBean.ad_name = ad.optString("adName");
						adBean.ad_link = ad.optString("adLink");
						adlist.add(adBean);
					}
					bean.setAdlist(adlist);
				}
				JSONArray shareArray = result.optJSONArray("shareProductList");
				if(shareArray!=null){
					for(int i=0;i<shareArray.length();i++){
						InviteShareBean.ShareBean shareBean = new InviteShareBean.ShareBean();
						JSONObject shareProduct = shareArray.optJSONObject(i);
						shareBean.name = shareProduct.optString("productName");
						shareBean.desc = shareProduct.optString("description");
						shareBean.suffix_url = shareProduct.optString("suffixUrl");
						shareBean.sorts = shareProduct.optString("sorts");
						sharelist.add(shareBean);
					}
					bean.setSharelist(sharelist);
				}
			}
			// Each run that gets this far adds the one aggregated bean to the list that is set on
			// the BaseList.
			inviteSharelist.add(bean);
			baseList.setEntityList(inviteSharelist);

		} catch (Exception e) {
			// A failure partway leaves setEntityList unreached, so the BaseList carries only
			// status and message.
			e.printStackTrace();
		}finally{

			sendSuccessMessage(baseList);}

	}

}
