/*
 * Routes taps on home-page icons and ads to other screens, to web pages or to broadcasts.
 * getInstance keeps the activity and a fresh AboutJump in static fields, so it must run before
 * IconJump, adverJump or onClick, and the most recent caller's activity serves every later jump.
 * IconJump chooses its route by the ad's code and adverJump by its type. Several routes first go
 * through the logon model and act only in its success callback. onClick reads the Advertise and an
 * analytics code from the tapped view's tags.
 */
package com.letv.letvshop.model.home_model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.InviteShareActivity;
import com.letv.letvshop.activity.MovieDetailsActivity;
import com.letv.letvshop.activity.MovieListTabActivity;
import com.letv.letvshop.activity.MyInstallionActivity;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.reactnative.order.ReactJsOrderListActivity;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;

public class MallJump implements View.OnClickListener {
	private static MallJump mallJump;
	private static AboutJump aboutJump;
	private static Activity context;

	private MallJump() {
	}

	/**
	 * All three are static: each call replaces the shared activity and the AboutJump bound to it.
	 */
	public static MallJump getInstance(Activity context) {
		MallJump.context = context;
		if (mallJump == null) {
			mallJump = new MallJump();
		}
		aboutJump = new AboutJump(context);
		return mallJump;
	}

	/**
	 * 顶部Icon跳转
	 * 
	 * @param adver
	 */
	public void IconJump(final Advertise adver, final ShopMainActivity context) {
		// A switch on a String throws NullPointerException for a null code. Unmatched codes fall
		// through with no action, as do "rushs" and "lecode".
		switch (adver.getCode()) {
		case "lists":// 清单
			context.gotoOtherPage(2);
			break;
		case "rushs":// 抢购
			break;
		case "orders":// 订单
			// Opening the order list waits until login succeeds. The callback reads the static
			// aboutJump at that moment, so a later getInstance call changes which activity starts
			// the screen.
			ModelManager.getInstance().getLogonModel().showLogonPage(context, new ILogonCallBack() {
				@Override
				public void successRun() {
					Bundle bundle = new Bundle();
					bundle.putInt("flag", 2);
					aboutJump.intoActivity(ReactJsOrderListActivity.class, bundle);
				}
			});
			break;
		case "letvmovie":// 电影票
			aboutJump.intoActivity(MovieListTabActivity.class);
			break;
		case "repair":// 报修
			ModelManager.getInstance().getLogonModel().showLogonPage(context, new ILogonCallBack() {
				@Override
				public void successRun() {
					aboutJump.intoActivity(MyInstallionActivity.class);
				}
			});
			break;
		case "invite_friends":// 邀请有礼
		// Both invite codes share a single route.
		case "invite":// 邀请有礼
			ModelManager.getInstance().getLogonModel().showLogonPage(context, new ILogonCallBack() {
				@Override
				public void successRun() {
					aboutJump.intoActivity(InviteShareActivity.class);
				}
			});

			break;
		case "lecode":// 乐码
			break;
		case "leCloudLive":// 乐停机
			ModelManager.getInstance().getLogonModel().showLogonPage(context, new ILogonCallBack() {
				@Override
				public void successRun() {
					Intent intent = new Intent();
					intent.setAction("com.zalvozo.action.home.openlecloudlist");
					// This route sends a broadcast through the ShopMainActivity passed in rather
					// than starting an activity directly.
					context.sendBroadcast(intent);
				}
			});

			break;
		case "html5":// html5
			ModelManager.getInstance().getWebKitModel().showWebPage(context, 17, adver.getId());
			break;
		}
	}

	/**
	 * 页面跳转
	 * 
	 * @param adver
	 *            获取广告Id，id
	 * @param activity
	 */
	public void adverJump(Advertise adver, Activity activity) {
		Bundle bundle = new Bundle();
		// A null type throws here for the same reason as in IconJump, and unmatched types do
		// nothing.
		switch (adver.getType()) {
		case "5":// html5
			ModelManager.getInstance().getWebKitModel().showWebPage(activity, 14, adver.getLink());
			break;
		case "6":// 电影详情
			bundle.putString("movieId", adver.getLink());
			aboutJump.intoActivity(MovieDetailsActivity.class, bundle);
			break;
		case "7":// 电影
			aboutJump.intoActivity(MovieListTabActivity.class, bundle);
			break;
		case "12":// 进入商品详情
			Advertise tempAdv1 = new Advertise();
			tempAdv1.setLink(adver.getLink());
			// A link of the form "id&sku" is split, so "123&456" becomes link "123" and skuNo
			// "456". A link without '&' is kept whole with no sku, and any pieces after the second
			// are ignored.
			String[] split1 = adver.getLink().split("&");
			if (split1 != null && split1.length >= 2) {
				tempAdv1.setLink(split1[0]);
				tempAdv1.setSkuNo(split1[1]);
			}
			bundle.putSerializable("advs", tempAdv1);
			// The click is reported through the static context, not the activity parameter.
			AgnesUtil.getInstance(context).reportClickEvent("A6-8");
			aboutJump.intoActivity(ReactJSProductInfoActivity.class, bundle);
			break;
		case "13":// 进入商品详情
			Advertise tempAdv = new Advertise();
			tempAdv.setLink(adver.getLink());
			String[] split = adver.getLink().split("&");
			if (split != null && split.length >= 2) {
				tempAdv.setLink(split[0]);
				tempAdv.setSkuNo(split[1]);
			}
			bundle.putSerializable("advs", tempAdv);
			AgnesUtil.getInstance(context).reportClickEvent("A6-8");
			aboutJump.intoActivity(ReactJSProductInfoActivity.class, bundle);
			break;
		case "20":
			// Login uses the static context, and the program id is read from adver only once login
			// succeeds.
			ModelManager.getInstance().getLogonModel().showLogonPage(context, new ILogonCallBack() {
				@Override
				public void successRun() {
					Intent intent = new Intent();
					intent.setAction("com.zalvozo.action.home.openlecloud");
					intent.putExtra("programId", adver.getLink());
					context.sendBroadcast(intent);
				}
			});
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The about_jump tag must hold an Advertise, or the cast throws. The screen is opened from
		// the tapped view's own context.
		Advertise adver = (Advertise) v.getTag(R.id.about_jump);// 广告类
		adverJump(adver, (Activity) v.getContext());
		// 上报代码
		String app_umeng = (String) v.getTag(R.id.about_umeng);
		if (!TextUtils.isEmpty(app_umeng)) {
			// The prefix runs up to the second '-', e.g. "A1-2-3" gives "A1-2", and "A1-2A1-2-3"
			// is reported; a code with fewer than two dashes is reported as it is.
			int index = app_umeng.indexOf("-", app_umeng.indexOf("-") + 1);
			String parms = index >= 0 ? app_umeng.substring(0, index) : "";
			AgnesUtil.getInstance(v.getContext()).reportClickEvent(parms + app_umeng);
		}
	}

}
