/*
 * Two-branch callback for a token check, with onValid for one outcome and onUnValid for the other.
 */
package com.letv.letvshop.model.logon_model;

public interface ITokenValidCallback {

	public void onValid();

	public void onUnValid();
}
