package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;

public class LogisticsMessageBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String providerId;
	private String providerName;

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
}
