/*
 * Single no-argument callback, clicknextBtn.
 */
package com.letv.letvshop.modelImpl;

public interface IPhoneAttibutOnclick {
	
	public void clicknextBtn();
	
}
