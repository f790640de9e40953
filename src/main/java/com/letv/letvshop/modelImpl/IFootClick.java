/*
 * Callback fired on a foot click, passing the int state fState.
 */
package com.letv.letvshop.modelImpl;

public interface IFootClick {
	public void onFootClick(int fState);
}
