/*
 * Shows the details of one after-sales request. initData builds the image options, reads
 * "refundid" from the launch bundle and passes it to refundSearch, which posts it as "applyId".
 * The reply is decrypted by the same client and parsed by the ParserRefundDetail command. On
 * status 200 the scroll view is shown and setProductValue fills every section. Otherwise the
 * server message is shown as a toast. The parsed RefundDetail is kept in a field so that the
 * logistics row can pass it on to RefundLogiticsActivity.
 */
package com.letv.letvshop.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.command.ParserRefundDetail;
import com.letv.letvshop.entity.LogisticsItem;
import com.letv.letvshop.entity.RefundDetail;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * Description:售后单详情
 */
public class AfterSalesDetailActivity extends BaseActivity {

	@EAInjectView(id = R.id.aftersales_type)
	private TextView aftersales_typeTv;

	@EAInjectView(id = R.id.aftersales_orderstaus)
	private TextView orderStatusTv;

	@EAInjectView(id = R.id.logistic_date)
	private TextView logisticDateTv;

	@EAInjectView(id = R.id.logistic_info)
	private TextView logisticInfoTv;

	@EAInjectView(id = R.id.aftersales_order_id)
	private TextView aftersales_OrderIdTv;

	@EAInjectView(id = R.id.aftersales_num)
	private TextView aftersales_numTv;

	@EAInjectView(id = R.id.aftersales_company)
	private TextView aftersales_companyTv;

	@EAInjectView(id = R.id.aftersales_ordernum)
	private TextView aftersales_ordernumTv;

	@EAInjectView(id = R.id.aftersales_applynum)
	private TextView aftersales_applyNumTv;

	@EAInjectView(id = R.id.aftersales_imei)
	private TextView aftersales_IMEITv;

	@EAInjectView(id = R.id.aftersales_returnreason_title)
	private TextView aftersales_returnReasonTitle;

	@EAInjectView(id = R.id.aftersales_returnreason)
	private TextView aftersales_returnReasonTv;

	@EAInjectView(id = R.id.aftersales_invoiceinfo)
	private TextView aftersales_invoiceInfoTv;

	@EAInjectView(id = R.id.aftersales_orderprice)
	private TextView aftersales_orderPriceTv;

	@EAInjectView(id = R.id.aftersales_returnway)
	private TextView aftersales_refundwayTv;

	@EAInjectView(id = R.id.aftersales_pay_method)
	private TextView aftersales_paymethodTv;

	@EAInjectView(id = R.id.aftersales_imagesly)
	private LinearLayout imageLy;

	@EAInjectView(id = R.id.afterdetail_new_productinfo)
	private LinearLayout new_productInflLy;

	@EAInjectView(id = R.id.afterdetail_old_productinfo)
	private LinearLayout old_productInfoLy;

	@EAInjectView(id = R.id.aftersales_returnway_ly)
	private LinearLayout aftersales_fefundwayly;

	@EAInjectView(id = R.id.aftersales_imei_ly)
	private LinearLayout aftersales_IMEILy;

	@EAInjectView(id = R.id.aftersales_company_ly)
	private LinearLayout aftersales_companyLy;

	@EAInjectView(id = R.id.aftersales_price_ly)
	private LinearLayout aftersales_priceLy;

	@EAInjectView(id = R.id.logitics_rl)
	private RelativeLayout logiticsRl;

	@EAInjectView(id = R.id.aftersales_all)
	private ScrollView aftersalesAll;

	/**
	 * First logistics entry of the last parsed detail; only entry 0 is shown on this screen.
	 */
	private List<LogisticsItem> logisticList;
	/**
	 * Set by each parse callback whatever its status, and read by the logistics row's click
	 * listener.
	 */
	private RefundDetail refundDetail;

	/**
	 * Built by LoaderBitmap in initData before any request is sent, so it is ready before any
	 * image is displayed.
	 */
	private DisplayImageOptions options;

	@Override
	protected void setLayout() {
		setContentView(R.layout.aftersales_detail);

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		titleUtil.setTitle(R.string.refund_detail_title);
		LoaderBitmap();
		Bundle bundle = getBundle();
		if (bundle != null) {
			// An absent key yields a null applyId, which is still posted.
			String applyId = bundle.getString("refundid");
			refundSearch(applyId);
		}
	}

