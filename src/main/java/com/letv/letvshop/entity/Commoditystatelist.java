/*
 * Holds the int RUSHSTATUSNAME and the String RUSH_ID, each reachable both as a public field and
 * through its getter and setter.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class Commoditystatelist extends EABaseEntity {
	public int RUSHSTATUSNAME;
	public String RUSH_ID;

	public int getRUSHSTATUSNAME() {
		return RUSHSTATUSNAME;
	}

	public void setRUSHSTATUSNAME(int rUSHSTATUSNAME) {
		RUSHSTATUSNAME = rUSHSTATUSNAME;
	}

	public String getRUSH_ID() {
		return RUSH_ID;
	}

	public void setRUSH_ID(String rUSH_ID) {
		RUSH_ID = rUSH_ID;
	}

}
