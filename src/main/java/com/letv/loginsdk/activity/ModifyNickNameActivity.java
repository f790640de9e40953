/*
 * Lets the user edit and submit their nickname. The text field starts with input disabled and Save
 * greyed out. A touch or click on the field switches it to text input, and the first text change
 * enables Save and marks the nickname as changed. Saving validates the text and sends it through
 * GetResponseTask. On success, normal mode opens PersonalInfoActivity and finishes with result
 * 4096, while shortcut mode reports the new name to the ModifyNickNameSuccess singleton. Leaving
 * through the back image or the back key asks to save first if the text changed.
 */
package com.letv.loginsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UpdateUserInfoBean;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.callback.ModifyNickNameSuccess;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.ClearEditText;
import com.letv.loginsdk.view.LoginSdkDialogUtils;

/**
 * 修改昵称页面
 */
public class ModifyNickNameActivity extends Activity implements View.OnClickListener {

	ClearEditText mNickNameEditText;
	String mNickName;
	String mUid;
	private ImageView mGoBackImg;
	private TextView mSaveText;

	/**
	 * Set by the text watcher on the first edit. pressGoBack reads it to decide whether to prompt.
	 */
	private boolean mNickNameIsChange = false;
	boolean mIsShortcutModify = false; //是否为快捷修改昵称

	/**
	 * Starts the screen in normal mode: no SHORTCUTMODIFY extra is added, so mIsShortcutModify
	 * stays false. Request code is 0.
	 */
	public static void lunch(String nickName, String uid, Activity activity) {
		Intent intent = new Intent(activity, ModifyNickNameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("NICKNAME", nickName);
		bundle.putString("UID", uid);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}

	public static void lunch(Boolean isShortcutModify, String nickName, String uid, Activity activity) {
		Intent intent = new Intent(activity, ModifyNickNameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("SHORTCUTMODIFY", isShortcutModify);
		bundle.putString("NICKNAME", nickName);
		bundle.putString("UID", uid);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.modify_nick_name_activity);
		initView();
		initData();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mNickNameEditText = (ClearEditText) findViewById(R.id.nick_name_edittext);
		 //禁用EditText的输入
       mNickNameEditText.setInputType(InputType.TYPE_NULL);
		
		mGoBackImg = (ImageView) findViewById(R.id.btn_back_ModifyNicknameActivity);
		mSaveText = (TextView) findViewById(R.id.save_nickname);
		 //禁用右上角的按钮点击
        mSaveText.setEnabled(false);
        mSaveText.setTextColor(this.getResources().getColor(R.color.letv_color_999999));
        
		mGoBackImg.setOnClickListener(this);
		mSaveText.setOnClickListener(this);
		
		//EditText的点击事件
		mNickNameEditText.setOnClickListener(this);
		
		mNickNameEditText.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mNickNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		        // Returning false lets the EditText still handle the touch itself (focus, cursor)
		        // after its input type is switched.
		        return false;  
			}
		}); 
	}


	/**
	 * 初始化数据
	 */
	private void initData() {
		Bundle args = getIntent().getExtras();
		mUid = args.getString("UID");
		mNickNameEditText.setText((args.getString("NICKNAME")));
		// The watcher is attached after the initial setText, so loading the current nickname
		// neither enables Save nor counts as a change.
		mNickNameEditText.addTextChangedListener(new LoginOnTextChangeListener());
		// Only the shortcut overload of lunch puts this key. Otherwise the default false is kept.
		if(args.containsKey("SHORTCUTMODIFY")){
			mIsShortcutModify = args.getBoolean("SHORTCUTMODIFY");
		}

	}

	/**
	 * 文本框变化监听
	 */
	class LoginOnTextChangeListener implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@SuppressLint("ResourceAsColor") @Override
		public void afterTextChanged(Editable s) {
			// Stores the trimmed text, which is what the shortcut callback later reports. The
			// update request itself sends the untrimmed field text.
			mNickName = (mNickNameEditText.getText().toString()).trim();
				mSaveText.setEnabled(true);
		        mSaveText.setTextColor(ModifyNickNameActivity.this.getResources().getColor(R.color.letv_color_00a0e9));
			mNickNameIsChange = true;
			
		}
	}

	@Override
	public void onClick(View v) {

		if (v == mGoBackImg) {
			pressGoBack();
		} else if(v == mNickNameEditText){
			mNickNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		else if (v == mSaveText) {
			saveNickName();
		}

	}

	/**
	 * 保存昵称
	 */
	final void saveNickName() {
		UITools.hideSoftkeyboard(this);
		//禁用EditText的输入
	    mNickNameEditText.setInputType(InputType.TYPE_NULL);
	    
		// An empty field re-enables input and shows a toast. A format failure only shows a toast
		// and leaves input disabled until the next touch or click.
		if (TextUtils.isEmpty(mNickNameEditText.getText())) {
			mNickNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			UITools.showToast(this, R.string.personalinfo_head_nickname_cannot_empty);
		} else if (!LetvUtils.nickNameFormat(mNickNameEditText.getText().toString().trim())) {
			UITools.showToast(this, R.string.input_right_nickname);
		} else {
			updateNickName();
		}
	}

	/**
	 * 返回
	 */
	private void pressGoBack() {
		// With unsaved changes, confirm tries to save (and may stay on the screen if validation
		// fails), while dismiss finishes without saving.
		if(mNickNameIsChange){
			new LoginSdkDialogUtils(this)
			.dialogShow()
			.modifyTitle(getString(R.string.nicknamechange_prompt_dialog_title))
			.modifyContent(getString(R.string.nicknamechange_prompt_dialog_content))
			.modifySureBtnText(getString(R.string.nicknamechange_prompt_dialog_yesbutton))
			.setDialogCallBack(new LoginSdkDialogSimpleBack(){
				@Override
				public void onSureBtnClick() {
					super.onSureBtnClick();
					saveNickName();
				}
				@Override
				public void onDissmissBtnCick() {
					super.onDissmissBtnCick();
					finish();
				}
			});
		}else{
			finish();
		}
	}

	/**
	 * 提交昵称修改
	 */
	private void updateNickName() {
		// Offline, the request is skipped and the field keeps the TYPE_NULL input set by
		// saveNickName.
		if (!NetworkUtils.isNetworkAvailable()) {
			UITools.showToast(this, R.string.net_no);
			return;
		}

		GetResponseTask.getGetResponseTaskInstance().updateUserNickName(mUid, mNickNameEditText.getText().toString(),
				new SimpleResponse<UpdateUserInfoBean>() {
					@Override
					public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result,
							DataHull hull, VolleyResponse.NetworkResponseState state) {
						switch (state) {
						case SUCCESS:
							LogInfo.log("updateNickName success ");

							if(!mIsShortcutModify){
								PreferencesManager preferencesManager = PreferencesManager.getInstance();
								PersonalInfoActivity.lunch(ModifyNickNameActivity.this, mUid, preferencesManager.getSso_tk());
								// Normal mode opens PersonalInfoActivity with the uid and the
								// stored sso token, then returns result code 4096 to the caller.
								setResult(4096);
								finish();
							}else{
								ModifyNickNameSuccess.getInstance().callBack(mNickName, mUid);
								finish();
							}
							break;
						default:
							// Any non-success state re-enables typing and shows the server or
							// network message from the hull.
							mNickNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
							UITools.showToast(ModifyNickNameActivity.this, hull.message);
							break;
						}
					}
				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed here so it follows the same unsaved-change prompt as
		// the back image.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressGoBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}

}
