package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import com.letv.letvshop.bean.entity.MarketItemBean;
import java.util.List;

public class RefundProductInfo extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String message;
	private List<MarketItemBean> productInfos;
	private int status;

	public void setMessage(String message) {
		this.message = message;
	}

	public List<MarketItemBean> getProductInfos() {
		return productInfos;
	}

	public void setProductInfos(List<MarketItemBean> productInfos) {
		this.productInfos = productInfos;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
