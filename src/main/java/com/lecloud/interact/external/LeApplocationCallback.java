/*
 * Hooks the host supplies so LeApplication can open sharing and provide a custom live view.
 */
package com.lecloud.interact.external;

import android.content.Context;
import android.view.View;

public interface LeApplocationCallback
{
	public void openShare(Context context, String shareTitle, String subShareTitle, String sharePicUrl, String shareUrl,
			String weiboTxt, String weiboTopic, String weiboUser);

	public View getLiveCustomView(Context context);
}
