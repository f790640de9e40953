/*
 * Lists the user's one-key-pay bank cards for the current order and lets the user pick one before
 * opening FastPayPwdForgetActivity. loadCards fetches the cards on a worker thread, stores them in
 * cards and posts HANDLER_DATA_SHOW. The handler then dismisses the loading dialog and builds one
 * row per card in renderCardList. Tapping a row records selectedIndex and selectedCard. The button
 * then opens the next screen for a result, and results 1, 2 and 3 from it are passed up.
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.model.BankCard;
import com.letv.lepaysdk.model.QuickPayResult;
import com.letv.lepaysdk.network.Api;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.ImageLoadTask;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 一键支付密码修改与忘记密码.
 */
public class FastPayPwdEditForgetActivity extends BaseActivity {

	private Button selectCardButton;
	private LePayActionBar actionBar; // actionBar
	private ImageView backIcon;
	private RelativeLayout emptyLayout;
	List<BankCard> cards;
	LinearLayout cardListLayout;
	BankCard selectedCard;
	private TextView titleText;
	private LayoutInflater inflater;
	/**
	 * -1 means no card has been tapped. Any other value is an index into cards.
	 */
	int selectedIndex = -1;
	private boolean loaded = true;
	private LayoutInflater layoutInflater;
	private String[] stringArray = {"Abbaye de Belloc", "Abbaye du Mont des Cats", "Abertam"};
	private LinkedList<String> bankNames;

