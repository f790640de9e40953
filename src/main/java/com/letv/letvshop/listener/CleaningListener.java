/*
 * Callback that reports an int position together with a boolean flag to its implementer.
 */
package com.letv.letvshop.listener;

public interface CleaningListener {
	void position(int position,boolean flag);
}
