package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;
import java.util.List;

public class IsReachInfo extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String canBeDeliver;
	private String message;
	private String skuName;
	private int status;
	private List<IsReachInfo> undeliverList;

	public String getCanBeDeliver() {
		return canBeDeliver;
	}

	public String getMessage() {
		return message;
	}

	public String getSkuName() {
		return skuName;
	}

	public int getStatus() {
		return status;
	}

	public List<IsReachInfo> getUndeliverList() {
		return undeliverList;
	}
}
