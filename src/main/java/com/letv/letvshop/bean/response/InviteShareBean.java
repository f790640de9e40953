/*
 * Holds the share entries and ad entries for an invite page as public lists with getters and
 * setters; nothing here parses data, so other code has to fill both lists.
 */
package com.letv.letvshop.bean.response;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

public class InviteShareBean extends EABaseEntity {
	
	public List<ShareBean> sharelist;
	public List<AdBean> adlist;
	public List<ShareBean> getSharelist() {
		return sharelist;
	}
	public void setSharelist(List<ShareBean> sharelist) {
		this.sharelist = sharelist;
	}
	public List<AdBean> getAdlist() {
		return adlist;
	}
	public void setAdlist(List<AdBean> adlist) {
		this.adlist = adlist;
	}
	/**
	 * 广告bean
	 *
	 */
	public static class AdBean {			
		public String id;
		public String ad_type;		
		public String ad_name;		
		public String ad_code;		
		public String ad_link;		
		public String ad_key;		
		public String media_type;		
	}
	/**
	 * 分享列表BEAN
	 *
	 */
	public static class ShareBean {
		public String name;
		public String desc;
		public String sorts;
		public String suffix_url;
		
	}
	
}
