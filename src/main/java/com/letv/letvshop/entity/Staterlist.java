/*
 * Holds an int status and a string id as public fields that also have getters and setters. Direct
 * access and the accessors read and change the same value.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class Staterlist extends EABaseEntity {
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
