/*
 * Registration screen that shows two pages in a ViewPager with a tab indicator: phone registration
 * (number, SMS code and password) and SMS registration, which hands on a number fetched from the
 * server. On creation it sends a push message and requests that number. The code button sends a
 * code request and starts a countdown; a Timer drives the countdown and relays each tick to the UI
 * thread through handler. The register button checks the agreement flag and the inputs, then runs
 * the register task. The message that task returns sets the dialog's button label and decides
 * whether the screen closes.
 */
package com.letv.letvshop.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.letv.letvshop.engine.LogonEngine;

import com.letv.letvshop.net.LeHttpTask;

import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.RegisterBean;
import com.letv.letvshop.bean.response.PhoneBean;
import com.letv.letvshop.upgrade_push.PushHelper;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页
 * 
 * TabPageIndicator、Viewpager
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	@EAInjectView(id = R.id.register_indicator)
	private TabPageIndicator indicator;
	@EAInjectView(id = R.id.register_news)
	private ViewPager viewPager;
	/**
	 * Sent as the "code" value in the JSON that messagePhone passes to PushHelper.sendData.
	 */
	private String REGISTERCODE = "sms_reg_num";

	@EAInjectView(id = R.id.register_phoneregister_ly)
	private LinearLayout phoneRegisterLy;

	@EAInjectView(id = R.id.register_smsregister_ly)
	private LinearLayout smsRegisterLy;

	@EAInjectView(id = R.id.register_sina_ly)
	private LinearLayout sinaly;
	@EAInjectView(id = R.id.register_qq_ly)
	private LinearLayout qqLy;
	/**
	 * 手机号码EditText
	 * 
	 */
	@EAInjectView(id = R.id.register_phonenumber_et)
	private EditText mobileEt;
	/**
	 * 验证码
	 * 
	 */
	@EAInjectView(id = R.id.register_code_et)
	private EditText codeEt;
	/**
	 * 获取验证码Btn
	 */
	@EAInjectView(id = R.id.getcode_btn)
	Button codeBtn;
	/**
	 * 手机密码
	 * 
	 */
	@EAInjectView(id = R.id.register_password_et)
	private EditText mobilepasswordEt;
	/**
	 * 手机按钮
	 * 
	 */
	@EAInjectView(id = R.id.register_phonebtn)
	private Button phoneRegisterBtn;
	/**
	 * 短信注册Btn
	 * 
	 */
	@EAInjectView(id = R.id.register_smsbtn)
	private Button smsRegisterBtn;

	@EAInjectView(id = R.id.phone_agreement_tv)
	private TextView phone_agreement_tv;

	@EAInjectView(id = R.id.register_telphone_tv)
	TextView reTelTv;
	@EAInjectView(id = R.id.phone_image)
	RadioButton phoneImage;

	/**
	 * Countdown timer. It is replaced by each new countdown, and the handler cancels it when
	 * recLen runs out.
	 */
	Timer timer;

	/**
	 * Set only when the register-phone request returns status "1", so it stays null until then;
	 * the SMS button passes on whatever it holds at click time.
	 */
	String registerTel;

	/**
	 * Read from the inputs at click time; the background tasks read these fields when they run, so
	 * they use the values from the latest click.
	 */
	String username, password, code;

	/**
	 * 判断是哪种注册方式
	 * 
	 */
	int state = 0;
	/**
	 * Agreement state. It starts true to match phoneImage being selected in initView, and each
	 * click on phoneImage flips both together.
	 */
	boolean protocolFlag = true;
	/**
	 * 对话框确认按钮文字
	 * 
	 */
	String surebtncontent;
	String message;
	/**
	 * Created on the main thread along with the activity, so handleMessage runs there and may
	 * update codeBtn, while the TimerTask runs on the timer's own thread. Each what==1 message is
	 * one tick: starting from 16, ticks show 15 down to 0, and the next tick cancels the timer and
	 * restores the button label.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (recLen > 0) {
					recLen--;
					codeBtn.setText(recLen + getString(R.string.second));
				} else {
					timer.cancel();
					codeBtn.setText(getString(R.string.to_obtain_the_activation_code));
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Seconds left in the countdown; 0 means idle, and the code button ignores clicks while it is
	 * above 0.
	 */
	int recLen;

	@Override
	protected void setLayout() {
		setContentView(R.layout.ac_register);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the push message and the register-number request as soon as the screen is
		// created.
		messagePhone();

		RegisterAdater adter = new RegisterAdater(this);

		viewPager.setAdapter(adter);
		// The adapter is also the page listener, but its listener methods are empty.
		viewPager.setOnPageChangeListener(adter);
		indicator.setViewPager(viewPager);
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.register_title));
		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.login_btnname));
		titleUtil.setLeftBinListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		phoneImage.setSelected(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("app.register"); // 页面名称
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("app.register");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		Webtrekk.activityStart(this);
		Webtrekk.trackPage("app.register");
	}

	@Override
	public void onStop() {
		super.onStop();
		Webtrekk.activityStop(this);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Detaches each view from its current parent, because Android refuses to add a view that
	 * already has one; this must run before the pager adds the layouts. A view whose parent is
	 * null or not a ViewGroup would make the cast or call fail.
	 */
	private void romeveParent(View... view) {
		for (View v : view) {
			((ViewGroup) (v.getParent())).removeView(v);
		}
	}

	@Override
	protected void setListener() {
		qqLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens a web page and closes registration, so the user does not come back to this
				// screen.
				ModelManager.getInstance().getWebKitModel().showWebPage(RegisterActivity.this, 20, "");
				RegisterActivity.this.finish();
			}
		});
		sinaly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ModelManager.getInstance().getWebKitModel().showWebPage(RegisterActivity.this, 21, "");
				RegisterActivity.this.finish();
			}
		});
		phoneImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				phoneImage.setSelected(!phoneImage.isSelected());
				protocolFlag = !protocolFlag;
			}
		});
		codeBtn.setOnClickListener(this);
		phoneRegisterBtn.setOnClickListener(this);
		smsRegisterBtn.setOnClickListener(this);
		phone_agreement_tv.setOnClickListener(this);

	}

	/**
	 * Requests an SMS code for username on a background task and toasts the server's message. A
	 * null result shows nothing, and the countdown is started by the caller, not here.
	 */
	public void getCode() {
		new LeHttpTask<Void, Void, RegisterBean>(this, true) {

			@Override
			protected RegisterBean doInBackground(Void... arg0) {
				return LogonEngine.getInstance().sendCode(username);
			}

			@Override
			protected void onPostExecute(RegisterBean result) {
				super.onPostExecute(result);
				PromptManager.getInstance(RegisterActivity.this).closeProgressDialog();
				if (result != null) {
					CommonUtil.showToast(RegisterActivity.this, result.getMessage());
				}
			}
		}.executeRun();
	}

	/**
	 * Submits username, password, code and state; success is recognised only when the returned
	 * message equals the request_succeeds string.
	 */
	public void getResiter() {

		new LeHttpTask<Void, Void, RegisterBean>(this, true) {

			@Override
			protected RegisterBean doInBackground(Void... arg0) {
				return LogonEngine.getInstance().register(username, password, code, state);
			}

			@Override
			protected void onPostExecute(final RegisterBean result) {
				super.onPostExecute(result);
				PromptManager.getInstance(RegisterActivity.this).closeProgressDialog();
				if (result != null) {
					if (getString(R.string.request_succeeds).equals(result.getMessage())) {
						// On success the positive button reads "log in" and pressing it closes
						// this screen; any other message gets a confirm button that only dismisses
						// the dialog.
						surebtncontent = getString(R.string.log_in);
					} else {
						surebtncontent = getString(R.string.confirm);
					}
					message = result.getMessage();

					CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(RegisterActivity.this);
					builder.setTitle(getString(R.string.warm_prompt)).setMessage(message).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setPositiveButton(surebtncontent, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (getString(R.string.request_succeeds).equals(result.getMessage())) {
								RegisterActivity.this.finish();
							}
						}
					});
					builder.create().show();

				}
			}
		}.executeRun();
	}

	public void messagePhone() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("code", REGISTERCODE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The push message is sent before the number request starts, and it does not wait for that
		// request.
		PushHelper.sendData(this, jsonObject);
		new LeHttpTask<Void, Void, PhoneBean>(this, true) {

			@Override
			protected PhoneBean doInBackground(Void... params) {
				return LogonEngine.getInstance().requestRegisterPhone();
			}

			@Override
			protected void onPostExecute(PhoneBean result) {
				super.onPostExecute(result);
				PromptManager.getInstance(RegisterActivity.this).closeProgressDialog();
				if (result != null) {

					// Only status "1" stores and displays the number; otherwise the server's
					// message is toasted and registerTel keeps its old value.
					if ("1".equals(result.getStatus())) {
						registerTel = result.getValue();

						reTelTv.setText(registerTel);
					} else {
						CommonUtil.showToast(RegisterActivity.this, result.getMsg());
					}

				}
			}

		}.executeRun();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.getcode_btn:

			// Clicks during a running countdown do nothing, so repeated taps cannot send extra
			// code requests.
			if (recLen == 0) {
				username = mobileEt.getText().toString().trim();
				if (Maths.isMobileNO(username)) {
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					};
					// The first tick comes 1000 ms after scheduling and then one every 1000 ms, so
					// the button is locked for about 17 seconds: 16 visible counts plus the tick
					// that resets it.
					recLen = 16;
					// Daemon timer, so it does not keep the process alive; it is cancelled when
					// the countdown reaches 0 or when a new countdown replaces it.
					if (timer != null)
						timer.cancel();
					timer = new Timer(true);
					timer.schedule(task, 1000, 1000);
					getCode();

				} else
					CommonUtil.showToast(this, getString(R.string.phone_number_wrong_input_again));
			}
			break;
		case R.id.phone_agreement_tv:
			// 服务协议
			ModelManager.getInstance().getWebKitModel().showWebPage(this, 12, "");

			break;
		case R.id.register_phonebtn:
			/**
			 * 手机号注册Btn
			 * 
			 */

			if (protocolFlag) {
				state = 0;
				username = mobileEt.getText().toString().trim();
				code = codeEt.getText().toString().trim();
				password = mobilepasswordEt.getText().toString().trim();

				// Checks the number, then the code, then the password, so only the first empty
				// field is reported; the number format is checked only on the code button, not
				// here.
				if ("".equals(username)) {
					CommonUtil.showToast(this, getString(R.string.input_phone_number));

				} else if ("".equals(code)) {
					CommonUtil.showToast(this, getString(R.string.input_activation_code));
				} else if ("".equals(password)) {
					CommonUtil.showToast(this, getString(R.string.input_password));

				} else
					getResiter();
			} else {
				CommonUtil.showToast(this, getString(R.string.read_and_agree));
			}

			break;
		case R.id.register_smsbtn:

			/**
			 * 短信注册
			 */
			CommonUtil.smsRegisterTel = registerTel;
			// Passes the fetched number to the next page through a static field on CommonUtil, set
			// just before the page is opened.
			CommonUtil.startPage(this, 3);
			break;

		default:
			break;
		}
	}

	/**
	 * Pager over the two registration layouts, which the activity already holds; the views are
	 * kept and reused, not inflated per page.
	 */
	class RegisterAdater extends PagerAdapter implements ViewPager.OnPageChangeListener {
		List<View> registerView = new ArrayList<View>();
		/**
		 * Index 0 is phone registration and index 1 is SMS registration, in the same order as
		 * registerView.
		 */
		String[] titles = { getString(R.string.phone_register), getString(R.string.message_register) };
		Context context;

		public RegisterAdater(Context context) {
			super();
			romeveParent(phoneRegisterLy, smsRegisterLy);

			registerView.add(phoneRegisterLy);
			registerView.add(smsRegisterLy);
			this.context = context;
		}

		@Override
		public int getCount() {
			return registerView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the stored view but keeps it in the list, so the same view can be added
			// again when its page comes back.
			container.removeView(registerView.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View itemView = registerView.get(position);
			// Forces the view visible, whatever visibility it had in the inflated layout, before
			// it is added to the pager.
			itemView.setVisibility(View.VISIBLE);
			container.addView(itemView);
			return registerView.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

		}

	}
}
