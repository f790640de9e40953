package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.ArrayList;

public class MarketBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String createAt;
	private boolean flag;
	private ArrayList<MarketItemBean> marketItemBean;
	private String orderId;

	public String getCreateAt() {
		return createAt;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public ArrayList<MarketItemBean> getMarketItemBean() {
		return marketItemBean;
	}

	public void setMarketItemBean(ArrayList<MarketItemBean> marketItemBean) {
		this.marketItemBean = marketItemBean;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
