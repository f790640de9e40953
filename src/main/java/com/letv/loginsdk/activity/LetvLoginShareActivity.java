/*
 * Shows the accounts saved on the device so the user can log in with one tap. The static entry
 * checks the stored accounts and either opens this screen for a result or sends the user to the
 * full login screen. onCreate reads every stored account into mSelectList, and getHasLoginAccount
 * binds the first two entries, or all of them after expansion, to the list. A tap stores the row's
 * position, view, token and name in fields that the network callbacks read later: the token is
 * checked with the server, the profile is fetched by uid, and the built UserBean is returned as
 * the activity result and passed to the registered success callback. If the token has expired, the
 * user can log in again or remove the account, whose row then slides out.
 */
package com.letv.loginsdk.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.ConductAccountInfo;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.ShowAccountNumberAdapter;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.LoginSdkDialogUtils;
import com.letv.loginsdk.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实现帐号分享效果的界面
 */
public class LetvLoginShareActivity extends Activity implements View.OnClickListener {

	private ImageView mImageView;
	/**
	 * Holds the more-accounts control. It is shown only when more than two accounts were read, and
	 * it is hidden once the full list has been expanded.
	 */
	private LinearLayout mLayoutMoreAccount;

	/**
	 * 获取到单点登录的对象
	 */
	List<Map<String, String>> mSelectList = new ArrayList<Map<String, String>>();

	private MyListView mListView;
	/**
	 * 添加一个用于连接服务器鉴权登录loading框
	 */
	View mLoadingView, mView;
	TextView mAccountTextView;
	/**
	 * Adapter currently bound to mListView. deleteCell replaces its list after the animation, so
	 * getHasLoginAccount must have set it before any row can be deleted.
	 */
	ShowAccountNumberAdapter mAdapter;
	int mItemClickPosition;//点击了第几个条目
	private boolean mFlagMoreAccount = false;// 设置更多按钮的标志
	/**
	 * Token and login name of the last tapped row. They are copied before the server check so the
	 * callbacks can restore the row label and save the token.
	 */
	String mSsotk,mAccountName;

	/**
	 * Filled from the profile response and sent back as the serializable extra userBean.
	 */
	UserBean mUserBean = new UserBean();

	private TextView mOtherLoginTextView, mMoreAccountTextView,
			mServicePhone;
	private ImageView mBackImageView;
	private LinearLayout mServicePhoneLayout;