	/**
	 * Every message dismisses the loading dialog, but only HANDLER_DATA_SHOW builds the list. The
	 * failure message 0 only dismisses the dialog.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			LoadingDialog.dismiss(null);
			if (msg.what == Global.HANDLER_DATA_SHOW) {
				renderCardList();
			}
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_fastpay_pwd_edit_forget_activity"));
        inflater = LayoutInflater.from(this);
        initViews();
        bindListeners();
        // The handler message cannot be handled until onCreate returns on the main thread, so
        // cardListLayout, which is assigned below, is set before renderCardList uses it.
        loadCards();
        bankNames=new LinkedList<String>();
        bankNames.addAll(Arrays.asList(stringArray));
        layoutInflater = getLayoutInflater();
        cardListLayout = (LinearLayout) findViewById(ResourceUtil
        	.getId(this,"lepay_fastpay_pwd_edit_forget_list"));
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(ResourceUtil.getId(this, "lepay_actionbar_left_icon"));
        selectCardButton = (Button) this.findViewById(ResourceUtil.getId(this, "lepay_fastpay_pwd_selectcard_button"));
        actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
        if (40 == state) {
            actionBar.setTitle(this.getString(ResourceUtil.getStringId(this, "lepay_activity_title_forgetpassword")));
        } else if (10 == state) {
            actionBar.setTitle(this.getString(ResourceUtil.getStringId(this, "lepay_activity_title_pay")));
        }
    }

    private void bindListeners() {
        actionBar.setLeftButtonOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        selectCardButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!loaded) {
            		return; 
            	}
            	// With no selection, the next screen opens without extras and without waiting for
            	// a result. With a selection, it gets the state, the card and contextId on request
            	// code 100.
            	if (selectedIndex==-1) {
            		LogUtils.info("kong");
            		Intent intent = new Intent(FastPayPwdEditForgetActivity.this, FastPayPwdForgetActivity.class);
            	
            		startActivity(intent);
				} else {
					Intent intent = new Intent(FastPayPwdEditForgetActivity.this,FastPayPwdForgetActivity.class);
                	intent.putExtra("state", state);
                	intent.putExtra("bank", selectedCard);
                	intent.putExtra("lepay_context", contextId);
                	startActivityForResult(intent, 100);
				}
			}
		});
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only results 1, 2 and 3 on request 100 are passed up and close this screen. Other
    	// results leave it open.
    	if (requestCode == 100 && (resultCode == 1 || resultCode == 3 || resultCode == 2)) {
            setResult(resultCode);
            finish();
        }
    	super.onActivityResult(requestCode, resultCode, data);
	}
    /*
     * 查询信息列表的信息
     */
private void loadCards() {
    // When tradeInfo is null, nothing is requested and no dialog or list appears.
    if (tradeInfo != null ) {
        LoadingDialog.show(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
					QuickPayResult payResult = Api
							.requestLoadFastPaySelectCardChenkWithSign(sdkConfig
									.getToken(), tradeInfo.getLepay_order_no(),
									Global.ONE_KEY_PAY_STATE);
					String ret = payResult.getRet();
					if (null != ret && ret.equals("true")) {
						if (cards != null && cards.size() > 0) {
							cards.clear();
						}
						cards = payResult.getBanks();
						if (cards != null && Constants.DEBUG) {
							for (BankCard pay : cards) {
								LogUtils.log(Constants.TAG, getLocalClassName()
										.toString()
										+ " optional bankcards info:"
										+ pay.toString());
							}
						}

						handler.sendEmptyMessage(Global.HANDLER_DATA_SHOW);
					} else {
						// On failure the dialog is dismissed through the handler, and the server's
						// err_msg is shown as a toast.
						handler.sendEmptyMessage(0);
						showMessage(payResult.getErr_msg());
					}
				} catch (UnsupportedEncodingException e) {
					LogUtils.logException(e);
				}
            }

        }).start();
    }

}
/*
* 实例化接口加载的银行数据里面的列表的布局，并且选中一项即可。。
*/
final void renderCardList() {
	// A null or empty list hides the container. Otherwise one row is inflated per card and
	// appended to cardListLayout.
	final int count = cards == null ? 0 : cards.size();
	if (count == 0) {
		cardListLayout.setVisibility(View.GONE);
	} else {
		cardListLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < count; i++) {
			View convertView = inflater.inflate(
					ResourceUtil.getLayoutId(this,
							"lepay_bind_manage_bankcard_listitem"), null);
			final BankCard data = cards.get(i);
			TextView titleTextView = (TextView) convertView
					.findViewById(ResourceUtil.getId(this,
							"lepay_banklist_item_title"));
			TextView descTextView = (TextView) convertView
					.findViewById(ResourceUtil.getId(this,
							"lepay_banklist_item_desc"));
			ImageView iconView = (ImageView) convertView
					.findViewById(ResourceUtil
							.getId(this, "lepay_banklist_item_icon"));
			final CheckBox checkBox = (CheckBox) convertView
					.findViewById(ResourceUtil.getId(this,
							"lepay_banklist_item_checbox"));
			titleTextView.setText(data.getBankName());
			// The checkbox cannot be clicked directly. Only the row's click listener toggles it.
			checkBox.setClickable(false);
			descTextView.setText(data.getCardNo());
			 AsyncUtils.execute(new ImageLoadTask(data.getIcon(), iconView));
			final ImageView lineImageView = (ImageView) convertView
					.findViewById(ResourceUtil.getId(this,
							"lepay_bindcard_item_spilt"));
			// Only the last row hides its divider; for example, with three cards, rows 0 and 1
			// show one.
			if (i == count - 1) {
				lineImageView.setVisibility(ImageView.GONE);
			} else {
				lineImageView.setVisibility(ImageView.VISIBLE);
			}

			checkBox.setChecked(false);

			// The row index is stored as the tag, and the click listener reads it back to find the
			// card in cards.
			convertView.setTag(i);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!loaded) {
						return;
					}
					 CheckBox cb = (CheckBox) v
					 .findViewById(ResourceUtil.getId(v
					 .getContext(),
					 "lepay_banklist_item_checbox"));
					 // Only the tapped row's box is toggled. selectedIndex and selectedCard always
					 // follow the most recently tapped row.
					 cb.toggle();
					 selectedIndex = (Integer) v.getTag();
					 selectedCard = cards.get(selectedIndex);
					 selectCardButton.setText(getString(ResourceUtil.getStringId(FastPayPwdEditForgetActivity.this, "lepay_fastpay_pwd_selectButton")));
				}
			});
			cardListLayout.addView(convertView);
		}

	}
}

    /**
     * Posts the toast to the UI thread, so loadCards' worker thread can call it.
     */
    private void showMessage(final String text) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(FastPayPwdEditForgetActivity.this, text);
            }
        });
    }
}
