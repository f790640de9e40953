/*
 * Single callback, deleteAddress, with no arguments or result.
 */
package com.letv.letvshop.modelImpl;

public interface IFaddress {

	/**
	 * 删除地址
	 */
	public void deleteAddress();
}
