/*
 * Listener told when the item at a position opens or closes, with a selfAction flag.
 */
package com.easy.android.framework.component.lepulldownlistview;

public interface SlideItemListener {
	public void onOpend(int position, boolean selfAction);

	public void onClosed(int position, boolean selfAction);

}