	/**
	 * Opens the share screen only when the account helper returns accounts and reading LoginName
	 * succeeds for each one. A null array, or an exception for any account, sends the user to
	 * LetvLoginActivity instead.
	 */
	public static void lunch(final Activity context) {
		Account[] account = ConductAccountInfo.getInstance().getAccount(context);
		if (null != account) {
			if (account.length>0) {
				// 添加钩子，用于检测本地保存的用户信息是否出错，如果出错，提示登录
				AccountManager mAccountManager = AccountManager.get(context);
				// Stops at the first failing account, so the login screen opens once and the
				// remaining accounts are not checked.
				for (int i = 0; i < account.length; i++) {
					try {
						mAccountManager.getUserData(account[i],"LoginName");
					} catch (Exception e) {
						LogInfo.log("YDD", "==账户显示前catch：===" + e.toString());
						// 若钩子测试出本地保存的用户信息出错了，这里处理
						LetvLoginActivity.lunch(context, true);
						return;
					}
				}
				LogInfo.log("YDD", "==账户显示：===" + account.length);
				Intent intent = new Intent(context,
						LetvLoginShareActivity.class);
				// Started for a result with the SDK's login request code, so the caller receives
				// the result code LOGIN_SUCCESS set by this screen.
				context.startActivityForResult(intent, LoginSuccess.getInstance()
						.getmLoginRequestCode());
			}
		} else {
			LetvLoginActivity.lunch(context, true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letv_login_share);
		DataReportUtil.getInstance().reportEvent(
				LetvLoginSdkManager.platName+ "_page_share_PV",
				LetvLoginSdkManager.platName+ "_page_share_PV");
		// initUI must run first because it fills mSelectList, which getHasLoginAccount reads to
		// decide whether to show the list at all.
		initUI();
		getHasLoginAccount();
	}

	/**
	 * 初始化界面函数
	 */
	private void initUI() {
		mBackImageView = (ImageView) findViewById(R.id.imageView_loginShareActivity_Back);
		mOtherLoginTextView = (TextView) findViewById(R.id.otheraccount_textView);
		mMoreAccountTextView = (TextView) findViewById(R.id.moreaccount_textView);

		mImageView = (ImageView) findViewById(R.id.imageView_pulldown);
		
		//客服电话
		mServicePhoneLayout = (LinearLayout) findViewById(R.id.service_phone_layout);
		// 只有当CURRENTAREA为CN的情况下才显示该layout
		if(("CN").equals(LetvLoginSdkManager.CURRENTAREA)){
			mServicePhoneLayout.setVisibility(View.VISIBLE);
		}
		mServicePhone = (TextView) findViewById(R.id.service_phonenumber);
		mServicePhone.setPaintFlags(mServicePhone.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);//给textView加上下划线

		mListView = (MyListView) findViewById(R.id.listView_show_account);
		mListView.setVisibility(View.GONE);
		mLayoutMoreAccount = (LinearLayout) this
				.findViewById(R.id.linearlayout_moreaccount);
		mLayoutMoreAccount.setVisibility(View.GONE);

		mBackImageView.setOnClickListener(this);
		mOtherLoginTextView.setOnClickListener(this);
		mMoreAccountTextView.setOnClickListener(this);
		mServicePhone.setOnClickListener(this);
		mImageView.setOnClickListener(this);

		Map<String, String> map = null;
		// Any exception while reading accounts is logged and swallowed, including the one a null
		// account array raises on length. mSelectList then keeps whatever entries were added
		// before the failure, possibly none.
		try {
			AccountManager mAccountManager = AccountManager
					.get(LetvLoginShareActivity.this);
			Account[] account = ConductAccountInfo.getInstance().getAccount(this);
			if (0 < account.length) {
				LogInfo.log("YDD", "==账户显示：===" + account.length);
				// Walks the accounts from last to first, so mSelectList holds them in reverse
				// order. With accounts A, B, C the list becomes C, B, A, and the collapsed view
				// shows C and B.
				for (int i = account.length - 1; i >= 0; i--) {
					String loginName = mAccountManager.getUserData(account[i],"LoginName");
					String uid = mAccountManager.getUserData(account[i],"UID");
					String ssotoken = mAccountManager.getUserData(account[i],"SsoToken");
					String loginNum = mAccountManager.getUserData(account[i],"Login_num");
					LogInfo.log("YDD", "【" + i + "】账户名：" + loginName
							+ "  LoginNum:"
							+ loginNum);

					// A new map is created for each account, so every list entry is a separate
					// object.
					map = new HashMap<String, String>();
					map.put("KEY_LOGIN_NAME", loginName);
					map.put("KEY_LOGIN_UID", uid);
					map.put("KEY_LOGIN_SSOTOKEN", ssotoken);
					map.put("KEY_LOGIN_NUM", loginNum);
					mSelectList.add(map);
				}
			}
		} catch (Exception e) {
			LogInfo.log("YDD  AccountManager", "changeList Exception: "+ e.toString());
		}
		LogInfo.log("YDD===", "share listsize---" + mSelectList.size());
		/**
		 * 切换分享账户
		 */
		if (mSelectList.size() > 2) {
			// With three or more entries only two fit in the collapsed list, so the control for
			// the rest is shown. With exactly two, both are already visible.
			mLayoutMoreAccount.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Binds the stored accounts to the list and installs the tap handler. It is called from
	 * onCreate and again from onClick after expansion, and each call creates a new adapter. With
	 * an empty mSelectList nothing is shown and no listener is set.
	 */
	private void getHasLoginAccount() {
		if (mSelectList.size() >= 1) {
			mListView.setVisibility(View.VISIBLE);
			if (mFlagMoreAccount) {
				mAdapter = new ShowAccountNumberAdapter(mSelectList,
						LetvLoginShareActivity.this);
			} else {
				// In the collapsed view, copies the first one or two entries. Adapter positions 0
				// and 1 therefore match the same indexes in mSelectList, which the click handler
				// and deleteCell rely on.
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				list.add(mSelectList.get(0));
				if (mSelectList.size() >= 2) {
					list.add(mSelectList.get(1));
				}
				mAdapter = new ShowAccountNumberAdapter(list,
						LetvLoginShareActivity.this);
			}
			mListView.setDividerHeight(0);
			mListView.setAdapter(mAdapter);

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
					DataReportUtil.getInstance().reportEvent(
							LetvLoginSdkManager.platName
									+ "_page_share_click_login",
							LetvLoginSdkManager.platName
									+ "_page_share_click_login");
					// The loading indicator and label belong to the tapped row. They are kept in
					// fields because itemClickLogin and its callback hide the indicator and
					// restore the label afterwards.
					mLoadingView = view.findViewById(R.id.text_loading_layout);
					mAccountTextView = (TextView) view.findViewById(R.id.button_item_showaccount);

					mLoadingView.setVisibility(View.VISIBLE);
					mAccountTextView.setText("");
					mItemClickPosition = position;
					mView = view;//赋值view为了后面的deleteCell函数做动画使用
					// The position indexes mSelectList directly. This works because the adapter
					// always shows a leading part of that list.
					mSsotk = mSelectList.get(position).get("KEY_LOGIN_SSOTOKEN");
					mAccountName = mSelectList.get(position).get("KEY_LOGIN_NAME");
					itemClickLogin();
				}
			});

		}

	}

