/*
 * Collects a debit card number, phone, real name and ID number for a payment. Fields are checked
 * as focus leaves them, and on submit all four go to the server with the order number on a
 * background thread. On success the screen opens CardNoteVerifyActivity in state 30 with the
 * returned card token, phone and amount, using request code 100. Results 10, 20 and 5 from that
 * screen are passed up unchanged, and result 10 also carries the token. Worker threads post toasts
 * through showMessage and field clears through runOnUiThread.
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.model.Bindcard;
import com.letv.lepaysdk.model.QuickPayResult;
import com.letv.lepaysdk.network.Api;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.MoneyUtil;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.view.CardNumberFormatter;
import com.letv.lepaysdk.view.LePayActionBar;

import java.io.UnsupportedEncodingException;

public class DebitCardInfoVerifyActivity extends BaseActivity {

    private EditText mobileEdit, idNumberEdit;
    EditText realNameEdit;
    private EditText cardNoEdit;
    private CheckBox agreeCheckBox;
    private TextView protocolText;
    private Button submitButton;
    private TextView amountText;
    private LePayActionBar actionBar;
    ImageView  bankIcon;
    /**
     * Set from a successful submitCardInfo response, passed to CardNoteVerifyActivity and returned
     * under "credittoken" on result 10.
     */
    String creditToken;
    String paymodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_debit_card_info_verify_activity"));
        initViews();
        bindListeners();
    }

    /*
     * 找到所有的用到的控件
     */
    private void initViews() {
        // Also written out in onSaveInstanceState.
        state = getIntent().getIntExtra("state", 0);
        paymodeId=getIntent().getStringExtra("paymodeId");
        actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
        amountText = (TextView) findViewById(ResourceUtil.getId(this, "lepay_debitcard_tv_paymoneyvalue"));
        bankIcon = (ImageView) findViewById(ResourceUtil.getId(this, "lepay_bank_icon"));
        // tradeInfo must already be set when this runs, because the amount is rendered at once.
        amountText.setText(MoneyUtil.formatAmount(tradeInfo.getAmount()) + "元");
        cardNoEdit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_cardNo"));
        mobileEdit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_mobile"));
        realNameEdit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_real_name"));
        idNumberEdit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_id_card_number"));
        protocolText = (TextView) findViewById(ResourceUtil.getId(this, "lepay_tv_debit_card_pay_protocol"));
        agreeCheckBox = (CheckBox) findViewById(ResourceUtil.getId(this, "lepay_debit_card_rb_select"));
        // The agreement box starts checked, so submitCardInfo's first check passes unless the user
        // unchecks it.
        agreeCheckBox.setChecked(true);
        submitButton = (Button) findViewById(ResourceUtil.getId(this, "lepay_bt_debit_cardbind_submit"));
    }

    /*
     * 绑定点击事件監聽
     */
    private void bindListeners() {
        actionBar.setLeftButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        protocolText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(
                		DebitCardInfoVerifyActivity.this,
                        ProtocolActivity.class));
            }
        });
        
        // Groups the digits with spaces as the user types. Every later read strips the spaces
        // before the number is checked or sent.
        CardNumberFormatter.attach(cardNoEdit, ' ', 4);
        cardNoEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					checkCardNo();
				}
			}
		});
        
        mobileEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					checkMobile();
				}
			}

		});
        
        realNameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					
				}
			}
		});
        
        idNumberEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					checkIdNumber();
				}
			}
		});
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                submitCardInfo();
            }
        });
    }
    
    /**
     * Flags only an empty value or one shorter than 15 characters. Any value of 15 or more
     * characters passes with no further check. The null test never fires, because trim() returns a
     * string.
     */
    final void checkIdNumber() {
		String idNumberString = idNumberEdit.getText().toString().trim();
		if (null == idNumberString  || idNumberString.length() <= 0) {
			ToastUtil.show(DebitCardInfoVerifyActivity.this, getString(ResourceUtil.getStringId(this, "lepay_id_card_number_no_blank")));
		} else if(idNumberString.length() < 15){
			ToastUtil.show(DebitCardInfoVerifyActivity.this, getString(ResourceUtil.getStringId(this, "lepay_id_card_number_pattern_erro")));
		}
	}
    
    /** 校验卡号 */
	final void checkCardNo() {
		// Spaces are removed first; for example, "6222 0000 1111 2222" becomes 16 digits. More
		// than 11 digits triggers a server lookup, and 11 or fewer gets a toast and clears the
		// field.
		final String cardNoStr = cardNoEdit.getText().toString().trim().replaceAll(" ", "");
		if (TextUtils.isEmpty(cardNoStr)) {
			ToastUtil.show(DebitCardInfoVerifyActivity.this,getString(ResourceUtil.getStringId(this, "lepay_please_input_card_number")));
		} else {
			int length = cardNoStr.length();
			if (length > 11) {
				LogUtils.info("cardNoStr length=" + length);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Bindcard card = Api.loadBankCardInfo(sdkConfig.getToken(), cardNoStr);
							String dataCardStr = card == null ? null : card.getRet();
							LogUtils.info("dataCardStr" + dataCardStr);
							// On "true", the Bindcard is kept as the field's tag and the bank name
							// and card type are shown. On "false", the server's ret_desc is shown
							// and the field is cleared on the UI thread. Any other ret, or a null
							// card, does nothing.
							if (card != null && "true".equals(dataCardStr)) {
								cardNoEdit.setTag(card);
								showMessage(card.getBankname() + "  "+ card.getCard_type_name());
								loadCardInfo();
							}
							if ("false".equals(dataCardStr)) {
								LogUtils.info("储蓄卡号输入错误，请重新输入");
								ToastUtil.show(DebitCardInfoVerifyActivity.this,card.getRet_desc());
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										cardNoEdit.setText("");
									}
								});
							}
						} catch (UnsupportedEncodingException e) {
							LogUtils.debug("UnsupportedEncodingException: "+ e.getClass());
						}
					}
				}).start();
			} else {
				LogUtils.info("储蓄卡号输入有误，请重新输入");
				ToastUtil.show(DebitCardInfoVerifyActivity.this,getString(ResourceUtil.getStringId(this, "lepay_debit_card_number_erro_tip")));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cardNoEdit.setText("");
					}
				});
			}
		}
	}
    
    /**
     * Only shows toasts. It never clears the field, unlike checkCardNo.
     */
    final void checkMobile() {
		String strMobile= mobileEdit.getText().toString().trim();
		if (strMobile == null || strMobile.length() == 0) {
			ToastUtil.show(DebitCardInfoVerifyActivity.this, getString(ResourceUtil.getStringId(this, "lepay_please_input_phone_number")));
		} else if (!NetworkUtils.isMobileNum(strMobile)) {
			ToastUtil.show(DebitCardInfoVerifyActivity.this,getString(ResourceUtil.getStringId(this, "lepay_cardinfo_verify_toast_inputmobile")));
		}
	}
    
    /**
     * The agreement is checked first, then all four fields must be non-empty, and only then is the
     * request sent. The card number loses its spaces, but the other fields are sent untrimmed, and
     * the focus checks are not run again here.
     */
    final void submitCardInfo() {
		final String cardNumber = cardNoEdit.getText().toString().trim().replaceAll(" ", "");
		final String mobile = mobileEdit.getText().toString();
		final String name = realNameEdit.getText().toString();
		final String idNumber = idNumberEdit.getText().toString();
		if (!agreeCheckBox.isChecked()) {
			ToastUtil.show(DebitCardInfoVerifyActivity.this,
					getString(ResourceUtil.getStringId(this,
							"lepay_cardinfo_verify_toast_agree")));
			LogUtils.info(getString(ResourceUtil.getStringId(this,
					"lepay_cardinfo_verify_toast_agree")));
		} else if (!TextUtils.isEmpty(cardNumber)
				&& !TextUtils.isEmpty(mobile)
				&& !TextUtils.isEmpty(name) 
				&& !TextUtils.isEmpty(idNumber)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						QuickPayResult result = Api.requestCardInfoValid(
								sdkConfig.getToken(), tradeInfo.getLepay_order_no(),
								10, cardNumber, mobile,name,idNumber);
						String ret = result.getRet();
						if (null != ret && ret.equals("true")) {
							creditToken = result.getCreditcard_token();
							showMessage(getString(ResourceUtil.getStringId(
									DebitCardInfoVerifyActivity.this,
									"lepay_cardinfo_verify_authentication_ok")));
							Intent intent = new Intent(
									DebitCardInfoVerifyActivity.this,
									CardNoteVerifyActivity.class);
							// CardNoteVerifyActivity reads the token as "mCreditcardToken", the
							// phone as "mobile" and the flow as "state". State 30 makes it show
							// the amount and CVV2 rows and use pay verification.
							intent.putExtra("mCreditcardToken", creditToken);
							intent.putExtra("paymodeId", paymodeId);
							intent.putExtra("lepay_context", contextId);
							intent.putExtra("state", 30);
							intent.putExtra("mobile", mobile);
							intent.putExtra(Global.PAY_AMOUNT,tradeInfo.getAmount());
							startActivityForResult(intent, 100);
						} else {
							showMessage(result.getRet_desc());
						}
					} catch (UnsupportedEncodingException e) {
						LogUtils.logException(e);
					}
				}
			}).start();
		} else {
			ToastUtil.show(DebitCardInfoVerifyActivity.this,getString(ResourceUtil.getStringId(this,"lepay_please_input_all_info")));
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         // Only resultCode is examined, so any request code with result 10, 20 or 5 closes this
         // screen too. Other results keep it open.
         switch (resultCode) {
         case 10:
        	 Intent intent = new Intent();
        	 intent.putExtra("credittoken", creditToken);
             setResult(10, intent);
             finish();
             break;
         case 20:
        	 setResult(20);
             finish();
             break;
         case 5:
        	 setResult(5);
             finish();
             break;
         default:
             break;
         }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The card number is saved without its grouping spaces.
        outState.putInt("state", state);
        outState.putString("card_no", cardNoEdit.getText().toString().replaceAll(" ", ""));
        outState.putString("mobile", mobileEdit.getText().toString());
        outState.putString("name",realNameEdit.getText().toString());
        outState.putString("id_number",idNumberEdit.getText().toString());

        LogUtils.debug("------onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    /*
     * 显示提示信息
     * @param text
     */
    private void showMessage(final String text) {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastUtil.show(DebitCardInfoVerifyActivity.this, text);
            }
        });
    }

    /**
     * 查询认证信息
     */
    final void loadCardInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                } catch (Exception e) {
                    LogUtils.logError(Constants.TAG, "loadCardInfo()" + e.getClass(), null);
                }

            }
        }).start();
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }

    };
}
