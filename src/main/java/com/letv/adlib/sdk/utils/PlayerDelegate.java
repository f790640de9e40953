/*
 * Implements the player-status interface around a VideoView. The status methods return fixed
 * values, and only WriteLog does any work.
 */
package com.letv.adlib.sdk.utils;

import android.graphics.Rect;
import android.util.Log;
import android.widget.VideoView;

public class PlayerDelegate implements IPlayerStatusDelegate {

	private VideoView vvplayer = null;

	public PlayerDelegate(VideoView player) {
		if (vvplayer == null)
			vvplayer = player;
	}

	@Override
	public int getVideoCurrentTime() {
		return 170;
	}

	@Override
	public void pauseVideo() {

	}

	@Override
	public void resumeVideo() {

	}

	@Override
	public Rect getPlayerRect() {
		return null;
	}

	@Override
	public void WriteLog(String category, String eventType, String msg) {
		// Builds "category#vid=eventType#msg" and logs it at verbose level under the tag "ARK".
		StringBuffer sb = new StringBuffer(category);
		sb.append("#vid=").append(eventType).append("#").append(msg);
		Log.v("ARK", sb.toString());
	}

	@Override
	public int getCurADPlayerCurTime() {
		return 0;
	}

}