	/**
	 * TOKEN成功了,则去鉴权登录机否是可用
	 */
	final void itemClickLogin() {
		// 鉴权登录是否可用
		if (NetworkUtils.isNetworkAvailable()) {
			// 鉴权登录
			GetResponseTask.getGetResponseTaskInstance().judgeLoginTask(mSsotk,
					new SimpleResponse<JudgeLoginBean>() {
						@Override
						public void onNetworkResponse(VolleyRequest<JudgeLoginBean> request,JudgeLoginBean result, DataHull dataHull, VolleyResponse.NetworkResponseState state) {
							// The indicator is cleared and the name restored before the state is
							// checked, so the row recovers on every server outcome.
							LogInfo.log("YDD判断账号是否登录 返回 == " + state);
							mLoadingView.setVisibility(View.GONE);
							mAccountTextView.setText(mAccountName);
							if (state == VolleyResponse.NetworkResponseState.SUCCESS) {
								if (result != null) {
									DataReportUtil.getInstance().reportEvent(
											LetvLoginSdkManager.platName
													+ "_page_share_result_LoginSucces",
											LetvLoginSdkManager.platName
													+ "_page_share_result_LoginSucces");
									LogInfo.log("YDD判断账号是否登录 返回 == " + state
											+ "  result =="+ result.uid);
									// 保存SSo_TK
									PreferencesManager.getInstance().setSso_tk(mSsotk);
									
									// The token is saved in preferences and attached to the result
									// before the profile request, so it is stored even if the
									// profile fetch never completes.
									result.setSsoTK(mSsotk);
									UITools.showToast(LetvLoginShareActivity.this,R.string.login_success, LetvLoginSdkManager.loginShowControl);
									// Continues with the profile request. The screen closes only
									// from that request's callback.
									getUserInfoTask(result.uid);
								}
								
							} else {
								if (dataHull.errMsg == 1014) {// token失效
									accountTokenFailure(mItemClickPosition);
								} else {
									// Any failure other than the token code shows the server
									// message only when one is present. Otherwise the row simply
									// returns to its idle state.
									if (!TextUtils.isEmpty(dataHull.message)) {
										UITools.showToast(LetvLoginShareActivity.this,dataHull.message);
									}
								}
							}
						}
					});
		} else {
			// 不可用
			UITools.showToast(LetvLoginShareActivity.this,R.string.net_no);
			// Without a network no request is made, so the row is restored here instead of in a
			// callback.
			mLoadingView.setVisibility(View.GONE);
			mAccountTextView.setText(mAccountName);
		}
	}

	/**
	 * TOKEN失效
	 */
	final void accountTokenFailure(final int num) {
		// Confirming reopens the login screen with the expired account's name. Dismissing removes
		// the account from storage and animates its row away. If the helper reports exactly one
		// account, dismissing also opens the login screen and finishes this activity, and the
		// deletion and animation still run after that.
		new LoginSdkDialogUtils(LetvLoginShareActivity.this).dialogShow()
				.modifyTitle(getString(R.string.account_token_failure_dialog_title))
				.modifyContent(getString(R.string.account_token_failure_dialog_content))
				.modifySureBtnText(getResources().getString(R.string.account_token_failure_dialog_Yesbutton))
				.setDialogCallBack(new LoginSdkDialogSimpleBack() {
							@Override
							public void onSureBtnClick() {
								super.onSureBtnClick();
								// Reads mItemClickPosition rather than num. Both hold the tapped
								// position, since the response callback passes mItemClickPosition
								// in.
								LetvLoginActivity.lunch(LetvLoginShareActivity.this, false,true,mSelectList.get(mItemClickPosition).get("KEY_LOGIN_NAME"),false);
								
							}
							@Override
							public void onDissmissBtnCick() {
								super.onDissmissBtnCick();
								if(ConductAccountInfo.getInstance().getAccount(LetvLoginShareActivity.this).length == 1){
									LogInfo.log("YDD", "account.length是1");
									LetvLoginActivity.lunch(LetvLoginShareActivity.this,false);
									finish();
								}
								// Deletes by the stored token mSsotk, which is the token of the
								// tapped row.
								ConductAccountInfo.getInstance().deleteAccountData(LetvLoginShareActivity.this, mSsotk);
								deleteCell(mView, num);
							}
						});

	}

