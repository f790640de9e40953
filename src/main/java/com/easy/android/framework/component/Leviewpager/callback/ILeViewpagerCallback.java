/*
 * Receives page changes; LeViewPager passes the wrapper's inner position and the real data index.
 */
package com.easy.android.framework.component.Leviewpager.callback;

public interface ILeViewpagerCallback {
	void changePager(int position, int realPosition);
}
