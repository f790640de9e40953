/*
 * Shows the screen that confirms an appointment. It reads the stored appointment date into four
 * string fields and prints it in the header. If ModelManager reports inlay mode, it shows one
 * share button. Otherwise it asks the share model for coupon data, fills the award texts, and
 * passes giveCoupon and activityId on to each share call; these stay null until the callback has
 * run. The back key and the title's left button both set TuesdayspotActivity.appointment and close
 * every activity registered with AddView.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.Preferentialutl;
import com.letv.letvshop.model.share_model.Custom;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.upgrade_push.AddView;
import com.letv.letvshop.util.SharedPrefUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.webtrekk.android.tracking.Webtrekk;

import java.util.List;

public class AppointmentsuccessActivity extends BaseActivity implements
		View.OnClickListener {

	@EAInjectView(id = R.id.appointmentfirst)
	private RelativeLayout appointmentfirst;
	@EAInjectView(id = R.id.appointment_ll)
	private LinearLayout appointment_ll;
	@EAInjectView(id = R.id.infote)
	private TextView time;
	@EAInjectView(id = R.id.award_tv)
	private TextView award_tv;

	@EAInjectView(id = R.id.award_hint_tv)
	private TextView award_hint_tv;

	@EAInjectView(id = R.id.appointment_ll1)
	private LinearLayout appointment_ll1;
	@EAInjectView(id = R.id.appointment_view_left)
	private View appointment_view_left;
	@EAInjectView(id = R.id.share_tv)
	private TextView share_tv;
	@EAInjectView(id = R.id.appointment_view_right)
	private View appointment_view_right;

	@EAInjectView(id = R.id.infote)
	private TextView infote;

	@EAInjectView(id = R.id.appointment_rl)
	private RelativeLayout appointment_rl;

	@EAInjectView(id = R.id.appointment_rl1)
	private RelativeLayout appointment_rl1;

	@EAInjectView(id = R.id.weixin_tv)
	private TextView weixin_tv;

	@EAInjectView(id = R.id.friend_tv)
	private TextView friend_tv;

	@EAInjectView(id = R.id.friendquan_tv)
	private TextView friendquan_tv;

	@EAInjectView(id = R.id.inviteweibo_img)
	private ImageButton inviteweibo_img;

	@EAInjectView(id = R.id.inviteweixin_img)
	private ImageButton inviteweixin_img;

	@EAInjectView(id = R.id.invitefreings_img)
	private ImageButton invitefreings_img;

	@EAInjectView(id = R.id.inlayappointsuccess_bt)
	private LinearLayout inlayappointsuccess_bt;

	@EAInjectView(id=R.id.appointment_bt_iv)
	private ImageView appointment_bt_iv;

	String miao = ":" + "00";
	/**
	 * Set by the first PhoneAdaptive call, so the scaling runs once per instance.
	 */
	private boolean isOver = false;
	// 年 月 日
	String nian, yue, ri, shi;
	Bundle bundle;
	/**
	 * Taken from the "id" extra in onCreate and sent as the activity id in the coupon request.
	 */
	String tranceActivityId;
	/**
	 * Filled by the goldData callback from the first list element; null until that callback runs
	 * and whenever the data came back null.
	 */
	private String giveCoupon, activityId, couponTitle, couponDesc;

	@Override
	public void PhoneAdaptive() {
		// Later calls return here before touching any view, so views are never scaled a second
		// time.
		if (isOver)
			return;
		super.PhoneAdaptive();
		isOver = true;
		// 屏幕顶部高度(460)
		AdaptiveEngine.heightAdaptive(1080, 460, appointmentfirst);
		// 中间面板高度(416)
		AdaptiveEngine.heightAdaptive(1080, 416, appointment_ll);
		// 时间
		AdaptiveEngine.textSizeAdaptive(1080, 34, time);
		// 时间
		AdaptiveEngine.marginAdaptive(1080, 0, 34, 0, 0, time);
		// 分享赠送提示
		AdaptiveEngine.padingAdaptive(0, 42, 0, 42, award_tv);
		// The 1080 helpers take the base screen width first, then design-pixel values; the 640
		// helpers further down take no base argument.
		AdaptiveEngine.marginAdaptive(1080, 100, 30, 100, 0, award_tv);
		AdaptiveEngine.textSizeAdaptive(1080, 40, award_tv);

		// 点赞赠送海乐卷
		AdaptiveEngine.heightAdaptive(1080, 120, award_hint_tv);
		AdaptiveEngine.widthAdaptive(1080, 750, award_hint_tv);
		AdaptiveEngine.textSizeAdaptive(1080, 40, award_hint_tv);

		// i分享给朋友
		AdaptiveEngine.marginAdaptive(1080, 0, 154, 0, 75, appointment_ll1);
		AdaptiveEngine.marginAdaptive(1080, 60, 0, 24, 0, appointment_view_left);
		AdaptiveEngine.marginAdaptive(1080, 24, 0, 24, 0, share_tv);
		AdaptiveEngine.textSizeAdaptive(1080, 40, share_tv);
		AdaptiveEngine.marginAdaptive(1080, 24, 0, 60, 0,
				appointment_view_right);
		// 微信 微信朋友s 微信朋友圈
		AdaptiveEngine.margin640(86, 16, 86, 0, appointment_rl,
				appointment_rl1);
		// The three share labels get one shared 640-based text size in a single call.
		AdaptiveEngine.textSize640(23, weixin_tv, friend_tv, friendquan_tv);
		AdaptiveEngine.margin640(54, 0, 54, 0, inviteweixin_img);
		AdaptiveEngine.margin640(35, 0, 0, 0, weixin_tv);
		AdaptiveEngine.margin640(100, 0, 60, 0, friend_tv);
		// This call runs after the 1080-based margin on share_tv above, so these 640-based
		// horizontal margins are the ones that stay.
		AdaptiveEngine.margin640(14, 0, 14, 0, share_tv);
		// 微信 微信朋友s 微信朋友圈按钮
		AdaptiveEngine.height640(118, inviteweibo_img, inviteweixin_img,
				invitefreings_img);
		AdaptiveEngine.width640(118, inviteweibo_img, inviteweixin_img,
				invitefreings_img);
		
		//分享给好友
		AdaptiveEngine.heightAdaptive(1080, 135, inlayappointsuccess_bt);
		// The inlay share button and its icon are sized here even when they are hidden.
		AdaptiveEngine.widthAdaptive(1080, 800, inlayappointsuccess_bt);
		AdaptiveEngine.marginNew(1080, 0, 96, 0, 0, inlayappointsuccess_bt);
		AdaptiveEngine.heightAdaptive(1080,90,appointment_bt_iv);
		AdaptiveEngine.widthAdaptive(1080,90,appointment_bt_iv);
		AdaptiveEngine.marginNew(1080,0,0,39,0,appointment_bt_iv);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.appointmentsuccess);
		Rushok();
		// Rushok runs first so that nian, yue, ri and shi are assigned before they are joined; the
		// tabs set the time apart from the date.
		infote.setText(getString(R.string.appoint_success_please) + nian + "-" + yue + "-" + ri + "\t\t\t" + shi + getString(R.string.appoint_success_please1));
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListener() {
		inviteweibo_img.setOnClickListener(this);
		inviteweixin_img.setOnClickListener(this);
		invitefreings_img.setOnClickListener(this);
		inlayappointsuccess_bt.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getBundle();
		tranceActivityId = bundle.getString("id");
		// Inlay mode hides the three social share rows and both award texts, shows the single
		// share button, and sends no coupon request.
		if (ModelManager.getInstance().isLetvInlay()) {
			appointment_rl.setVisibility(View.GONE);
			appointment_rl1.setVisibility(View.GONE);
			appointment_ll1.setVisibility(View.GONE);
			award_hint_tv.setVisibility(View.GONE);
			award_tv.setVisibility(View.GONE);
			inlayappointsuccess_bt.setVisibility(View.VISIBLE);
		} else {
			//调用获取点赞赠送海乐卷数据接口
			ModelManager.getInstance().getShareModel().showPreferential(AppointmentsuccessActivity.this,"0",tranceActivityId,new IBribery() {
				@Override
				public void goldData(Object Data) {
					if(Data != null){
						// Data is cast to a List and element 0 to Preferentialutl, so an empty
						// list would throw at get(0).
						giveCoupon = ((Preferentialutl) ((List) Data).get(0)).getGiveCoupon();
						activityId = ((Preferentialutl) ((List) Data).get(0)).getActivityId();
						couponTitle = ((Preferentialutl) ((List) Data).get(0)).getCouponTitle();
						couponDesc = ((Preferentialutl) ((List) Data).get(0)).getCouponDesc();
						// The award texts are shown only when giveCoupon is exactly "1"; null or
						// any other value hides both views.
						if(!TextUtils.isEmpty(giveCoupon) && "1".equals(giveCoupon)){
							award_hint_tv.setText(couponTitle);
							award_tv.setText(couponDesc);
						}else{
							award_hint_tv.setVisibility(View.GONE);
							award_tv.setVisibility(View.GONE);
						}
					}else{
						// A null result also hides both award views, matching the case where
						// giveCoupon is not "1".
						award_hint_tv.setVisibility(View.GONE);
						award_tv.setVisibility(View.GONE);
					}

				}
			});
		}

		setTitle(R.string.appoint_succeed);


		AddView.getAppManager().addActivity(this);
		// Same exit path as the back key: set the flag on TuesdayspotActivity, then close all
		// registered activities.
		titleUtil.setLeftBinListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TuesdayspotActivity.appointment = true;
				AddView.getAppManager().finishAllActivity();
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name "and.rush.yycg" is used for both Umeng and Webtrekk, and each start
		// call is paired with an end call in the opposite lifecycle method.
		MobclickAgent.onPageStart("and.rush.yycg"); // 手动页面第一段自定义事件
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("and.rush.yycg"); // 手动结束第一段自定义事件
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Webtrekk start and stop are paired across onStart and onStop.
		Webtrekk.activityStart(this);
		Webtrekk.trackPage("and.rush.yycg");
	}

	@Override
	public void onStop() {
		super.onStop();
		Webtrekk.activityStop(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is acted on, because repeats have a count above zero; the
		// method returns false for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			TuesdayspotActivity.appointment = true;
			AddView.getAppManager().finishAllActivity();
		}
		return false;
	}

	private void Rushok() {

		// The date string is written under "recordAppointmentDate" elsewhere; this method only
		// reads and splits it.
		String storedDate = SharedPrefUtils.readStringFromSP(getApplicationContext(),
				"recordAppointmentDate");
		// The stored value is expected to have at least four "-"-separated fields:
		// year-month-day-time. With fewer fields, dateParts[3] throws. When nothing is stored, all four
		// fields stay null.
		if (!TextUtils.isEmpty(storedDate)) {
			String[] dateParts = storedDate.split("-");
			nian = dateParts[0];
			yue = dateParts[1];
			ri = dateParts[2];
			shi = dateParts[3];

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the superclass handles it, every result is passed to a new Custom bound to this
		// activity.
		new Custom(this).Result(requestCode, resultCode, data);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inviteweibo_img:
			// Sharing only happens when AppApplication.name differs from the empty string;
			// otherwise the tap does nothing. The three share cases differ only in the SHARE_MEDIA
			// target.
			if (!"".equals(AppApplication.name)) {
				ModelManager
						.getInstance()
						.getShareModel()
						.showShareSendGift(this, SHARE_MEDIA.SINA, "",
								AppApplication.name, AppApplication.pic,
								AppApplication.url, giveCoupon, activityId);
			}
			break;

		case R.id.inviteweixin_img:
			if (!"".equals(AppApplication.name)) {
				ModelManager
						.getInstance()
						.getShareModel()
						.showShareSendGift(this, SHARE_MEDIA.WEIXIN, "",
								AppApplication.name, AppApplication.pic,
								AppApplication.url, giveCoupon, activityId);
			}
			break;
		case R.id.invitefreings_img:
			if (!"".equals(AppApplication.name)) {
				ModelManager
						.getInstance()
						.getShareModel()
						.showShareSendGift(this, SHARE_MEDIA.WEIXIN_CIRCLE, "",
								AppApplication.name, AppApplication.pic,
								AppApplication.url, giveCoupon, activityId);
			}

			break;
		// The inlay button uses showShare instead, with no name check and no coupon fields, and
		// sends the app name string as the last argument.
		case R.id.inlayappointsuccess_bt:
			ModelManager.getInstance().getShareModel()
					.showShare(this, SHARE_MEDIA.WEIXIN, AppApplication.name,
							AppApplication.pic, AppApplication.url, getString(R.string.app_name));
			break;

		}
	}

}
