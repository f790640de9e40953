/*
 * Receives the results of the upgrade flow: parsed UpgradeInfo, alone or with a position and
 * total, the upgrade state, the type with a force flag, and an exit request.
 */
package com.letv.component.upgrade.core.upgrade;

import com.letv.component.upgrade.bean.UpgradeInfo;

/**
 * @ClassName: UpgradeCallBack.java
 *
 * @Description: 升级回调
 *
 */
public interface UpgradeCallBack {
	public void upgradeData(UpgradeInfo mUpgradeInfo,int idx,int total);
	public void setUpgradeData(UpgradeInfo mUpgradeInfo);
	public void setUpgradeState(int upgradeState);
	public void setUpgradeType(int upgradeType,int isForce);
	public void exitApp();
}
