package com.letv.letvshop.upgrade_push;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of pages of one purchase flow (seat choice, confirmation, success pages): each page
 * registers itself with addActivity, and finishAllActivity closes every registered page that is
 * still open and empties the stack.
 */
public class AddView {
	private static AddView instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized AddView getAppManager() {
		if (instance == null) {
			instance = new AddView();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void finishAllActivity() {
		for (Activity activity : activities) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
