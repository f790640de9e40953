package com.letv.letvshop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;

import org.json.JSONObject;

/**
 * Complaints and suggestions (from the service tab, signed in): the text and an optional contact
 * go to the service server; an empty text is refused before sending.
 */
public class FeedbackActivity extends BaseActivity {

	private EditText contentEdit;
	private EditText contactEdit;
	private Button submitButton;
	private LetvShopAcyncHttpClient client;

	@Override
	protected void setLayout() {
		setContentView(R.layout.feedback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.feedback_title));
	}

	@Override
	protected void initView() {
		contentEdit = (EditText) findViewById(R.id.feedback_content_et);
		contactEdit = (EditText) findViewById(R.id.feedback_contact_et);
		submitButton = (Button) findViewById(R.id.feedback_submit_btn);
	}

	@Override
	protected void setListener() {
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	protected void initData() {
	}

	private void submit() {
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			CommonUtil.showToast(this, getString(R.string.feedback_empty));
			return;
		}
		submitButton.setEnabled(false);
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		java.util.Map<String, String> body = client.getEncryBodyMap(); // each call clears the body
		body.put("content", content);
		body.put("contact", contactEdit.getText().toString().trim());
		client.postMethod("https://mhome-go.store.example/api/service/addFeedback.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				submitButton.setEnabled(true);
				try {
					JSONObject jo = new JSONObject(client.getDecrypt(response));
					if (jo.optInt("status") == 200) {
						CommonUtil.showToast(FeedbackActivity.this, getString(R.string.feedback_thanks));
						finish();
					} else {
						CommonUtil.showToast(FeedbackActivity.this, jo.optString("message"));
					}
				} catch (Exception e) {
					CommonUtil.showToast(FeedbackActivity.this, getString(R.string.lepar_net_error));
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				submitButton.setEnabled(true);
				CommonUtil.showToast(FeedbackActivity.this, getString(R.string.lepar_net_error));
			}
		});
	}
}
