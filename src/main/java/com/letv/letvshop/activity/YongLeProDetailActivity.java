/*
 * Shows one ticket product's details and lets the user go on to ordering. setLayout builds the
 * image-loading options and looks up the views, initView sets the title and the HTML explanation,
 * and setListener attaches one shared click listener. Loading posts a product id, parses the reply
 * through a registered framework command, and on status 200 fills the views and reveals the main
 * layout; otherwise it shows the server message. The buy button opens YongLeTicketActivity with
 * the last parsed bean.
 */
package com.letv.letvshop.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.command.ParserYPLProDetail;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.YPLProDetailBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 永乐商品详情页
 * 
 *
 */
public class YongLeProDetailActivity extends BaseActivity{
	private LinearLayout main;
	private ImageView icon;
	private TextView name,date,state,price,venue_name,venue,detail,detail_tv,explain;
	private Button seatpicture,buy;
	/**
	 * Null until a successful parse; the buy action passes it on as it is.
	 */
	private YPLProDetailBean data;
	private DisplayImageOptions options;
	
	/**
	 * Shared by three views and dispatched on view id; the buy id opens the ordering screen.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.yongle_pro_detail_buy:
				//跳转到永乐下单页面
				Bundle bundle = new Bundle();
				// The bean travels under the key "data" as a Serializable in the bundle handed to
				// AboutJump.
				bundle.putSerializable("data", data);
				new AboutJump(YongLeProDetailActivity.this).intoActivity(YongLeTicketActivity.class,bundle);
				break;
			}
		}
	};

	@Override
	protected void setLayout() {
		// Uses the same placeholder for loading, empty URI and failure, caches in memory and on
		// disk, and decodes as RGB_565 with integer-factor downsampling to cut bitmap memory.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.letv_loadding)
		.showImageForEmptyUri(R.drawable.letv_loadding)
		.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer())
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// Views are looked up right after setContentView so the fields are non-null when initView
		// and setListener use them.
		setContentView(R.layout.layout_yongle_pro_detail);
		main = (LinearLayout) findViewById(R.id.yongle_pro_detail_main);
		icon = (ImageView) findViewById(R.id.yongle_pro_detail_icon);
		name = (TextView) findViewById(R.id.yongle_pro_detail_name);
		date = (TextView) findViewById(R.id.yongle_pro_detail_date);
		state = (TextView) findViewById(R.id.yongle_pro_detail_state);
		price = (TextView) findViewById(R.id.yongle_pro_detail_price);
		venue_name = (TextView) findViewById(R.id.yongle_pro_detail_venue_name);
		venue = (TextView) findViewById(R.id.yongle_pro_detail_venue);
		detail = (TextView) findViewById(R.id.yongle_pro_detail);
		detail_tv = (TextView) findViewById(R.id.yongle_pro_detail_tv);
		explain = (TextView) findViewById(R.id.yongle_pro_detail_explain);
		seatpicture = (Button) findViewById(R.id.yongle_pro_detail_seatpicture);
		buy = (Button) findViewById(R.id.yongle_pro_detail_buy);
		
	}

	@Override
	protected void initView() {
		titleUtil.setTitle(getString(R.string.yongle_introduce));
		// Html.fromHtml renders the markup held in the string resource.
		explain.setText(Html.fromHtml(getString(R.string.yongle_explain_content)));
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		seatpicture.setOnClickListener(clickListener);
		buy.setOnClickListener(clickListener);
		detail_tv.setOnClickListener(clickListener);
	}
	
	/**
	 * 商品详情请求接口
	 */
	private void getYPLProDetail(String productId) {
		// Closed on HTTP failure, on parse failure, or when the parse result arrives.
		PromptManager.getInstance(this).showProgressDialog();
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(false,true,27);
		// The product id is added to the map returned by getEncryBodyMap before posting.
		client.getEncryBodyMap().put("productId", productId);
		client.postMethod("http://api.shop.example/api/query/getYLPProDetail.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						EALogger.i("http", "永乐票务商品详情:" + content);
						yPLProDetailJson(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(final Throwable error) {
						PromptManager.getInstance(YongLeProDetailActivity.this)
						.closeProgressDialog();
						super.onFailure(error);
					}
				});
	}

	private void yPLProDetailJson(final String strJson) {
		EAApplication eaApplication = (EAApplication) getApplication();
		eaApplication.registerCommand("ParserYPLProDetail",
				ParserYPLProDetail.class);
		EARequest request = new EARequest();
		request.setData(strJson);
		((EAApplication) getApplicationContext()).doCommand(
				"ParserYPLProDetail", request, new EAIResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse response) {
						BaseList baseList = (BaseList) response
								.getData();

						// The dialog is closed before the status check so it goes away on both
						// outcomes.
						int status = baseList.getMsgInfo().getStatus();
						PromptManager.getInstance(YongLeProDetailActivity.this)
						.closeProgressDialog();
						if (status != 200) {
							CommonUtil.showToast(YongLeProDetailActivity.this,
									baseList.getMsgInfo().getMessage());
						} else {
							// On status 200 the parsed payload is cast to YPLProDetailBean and
							// kept for the buy action.
							data = (YPLProDetailBean) baseList.getData();
							ImageLoader.getInstance().displayImage(data.getProductImg(), icon, options);
							name.setText(data.getProductName());
							date.setText(data.getEnterTime());
							// The main layout is shown only after a successful parse.
							main.setVisibility(View.VISIBLE);
							// Status id "0" and "1" each pick a label and background; any other
							// value hides the state view.
							switch (data.getStatusId()) {
								case "0":
									state.setText(getString(R.string.yongle_best));
									state.setBackgroundResource(R.drawable.red_yong_le_bg);
									break;
								case "1":
									state.setText(getString(R.string.yongle_reserve));
									state.setBackgroundResource(R.drawable.yellow_yong_le_bg);
									break;
								default:
									state.setVisibility(View.GONE);
									break;
							}
							// Price, venue and description are shown as the server sent them, with
							// no formatting.
							price.setText(data.getProductPrices());
							venue_name.setText(data.getVenueName());
							venue.setText(data.getVenueLocation());
							detail_tv.setText(data.getDescription());
						}
					}

					@Override
					public void onRuning(EAResponse response) {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(EAResponse response) {
						PromptManager.getInstance(YongLeProDetailActivity.this)
						.closeProgressDialog();
					}
				}, false, false);
	}
}
