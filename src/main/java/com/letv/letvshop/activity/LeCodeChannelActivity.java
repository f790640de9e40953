/*
 * Screen where a user types a code and submits it. On load it asks the server whether the code
 * channel is active and stores the answer in Lecode_Flag. The title-bar button and the submit
 * button both trim the input, require a login through the logon model, and then branch on that
 * flag. A true flag fetches the products for the code and, on status 1, opens
 * LeCodeBuyingActivity; a false flag shows a toast; a null flag reruns the channel check instead
 * of fetching. The lecode field is written by the click handlers and read by each request that
 * sends the code.
 */
package com.letv.letvshop.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.LeCodeBean;
import com.letv.letvshop.command.ParserLeCodeChannel;
import com.letv.letvshop.command.ParserLeCodeProductInfo;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.engine.ServerEngine;
import com.letv.letvshop.entity.ResultLeCodeItem;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.net.LeHttpTask;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.widgets.PromptManager;

/**
 * 乐码
 */
public class LeCodeChannelActivity extends BaseActivity {

	private Context context;

	/**
	 * Annotated with the same view id as lecode_ll, so both fields are bound to one layout.
	 */
	@EAInjectView(id = R.id.lecode_ll)
	private LinearLayout linearlayout;

	@EAInjectView(id = R.id.lecode_txt1)
	private TextView lecode_txt1;

	@EAInjectView(id = R.id.lecode_txt2)
	private TextView lecode_txt2;

	@EAInjectView(id = R.id.lecode_txt3)
	private TextView lecode_txt3;

	@EAInjectView(id = R.id.lecode_txt4)
	private TextView lecode_txt4;

	@EAInjectView(id = R.id.textView1)
	private TextView textview1;

	@EAInjectView(id = R.id.input_lecode_tv)
	private TextView input_lecode_tv;

	@EAInjectView(id = R.id.lecode_code_et)
	private EditText codeEt;

	@EAInjectView(id = R.id.view_line)
	private View view_line;

	@EAInjectView(id = R.id.lecode_submit_btn)
	private Button submitBtn;

	@EAInjectView(id = R.id.lecode_ll)
	private LinearLayout lecode_ll;

	private String lecode;
	/**
	 * Three states: null until a channel check has been parsed into a non-null item, true when the
	 * server's lm_can_use is exactly "true", and false for any other value.
	 */
	private Boolean Lecode_Flag;

	@Override
	protected void setLayout() {
		setContentView(R.layout.ac_lecodechannel);
		// The toasts and the HTTP task below use this stored context.
		context = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These calls touch injected views, so they need super.onCreate to have set the layout and
		// filled the annotated fields first.
		AdaptiveEngine.heightAdaptive(1080, 350.0, lecode_ll);

		AdaptiveEngine.marginNew(1080, 0, 40, 0, 40, input_lecode_tv);
		AdaptiveEngine.textSizeAdaptive(1080, 38, input_lecode_tv);

		AdaptiveEngine.textSizeAdaptive(1080, 70, codeEt);
		AdaptiveEngine.widthAdaptive(1080, 878.0, codeEt);

		AdaptiveEngine.textSizeAdaptive(1080, 42,
				lecode_txt1, lecode_txt2, lecode_txt3,
				lecode_txt4);
	}

