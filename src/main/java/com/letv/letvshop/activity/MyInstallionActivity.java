/*
 * Shows the signed-in user's installation and repair applications in a list, or an empty panel
 * with install and repair entry points when there are none. Each onResume resets the stored list,
 * hides the empty panel and posts a request with the user cookie. The raw reply goes to the
 * ParserInstallion command, and the BaseList it returns decides which view is shown and what the
 * title bar's right button does. The list field is replaced only when the adapter gets a non-empty
 * result, so item clicks index the same rows the list view shows. The progress dialog opened
 * before the request is closed on HTTP failure and in the command's success and failure callbacks.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.MyInstallionAdapter;
import com.letv.letvshop.app.ConfigImageLoader;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.ParserInstallion;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.InstallionItem;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyInstallionActivity extends BaseActivity {

	private ImageLoader imageLoader;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	
	/**
	 * Rows behind the list view for click handling: an empty list after each onResume, then the
	 * parsed entity list once a non-empty reply arrives.
	 */
	private List<InstallionItem> list;
	
	/**
	 * Hold the chosen row's apply id and return type only long enough to put them into the detail
	 * screen's Bundle.
	 */
	private String apply_id,apply_type;
	@EAInjectView(id = R.id.repair_text)
	private TextView repairTv;
	@EAInjectView(id = R.id.hot_product)
	private LinearLayout hotProductList;
	@EAInjectView(id = R.id.no_installion_rl)
	private View noInstallionRL;
	@EAInjectView(id = R.id.my_installion_listView)
	private ListView myInstalionLv;
	@EAInjectView(id = R.id.hot_product_ll)
	private FrameLayout hot_product_ll;
	@EAInjectView(id = R.id.repair_image)
	private ImageView nulldata_image;
	@EAInjectView(id = R.id.install_rl)
	private RelativeLayout installRL;
	@EAInjectView(id = R.id.repair_rl)
	private RelativeLayout repairRL;
	@Override
	public void PhoneAdaptive() {
		AdaptiveEngine.marginAdaptive(320, 0, 0, 0, 20, myInstalionLv);
		super.PhoneAdaptive();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.myinstallion);

		ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.red_f053));
		String reapairString = getString(R.string.no_content);
		SpannableStringBuilder builder = new SpannableStringBuilder(
				reapairString);
		// Colors the last nine characters of the no_content string with red_f053 and leaves the
		// rest plain; for a 20-character string the span runs from 11 to 20. The string must be at
		// least nine characters long, or setSpan gets a negative start and throws.
		builder.setSpan(blueSpan, reapairString.length() - 9,
				reapairString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		repairTv.setText(builder);
		nulldata_image.setBackgroundResource(R.drawable.pic_service_repair);

	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.installion_title));
		mInflater = LayoutInflater.from(this);
		imageLoader = ConfigImageLoader.getImageLoader();
		options = ConfigImageLoader.getDisplayImageOptions();

	}

	
	protected void onResume() {
		super.onResume();

		// A fresh empty list means a click that comes before the new reply finds no rows and does
		// nothing, instead of indexing rows from the last visit.
		list = new ArrayList<InstallionItem>();
		getInstallionlist();
		// The empty panel stays hidden while the request runs; parserJson shows it again only for
		// a status-200 reply with no rows.
		noInstallionRL.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		myInstalionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The guard skips clicks while list is still the empty list set in onResume;
				// otherwise position indexes list, which is the same list handed to the adapter.
				if (list != null && list.size() > 0) {
					apply_id = list.get(position).getApply_id();
					// The item's return type is passed under the apply_type key, next to apply_id,
					// for InstallionDetailActivity.
					apply_type=list.get(position).getReturn_type();
					Bundle bundle = new Bundle();
					bundle.putString("apply_id", apply_id);
					bundle.putString("apply_type",apply_type);
					intoActivity(InstallionDetailActivity.class, bundle);
				}
			}
		});
		installRL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				// The Appointment extra picks the mode of the next screen: INSTALL from the install
				// entry, REPAIR from the repair entry.
				bundle.putInt("Appointment", AppointmentInstallActivity.INSTALL);
				intoActivity(AppointmentInstallActivity.class,bundle);
			}
		});
		repairRL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle=new Bundle();
				bundle.putInt("Appointment", AppointmentInstallActivity.REPAIR);
				intoActivity(AppointmentInstallActivity.class,bundle);
			}
		});
		repairTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// CommonUtil.TAG is a static field, so the value assigned here stays in place for
				// any later code that reads it, not only for the phoneContactUtils call that
				// follows.
				CommonUtil.TAG = "555-0100";
				CommonUtil.phoneContactUtils(MyInstallionActivity.this, 2);
			}
		});
	}

	public void getInstallionlist() {
		// The dialog opened here is not closed on this path; the HTTP failure handler below or
		// parserJson's command callbacks close it.
		PromptManager.getInstance(this).showProgressDialog();

		String url = "https://mrefund.shop.example/api/query/getTVRefoundOrdersList.json";
		// A new client is built on each call, carrying the user cookie from CookieUtil.
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(
				CookieUtil.getuCookie(), true, 27);
		client.postMethod(url,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String response) {
						// The response text goes to parserJson before the base handler's onSuccess
						// runs.
						parserJson(response);
						super.onSuccess(response);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// The toast is shown only while the activity is not finishing, but the
						// dialog is closed either way.
						if (MyInstallionActivity.this != null
								&& !MyInstallionActivity.this.isFinishing()) {
							CommonUtil
									.showToast(
											MyInstallionActivity.this,
											getString(R.string.homet_ordermodel));
						}
						PromptManager.getInstance(MyInstallionActivity.this)
								.closeProgressDialog();
					}

				});

	}

	private void parserJson(String strJson) {
		// The command is registered under ParserMyInstall on each call, right before doCommand
		// looks it up by that name; the parsed BaseList comes back in onSuccess.
		getEAApplication().registerCommand("ParserMyInstall",
				ParserInstallion.class);
		EARequest request = new EARequest();
		request.setData(strJson);
		doCommand("ParserMyInstall", request, new EAIResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(EAResponse response) {
				// Closed first, so the dialog is gone whichever branch follows, a non-200 status
				// included.
				PromptManager.getInstance(MyInstallionActivity.this)
						.closeProgressDialog();
				BaseList baseList = (BaseList) response.getData();
				// Any status other than 200 shows the server's message and leaves the list, the
				// panel and the title button as they were.
				if (baseList.getMsgInfo().getStatus() != 200) {

					CommonUtil.showToast(MyInstallionActivity.this, baseList
							.getMsgInfo().getMessage());
				} else {
					List<InstallionItem> entityList = (List<InstallionItem>) baseList
							.getEntityList();
					if (entityList != null && entityList.size() > 0) {
						// A non-empty result gets the apply_for button, the list view and a new
						// adapter; list then points at the same entityList, so click positions
						// match the rows.
						setTitleRight();
						noInstallionRL.setVisibility(View.GONE);
						myInstalionLv.setVisibility(View.VISIBLE);

						myInstalionLv.setAdapter(new MyInstallionAdapter(
								MyInstallionActivity.this, entityList));
						list = entityList;

					} else {
						// A missing or empty entity list sets the right button to the help text,
						// whose click opens a web page through the WebKit model, and shows the
						// empty panel instead of the list.
						titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, R.string.installion_help);
						titleUtil.setRightBtnListener(true,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										ModelManager
												.getInstance()
												.getWebKitModel()
												.showWebPage(
														MyInstallionActivity.this,
														41,
														"https://mhome.shop.example/api/service/getMemberDesc.do?type=5");
									}
								});

						noInstallionRL.setVisibility(View.VISIBLE);
						myInstalionLv.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onRuning(EAResponse arg0) {

			}

			@Override
			public void onFailure(EAResponse response) {
				PromptManager.getInstance(MyInstallionActivity.this)
						.closeProgressDialog();
			}
		}, false);
	}
	/**
	 * Sets the title bar's right button to the apply_for text and sends its click to
	 * InstallRepairActivity; parserJson calls it only when the reply has rows.
	 */
	public void setTitleRight() {
		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.apply_for));
		titleUtil.setRightBtnListener(true, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intoActivity(InstallRepairActivity.class);
			}
		});
	}

}
