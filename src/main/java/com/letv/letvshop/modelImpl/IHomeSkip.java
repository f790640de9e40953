/*
 * Single callback, skip2Classify, with no arguments or result.
 */
package com.letv.letvshop.modelImpl;

public interface IHomeSkip {
	public void skip2Classify();
}