	@Override
	protected void setListener() {
		logiticsRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Hands over the detail stored by the last parse; the whole object goes through
				// the bundle, so RefundDetail must stay Serializable.
				bundle.putSerializable("logistic", refundDetail);
				intoActivity(RefundLogiticsActivity.class, bundle);
			}
		});
	}

	/**
	 * 给退货申请详情赋值
	 *
	 * @param refundDetail
	 */
	private void setProductValue(RefundDetail refundDetail) {
		// Both texts start empty, so an unknown refund type or invoice code leaves its label blank
		// rather than keeping old text.
		String refundTypecontent = "";
		String invoiceContent = "";
		// 换货
		if ("1".equals(refundDetail.getIsDiffChange())) {
			// An isDiffChange of "1" shows both product blocks. Entry 0 of the product list fills
			// the old-product block and later entries go to the new-product block. Any other value
			// hides both.
			old_productInfoLy.setVisibility(View.VISIBLE);
			new_productInflLy.setVisibility(View.VISIBLE);
			List<RefundDetail> productList = refundDetail
					.getProductInfoList();
			// A null or empty list leaves both blocks with whatever children they already had.
			if (productList != null && productList.size() > 0) {
				for (int i = 0; i < productList.size(); i++) {
					if (i == 0) {
						old_productInfoLy.removeAllViews();
						old_productInfoLy.addView(newOldProductView(productList
								.get(i)));
					} else {
						new_productInflLy.removeAllViews();
						new_productInflLy.addView(newOldProductView(productList
								.get(i)));
					}
				}
			}
		} else {
			old_productInfoLy.setVisibility(View.GONE);
			new_productInflLy.setVisibility(View.GONE);
		}
		orderStatusTv.setText(refundDetail.getRefundStatus());
		logisticList = refundDetail.getLogisticList();
		// Date and text stay as the layout set them when there are no logistics entries.
		if (logisticList != null && logisticList.size() > 0) {
			logisticDateTv.setText(logisticList.get(0).getOperateTime());
			logisticInfoTv.setText(logisticList.get(0).getDescription());
		}
		aftersales_OrderIdTv.setText(refundDetail.getOrderId());
		// refundType 退货类型
		if ("2".equals(refundDetail.getRefundType())) {
			// Refund type "2" uses the repair labels and hides the price and refund-way rows. "3"
			// uses the return labels and shows the price. "4" uses the exchange labels and hides
			// both rows. Any other code leaves the type text empty and both rows as they were.
			refundTypecontent = getString(R.string.aftersales_repair);
			aftersales_returnReasonTitle
					.setText(getString(R.string.aftersales_repairreason));
			aftersales_priceLy.setVisibility(View.GONE);
			aftersales_fefundwayly.setVisibility(View.GONE);
		} else if ("3".equals(refundDetail.getRefundType())) {
			refundTypecontent = getString(R.string.aftersales_return);
			aftersales_returnReasonTitle
			.setText(getString(R.string.aftersales_returnreason));
			aftersales_priceLy.setVisibility(View.VISIBLE);
			// The refund amount is shown only when the status code is "1000"; every other status
			// shows the fixed zero-price string instead.
			if ("1000".equals(refundDetail.getRefundStatusCode())) {
				aftersales_orderPriceTv.setText(refundDetail.getRefundAmount());
			} else {
				aftersales_orderPriceTv.setText(getString(R.string.aftersalse_zeroorderprice));
			}
			// The refund-way row is made visible only when a refund way is present; otherwise its
			// visibility is left untouched.
			if (TextTools.isNotNULL(refundDetail.getRefundWay())) {
				aftersales_fefundwayly.setVisibility(View.VISIBLE);
				aftersales_refundwayTv.setText(refundDetail.getRefundWay());
			}
		} else if ("4".equals(refundDetail.getRefundType())) {
			refundTypecontent = getString(R.string.aftersales_exchange);
			aftersales_returnReasonTitle
					.setText(getString(R.string.aftersales_exchangereason));
			aftersales_fefundwayly.setVisibility(View.GONE);
			aftersales_priceLy.setVisibility(View.GONE);
		}
		aftersales_typeTv.setText(refundTypecontent);

		aftersales_ordernumTv.setText(refundDetail.getRefundId());
		aftersales_applyNumTv.setText(refundDetail.getAmount());
		// 串号
		if ("5".equals(refundDetail.getProductType())) {
			// Only product type "5" gets the product-code row; for all other types that row is
			// hidden.
			aftersales_IMEITv.setText(refundDetail.getProductCode());
			aftersales_IMEILy.setVisibility(View.VISIBLE);
		} else {
			aftersales_IMEILy.setVisibility(View.GONE);
		}
		aftersales_returnReasonTv.setText(refundDetail.getReasonDesc());
		// An isInvoice value other than "0" or "1" leaves the invoice text empty.
		if ("0".equals(refundDetail.getIsInvoice())) {
			invoiceContent = getString(R.string.aftersales_nohanve_invoice);
		} else if ("1".equals(refundDetail.getIsInvoice())) {
			invoiceContent = getString(R.string.aftersales_have_invoice);
		}
		aftersales_invoiceInfoTv.setText(invoiceContent);
		// 快递信息
		if ("3".equals(refundDetail.getProductType())
				&& TextTools.isNotNULL(refundDetail.getProviderName())
				&& TextTools.isNotNULL(refundDetail.getLogisticOrderId())) {
			// The courier row needs product type "3" plus a non-empty provider name and logistics
			// order id; if any is missing, the row is hidden.
			aftersales_companyTv.setText(refundDetail.getProviderName());
			aftersales_numTv.setText(refundDetail.getLogisticOrderId());
			aftersales_companyLy.setVisibility(View.VISIBLE);
		} else {
			aftersales_companyLy.setVisibility(View.GONE);
		}
		// 图片信息
		if (TextTools.isNotNULL(refundDetail.getUserPostImg())) {
			// The field holds comma-separated image URLs. For example, "a.jpg,b.jpg" adds two
			// image rows. String.split drops trailing empty pieces, so a trailing comma adds no
			// row.
			String[] images = refundDetail.getUserPostImg().split(",");
			// Old images are cleared first so a second fill does not append duplicates.
			imageLy.removeAllViews();
			for (int i = 0; i < images.length; i++) {
				addImages(images[i]);
			}
		}
	}

	// 换货商品详情
	private LinearLayout newOldProductView(RefundDetail product) {
		// A fresh view is inflated on every call, so each product gets its own row. The image URL
		// is first passed through Maths.MatchImgUrl.
		LinearLayout old_productLy = (LinearLayout) View.inflate(this,
				R.layout.aftersales_item_productinfo, null);
		TextView title = (TextView) old_productLy
				.findViewById(R.id.exchange_product_type);
		ImageView image = (ImageView) old_productLy
				.findViewById(R.id.exchange_product_image);
		TextView productName = (TextView) old_productLy
				.findViewById(R.id.exchange_productname);
		title.setText(product.getProductneworold());
		productName.setText(product.getProductName());
		ImageLoader.getInstance().displayImage(
				Maths.MatchImgUrl(product.getProductImg()), image, options);
		return old_productLy;
	}

	// 添加图片信息
	private void addImages(String images) {
		// Unlike product images, the posted image URL goes to the loader as given, without
		// MatchImgUrl.
		LinearLayout images_ly = (LinearLayout) View.inflate(this,
				R.layout.refunddetail_image, null);
		ImageView imageView = (ImageView) images_ly
				.findViewById(R.id.refunddetail_image);
		ImageLoader.getInstance().displayImage(images, imageView, options);
		imageLy.addView(images_ly);
	}

	/**
	 * 图片加载
	 */
	private void LoaderBitmap() {
		// Loading, empty-URI and failure all show the same placeholder. RGB_565 uses two bytes per
		// pixel instead of four, and IN_SAMPLE_INT decodes at a reduced power-of-two scale.
		// Results are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.letv_loadding)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * 售后服务单检索
	 *
	 * @param applyId
	 */
	private void refundSearch(String applyId) {
		// The client carries the user cookie; the request id goes into its encrypted body map, not
		// the URL.
		final LetvShopAcyncHttpClient searchRefundClient = new LetvShopAcyncHttpClient(
				CookieUtil.getuCookie(), true, 27);
		searchRefundClient.getEncryBodyMap().put("applyId", applyId);
		searchRefundClient.postMethod("https://mrefund.shop.example/api/query/getOrderPostMarketDetail.json",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// The same client is passed along because the reply must be decrypted with
						// that client's getDecrypt.
						parserRefundSearch(content, searchRefundClient);
					}

					@Override
					public void onFailure(Throwable error) {
						// A network failure only reaches the base handler; the screen shows
						// nothing extra.
						super.onFailure(error);
					}
				});

	}

	/**
	 * 售后服务单解析
	 *
	 * @param strJson
	 *            解析数据
	 */
	private void parserRefundSearch(String strJson,
			final LetvShopAcyncHttpClient searchRefundClient) {
		// The command is registered under the same name that doCommand uses just below; the two
		// names must match or the command cannot be found.
		getEAApplication().registerCommand("ParserRefundDetail",
				ParserRefundDetail.class);
		EARequest request = new EARequest();
		request.setData(searchRefundClient.getDecrypt(strJson));
		doCommand("ParserRefundDetail", request, new EAIResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(EAResponse response) {
				refundDetail = (RefundDetail) response.getData();
				int status = refundDetail.getStatus();
				// A non-200 status shows only the server message; the content view is not made
				// visible and no field is filled.
				if (200 != status) {
					CommonUtil.showToast(AfterSalesDetailActivity.this,
							refundDetail.getMessage());
				} else {
					aftersalesAll.setVisibility(View.VISIBLE);
					setProductValue(refundDetail);
				}
			}

			@Override
			public void onRuning(EAResponse response) {

			}

			@Override
			public void onFailure(EAResponse response) {

			}

			@Override
			public void onFinish() {

			}
		}, false, false);

	}
}