		/**
	 * 动画结束时的方法
	 * @param view
	 * @param position
	 */
	final void deleteCell(final View view, final int position) {
		// Removes the entry from mSelectList only when the slide-out ends, so the row stays bound
		// during the animation. The position must still index the same entry at that time.
		Animation.AnimationListener al = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				mSelectList.remove(position);
				/**必须添加这两句话，不然不刷新界面
				 * 传入已经在activity中定义好的mSelectList列表
				 * */
				mAdapter.setList(mSelectList);
				mAdapter.notifyDataSetChanged();
				LogInfo.log("YDD", " mSelectList == " + mSelectList.size()
						+ " mAdapter ==  " + mAdapter.getCount());
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation animation) {
			}
		};

		Animation animation = AnimationUtils.loadAnimation(
				LetvLoginShareActivity.this, R.anim.out_to_right);
		if (al != null) {
			animation.setAnimationListener(al);
		}
		// The view is the row saved in mView by the click handler.
		view.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageView_loginShareActivity_Back) {// Back
			finish();
		} else if (id == R.id.otheraccount_textView) {// 切换其他账号
			LetvLoginActivity.lunch(LetvLoginShareActivity.this, false);
		} else if (id == R.id.moreaccount_textView) {/** 已登录账户的更多账户 */
			// Acts only while the control is visible, so once the list is expanded a second press
			// does nothing.
			if (mLayoutMoreAccount.getVisibility() == View.VISIBLE) {
				mLayoutMoreAccount.setVisibility(View.GONE);
				mFlagMoreAccount = true;
				getHasLoginAccount();
			}
		} else if (id == R.id.imageView_pulldown) {//点击箭头，也进入更多帐号界面
			// Unlike the text control, the arrow expands the list whatever the control's current
			// visibility.
			mLayoutMoreAccount.setVisibility(View.GONE);//设置已隐藏
			mFlagMoreAccount = true; //这里这个标志很重要
			getHasLoginAccount();//重新进入这个旧的函数，生成listView
		} else if (id == R.id.service_phonenumber) {//拨打电话
			Intent intent = new Intent();   
			intent.setAction(Intent.ACTION_DIAL);   
			intent.setData(Uri.parse("tel:400 000 0000"));   
			startActivity(intent); 
		}
	}

	/**
	 * 保存用户信息的任务
	 */
	final void getUserInfoTask(String uId) {
		// Only the cached-response callback is overridden. The UserBean is therefore built only
		// from a result delivered there with state SUCCESS, and other states do nothing.
		GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(uId,
				new SimpleResponse<PersonalInfoBean>() {
					@Override
					public void onCacheResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result, DataHull dataHull, VolleyResponse.CacheResponseState state) {
						if (state == VolleyResponse.CacheResponseState.SUCCESS) {
							if (result != null) {
								LogInfo.log("YDD", "username"+ result.getUsername());
								mUserBean.setUsername(result.getUsername());
								mUserBean.setUid(result.getUid());
								mUserBean.setStatus(result.getStatus());
								mUserBean.setPicture(result.getPicture());
								mUserBean.setPicture200x200(result
										.getPicture200x200());
								mUserBean.setPicture70x70(result
										.getPicture70x70());
								mUserBean.setPicture50x50(result
										.getPicture50x50());
								mUserBean.setNickname(result.getNickname());
								mUserBean.setMobile(result.getMobile());
								mUserBean.setEmail(result.getEmail());
								// The profile result carries no token here, so the tapped row's
								// token is added to the bean.
								mUserBean.setSsoTK(mSsotk);

								Intent intent = new Intent();
								Bundle bd = new Bundle();
								LogInfo.log("YDD", "username"+ mUserBean.getUsername());
								bd.putSerializable("userBean", mUserBean);
								intent.putExtras(bd);
								// Result code LOGIN_SUCCESS carries the UserBean under the key userBean;
								// onActivityResult passes the same code on from the login screen.
								setResult(LoginConstant.LOGIN_SUCCESS,intent);// 用userbean发送
							
								// The success callback is optional. The activity result has
								// already been set before finish either way.
								LoginSuccessCallBack mLoginSuccessCallBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
								if (mLoginSuccessCallBack != null) {
									mLoginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, mUserBean);
								}
								finish();
							} else {
								// A successful cache state with a null result shows the network
								// message and leaves the screen open.
								UITools.showToast(LetvLoginShareActivity.this,R.string.net_no);
							}
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A LOGIN_SUCCESS result from the login screen is passed back unchanged and this screen closes;
		// other results, or a null intent, keep it open.
		if (resultCode == LoginConstant.LOGIN_SUCCESS) {
			if (data != null) {
				setResult(LoginConstant.LOGIN_SUCCESS, data);
				finish();
			}
		}
	}
}