	@Override
	protected void initView() {
		setTitle(R.string.lecode_title);
		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT,
				R.string.addextension_sure);
		titleUtil.setRightBtnListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Trimming before the empty test makes input of only spaces, such as "   ", count
				// as empty and show the no-code toast.
				lecode = codeEt.getText().toString().trim();
				if (TextUtils.isEmpty(lecode)) {
					CommonUtil.showToast(context, R.string.lecode_no_code);
				} else {
					// Nothing past this point runs unless the logon callback's successRun fires.
					ModelManager
							.getInstance()
							.getLogonModel()
							.showLogonPage(LeCodeChannelActivity.this,
									new ILogonCallBack() {

										@Override
										public void successRun() {
											// With no channel result yet, this submit only reruns
											// the check; it does not fetch products, so the user
											// must submit again once the flag is set.
											if (Lecode_Flag == null) {
												lecodeIsActive();
											} else if (Lecode_Flag) {
												lecodeProductInfo();
											} else {
												CommonUtil
														.showToast(
																context,
																R.string.lecode_code_active);
											}
										}
									});
				}
			}
		});
	}

	@Override
	protected void initData() {
		// The channel check starts when the screen's data loads and runs again on a submit only
		// while no result has arrived, so the result is the first one the server gave.
		lecodeIsActive();

	}

	@Override
	public void PhoneAdaptive() {
		super.PhoneAdaptive();
	}

	@Override
	protected void setListener() {
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Repeats the title-bar handler in initView step for step, so the two buttons
				// behave the same only while both are kept alike.
				lecode = codeEt.getText().toString().trim();
				if (TextUtils.isEmpty(lecode)) {
					CommonUtil.showToast(context, R.string.lecode_no_code);
				} else {
					ModelManager.getInstance().getLogonModel()
							.showLogonPage(LeCodeChannelActivity.this,new ILogonCallBack() {
										@Override
										public void successRun() {
											if (Lecode_Flag == null) {
												lecodeIsActive();
											}else if (Lecode_Flag) {
												lecodeProductInfo();
											} else {
												CommonUtil.showToast(context,R.string.lecode_code_active);
											}
										}
									});
				}

			}
		});

	}

	/**
	 * 获取乐码在线
	 */
	public void lecodeProductInfo() {
		new LeHttpTask<Void, Void, LeCodeBean>(context, true) {

			@Override
			protected LeCodeBean doInBackground(Void... arg0) {
				return ServerEngine.getInstance().getLeCodeProduct(lecode);
			}

			@Override
			protected void onPostExecute(LeCodeBean result) {
				super.onPostExecute(result);
				// The dialog closes before the null check, so it closes even when no bean came
				// back.
				PromptManager.getInstance(LeCodeChannelActivity.this)
						.closeProgressDialog();
				// A null bean shows nothing. Status 1 passes the bean under "ProductList" and the
				// trimmed code under "lecode" to LeCodeBuyingActivity, and any other status shows
				// the server's message.
				if (result != null) {
					if (1 == result.status) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("ProductList", result);
						bundle.putString("lecode", lecode);
						intoActivity(LeCodeBuyingActivity.class, bundle);
					} else {
						CommonUtil.showToast(context, result.message);
					}
				}
			}
		}.executeRun();
	}

	/**
	 * 判断乐码通道是否激活
	 */
	public void lecodeIsActive() {
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient();
		// Sends a GET with no parameters, and only the success path logs and parses the body.
		client.getMethod("http://promotions.shop.example/api/web/query/hasActiveLmChanels.json",
						null, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(String content) {
								// The network failure path only calls the base handler, so on
								// failure Lecode_Flag stays null until a later submit reruns the check.
								EALogger.i("http", "判断乐码通道是否激活:" + content);
								parserJson(content);
								super.onSuccess(content);
							}

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
							}
						});
	}

	/**
	 * 解析是否激活
	 * 
	 * @param json
	 */
	protected void parserJson(String json) {
		// Registers the parser under the name doCommand looks up next, so the registration repeats
		// on every response.
		getEAApplication().registerCommand("ParserLeCodeChannel",
				ParserLeCodeChannel.class);
		EARequest request = new EARequest();
		request.setData(json);
		doCommand("ParserLeCodeChannel", request, new EAIResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(EAResponse response) {
				ResultLeCodeItem result = (ResultLeCodeItem) response.getData();
				// Closes the dialog before the null check, so it closes even when parsing gave no
				// item.
				PromptManager.getInstance(LeCodeChannelActivity.this)
						.closeProgressDialog();

				// A null item, like the empty onFailure, leaves Lecode_Flag as it was, so a later
				// submit may still see null and rerun the check.
				if (result != null) {
					// Exact, case-sensitive match: "true" sets the flag, while "TRUE", "1" or a
					// null value all give false.
					if ("true".equals(result.getLm_can_use())) {
						Lecode_Flag = true;
					} else {
						Lecode_Flag = false;
					}
				}
			}

			@Override
			public void onFailure(EAResponse response) {

			}

			@Override
			public void onRuning(EAResponse response) {

			}

			@Override
			public void onFinish() {

			}
		}, false);
	}

	/**
	 * 获取乐码线下综合信息
	 */
	public void lecodeProductInfo1() {
		// Reads lecode as set by a submit click, sends it as CODE_NUMBER with SPECIAL_TYPE set to
		// "0", and hands the body to parserLeCodeProductJson.
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(true);
		RequestParams parms = new RequestParams();
		parms.put("CODE_NUMBER", lecode);
		parms.put("SPECIAL_TYPE", "0");
		client.getMethod("http://promotions.shop.example/api/web/query/getLmProdsBylmcode.json",
						parms, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(String content) {
								EALogger.i("http", "乐码购买产品:" + content);
								parserLeCodeProductJson(content);
								super.onSuccess(content);
							}

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
							}
						});
	}

	/**
	 * 获取乐码线下综合信息
	 * 
	 * @param json
	 */
	protected void parserLeCodeProductJson(String json) {
		getEAApplication().registerCommand("ParserLeCodeProductInfo",
				ParserLeCodeProductInfo.class);
		EARequest request = new EARequest();
		request.setData(json);

		doCommand("ParserLeCodeProductInfo", request, new EAIResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(EAResponse response) {
				LeCodeBean result = (LeCodeBean) response.getData();
				PromptManager.getInstance(LeCodeChannelActivity.this)
						.closeProgressDialog();

				// Handles the bean the same way lecodeProductInfo's onPostExecute does: status 1
				// opens LeCodeBuyingActivity, any other status shows the message, and a null bean
				// or a parse failure shows nothing.
				if (result != null) {
					if (1 == result.status) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("ProductList",
								result);
						bundle.putString("lecode", lecode);
						intoActivity(LeCodeBuyingActivity.class, bundle);
					} else {
						CommonUtil.showToast(context, result.message);
					}
				}
			}

			@Override
			public void onFailure(EAResponse response) {

			}

			@Override
			public void onRuning(EAResponse response) {

			}

			@Override
			public void onFinish() {

			}
		}, false);
	}
}
