package com.letv.letvshop.upgrade_push;

import android.content.Context;

/**
 * Shows one pushed message in the status bar; tapping it opens the app through the splash page with
 * the message's ad type and link (see Buildercation).
 */
public class PushNotifier {
	private final Context context;

	public PushNotifier(Context context) {
		this.context = context;
	}

	/** The time the message came in leads the text, as "HH:m desc". */
	public void show(String title, String desc, String time, String adType, String adLink) {
		new Buildercation(context).Notification(title, time + " " + desc, "", adType, adLink);
	}
}
