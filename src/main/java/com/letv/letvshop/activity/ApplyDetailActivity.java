/*
 * Drives an after-sales request form for one ordered item: it reads the item from the launch
 * bundle, builds radio groups for service type and receipt, loads reasons from the server,
 * collects photos, checks the input and submits. Submission is a chain: submitDecide checks the
 * fields, the photos in Bimp.selectBitmap are uploaded on a worker thread, parserPushImage takes
 * the returned image list, createRefund posts the form, and parserCreateRefund returns position
 * and orderId to the caller with result code 200. The form state lives in string fields such as
 * refundType, reasonCode, isHaveInvoice, isOpen and imeiNum, which listeners fill in and the
 * submit chain reads. Photos are held in the static Bimp.selectBitmap list, which the camera
 * result appends to and the grid click and submit handlers read by size. Picking a service type
 * clears the chosen reason and redraws the product panel, with a server lookup of bundled items
 * when the type is "3" and the match code is not "0".
 */
package com.letv.letvshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.PhotoGridAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.MarketItemBean;
import com.letv.letvshop.bean.entity.RefundIconBean;
import com.letv.letvshop.bean.entity.SuiteItemBean;
import com.letv.letvshop.bean.PhotoInfo;
import com.letv.letvshop.command.ParserApplyReason;
import com.letv.letvshop.command.ParserCreateRefund;
import com.letv.letvshop.command.ParserRefundProductInfo;
import com.letv.letvshop.command.ParserUploadBitmap;
import com.letv.letvshop.entity.ApplyReason;
import com.letv.letvshop.entity.CreateRefund;
import com.letv.letvshop.entity.RefundProductInfo;
import com.letv.letvshop.entity.UploadBitmap;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.net.NetUtil;
import com.letv.letvshop.upgrade_push.Bimp;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.PermissionHelperUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.view.SwitchButton;
import com.letv.letvshop.view.slipDialog.FlauntSlipDialog;
import com.letv.letvshop.view.slipDialog.WheelSlipDialog;
import com.letv.letvshop.view.slipDialog.onCheckListener;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 申请售后
 */
public class ApplyDetailActivity extends BaseActivity {

	@EAInjectView(id = R.id.aftersales_servertypeRG)
	// 售后类型布局
	private RadioGroup serverTypeRG;
	@EAInjectView(id = R.id.returnpay_method_rl)
	// 退款方式布局
	private RelativeLayout retunPayRL;
	@EAInjectView(id = R.id.invoice_rb_rg)
	// 是否开具收据 布局
	private RadioGroup invoiceRg;
	@EAInjectView(id = R.id.apply_reason_tv)
	// 申请原因
	private TextView applyReasonTv;
	@EAInjectView(id = R.id.submit_refund)
	// 申请按钮
	private Button sumitRefundBtn;
	/**
	 * Labels for the receipt radio group; entry i pairs with invoiceValue[i], and each button's id
	 * is its index, which the group listener uses to find the value.
	 */
	private String[] invoiceInfoTitles;
	/**
	 * Value sent as isInvoice: "1" for the first option and "0" for the second, copied into
	 * isHaveInvoice when that option is checked.
	 */
	private String[] invoiceValue;
	@EAInjectView(id = R.id.server_type_ly)
	// 服务类型布局
	private LinearLayout serverTypely;
	@EAInjectView(id = R.id.apply_reason_ly)
	private LinearLayout applyResonLy; //点击布局
	@EAInjectView(id = R.id.apply_product_infoly)
	private LinearLayout apply_productInfoLy; // 根布局
	@EAInjectView(id = R.id.is_open_box)
	// 是否开封
	private SwitchButton isOpenBox;
	@EAInjectView(id = R.id.phone_imei_ed)
	// imel号
	private EditText phoneImeiEd;
	private TextView isSuiteTv;
	@EAInjectView(id = R.id.phone_imei_ly)
	private LinearLayout phoneImeiLy; // imei 布局
	@EAInjectView(id = R.id.is_openbox_rl)
	private RelativeLayout isOpenBoxRl; // 是否开封布局

	// 上传图片start
	@EAInjectView(id = R.id.photo_gridview)
	private GridView photoGridView;
	/**
	 * Request code passed to the camera intent and matched again in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 1;
	/**
	 * File the camera writes its full-size image to; it is created empty before the camera starts
	 * so the output Uri points at an existing file.
	 */
	private File mPhotoFile;
	/**
	 * Absolute path of that file; it is saved in onSaveInstanceState and restored in onCreate so
	 * onActivityResult can still find the photo if the activity is recreated while the camera is
	 * open.
	 */
	private String mPhotoPath;
	private PhotoGridAdapter photoGridAdapter;
	/**
	 * Chooser for camera or album, created on the first tap of the add cell and reused after that.
	 */
	private FlauntSlipDialog flauntDialog;

	// 上传图片结束
	private DisplayImageOptions options;
	/**
	 * Filled by parserCancelReason; CallBackCOR indexes it by the wheel position, so the wheel
	 * items must keep the same order as this list.
	 */
	private List<ApplyReason> reasonList;
	/**
	 * Service types taken from the item bean; index i matches both the radio button id i and
	 * radioButtons[i].
	 */
	private List<RefundIconBean> refundIconList;
	/**
	 * Sent unchanged as applySource in every createRefund request.
	 */
	private String applySource = "5"; // 申请来源
	private TextView productNameTv;

	@EAInjectView(id = R.id.apply_detail_editnumber)
	private TextView editNumberTv;
	@EAInjectView(id = R.id.apply_detail_editnumbers)
	private TextView editNumbersTv;
	private TextView productPriceTv;
	private ImageView productImage;
	/**
	 * Replaced by each getProductInfo call with that bean's suite items, so after a redraw it
	 * holds those of the last item drawn.
	 */
	private List<SuiteItemBean> suiteList = new ArrayList<SuiteItemBean>();
	/**
	 * Sized in getServerTypeInfo before getRadioBtn fills each slot by its id; the group listener
	 * uses it to check one button and uncheck the rest.
	 */
	private RadioButton[] radioButtons;
	private LinearLayout productNumLy;
	private TextView productNumTv;
	private String orderItemId = ""; // 单个产品唯一 id
	private String OrderId = ""; // 订单号
	/**
	 * Empty until a service type is preselected through advSelected or tapped; it picks which
	 * parts of the form show and is sent with the canRefund and createRefund requests.
	 */
	private String refundType = ""; // 售后服务类型
	private String productType = ""; // 产品类型
	private String productId = ""; // 产品id
	/**
	 * Stays empty until a receipt option is checked, and submitDecide rejects an empty value.
	 */
	private String isHaveInvoice = ""; // 是否有发票
	/**
	 * Cleared by initRefundTypeData on every change of service type, because the reasons offered
	 * depend on that type.
	 */
	private String reasonCode = ""; // 申请原因
	private String isOpen = "0"; // 是否开封 0:未开封 1:已开封
	private String matchCode = ""; // 捆绑码
	private String imageUrls = ""; // 图片
	/**
	 * Read from phoneImeiEd inside submitDecide, so the value that passed the check is the one
	 * sent.
	 */
	private String imeiNum = ""; // 手机imei号
	private String problemDes = ""; // 问题描述
	private String isSuite; // 是否套装
	private MarketItemBean marketItemBean;
	/**
	 * Passed back unchanged in the result intent so the caller can tell which list entry the
	 * request was for.
	 */
	private int position = 0;

	@EAInjectView(id = R.id.apply_detail_problem_et)
	private EditText problemEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The thread policy logs disk reads, disk writes and network access on the main thread;
		// the VM policy logs leaked SQLite objects and ends the process when one is found.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build();
		StrictMode.setVmPolicy(vmPolicy);
		// Restores the camera target path when the activity is rebuilt, for example after a
		// rotation while the camera app was in front.
		if (savedInstanceState != null) {
			mPhotoPath = savedInstanceState.getString("mPhotoPath");
		}
		// Must run before getBundleInfo, because getBundleInfo draws product images with these
		// display options.
		LoaderBitmap();
		// Fills the order fields, sets the IMEI and open-box rows and builds the product panel and
		// service type buttons.
		getBundleInfo();
		getInvoiceInfo();
		photoGridAdapter = new PhotoGridAdapter(this);
		photoGridAdapter.photoInit();
		photoGridView.setAdapter(photoGridAdapter);
		// Attaches the grid click handler that opens a photo or the camera and album chooser.
		addPhoto();

		// Filters emoji out of the description and keeps the character counter up to date.
		problemEt.addTextChangedListener(problemEditText);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera output path so the photo can be added after the activity is recreated.
		outState.putString("mPhotoPath", mPhotoPath);
	}

	@Override
	protected void onRestart() {
		// Refreshes the photo grid when returning from another screen, such as the photo viewer or
		// album picker started from this one, so newly added or removed photos show.
		photoGridAdapter.update();
		super.onRestart();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.apply_details);
	}

	@Override
	protected void initView() {
		titleUtil.setTitle(R.string.apply_title);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		// 选择申请原因
		applyResonLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reasons are fetched fresh on each tap with the current refundType and
				// productType, so the list follows the chosen service type.
				applyCancelReason(refundType, productType);
			}
		});
		// Maps the switch to the "1"/"0" string sent as isOpen; it keeps the default "0" until the
		// user toggles it.
		isOpenBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isOpen = "1";
				} else {
					isOpen = "0";
				}
			}
		});

		sumitRefundBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (submitDecide()) {
					// At least one photo is required; with none, only a toast is shown and nothing
					// is sent.
					if (Bimp.selectBitmap.size() >= 1) {
						// The progress dialog is closed by whichever step ends the chain: an
						// upload error, a failed or non-200 parse, or the createRefund outcome.
						PromptManager.getInstance(ApplyDetailActivity.this)
								.showProgressDialog();
						// pushBitMap is a blocking network call, so it runs off the UI thread; it
						// returns the response body as a string, which is handed back with
						// runOnUiThread and parsed before the refund request is sent.
						new Thread(new Runnable() {
							public void run() {
								try {
									final String result = NetUtil
											.pushBitMap(
													"https://refund.shop.example/api/service/upload.do",
													Bimp.selectBitmap);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											parserPushImage(result);
										}
									});
								} catch (IOException e) {
									// An upload failure only closes the dialog; no message is
									// shown and the form stays as it was.
									e.printStackTrace();
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											PromptManager.getInstance(ApplyDetailActivity.this)
													.closeProgressDialog();
										}
									});
								}
							}
						}).start();
					} else {
						CommonUtil.showToast(ApplyDetailActivity.this,
								getString(R.string.refund_uploadimag_info));
					}
				}
			}
		});
	}

	/*
	 * 获取页面传递过来的信息
	 */
	private void getBundleInfo() {
		// Without a bundle every field keeps its default and no product or service type views are
		// built; with a bundle, marketItemBean is expected to be present.
		Bundle bundle = getBundle();
		if (bundle != null) {
			OrderId = bundle.getString("orderId"); // 订单 ID
			position = bundle.getInt("position");
			marketItemBean = (MarketItemBean) bundle
					.getSerializable("marketItemBean");

			productType = marketItemBean.getProductType(); // 产品类型
			productId = marketItemBean.getProductId(); // 产品id
			isSuite = marketItemBean.getIsSuite(); // 是否套装
			matchCode = marketItemBean.getMatchCode(); // 捆绑码
			orderItemId = marketItemBean.getOrderItemId(); // orderitem
															// id
			getProductTypeToView(productType);
			// refundType is still empty at this point, so the panel shows just this item; the
			// service type step that follows may preselect a type.
			setProductData(OrderId, refundType, matchCode);
			getServerTypeInfo(marketItemBean);
		}
	}

	/*
	 * 刷新产品信息
	 */
	public void setProductData(String orderId, String refundType,
			String matchCode) {
		// Chooses how the product panel is drawn. For refundType "3" with matchCode "0", or for
		// any other refundType, the panel is cleared and this item is drawn. For "3" with any
		// other matchCode, a dialog appears and the bundled items are fetched, leaving the current
		// panel in place until they arrive.
		if ("3".equals(refundType)) {
			if (!"0".equals(matchCode)) {
				setExitProductInfoDialog(orderId);
			} else {
				apply_productInfoLy.removeAllViews();
				getProductInfo(marketItemBean);
			}
		} else {
			apply_productInfoLy.removeAllViews();
			getProductInfo(marketItemBean);
		}

	}

	/**
	 * Inflates one product row and appends it to the panel without clearing it, so callers clear
	 * the panel first when replacing it. The view fields set here are overwritten by each call and
	 * refer to the last row drawn.
	 */
	public void getProductInfo(MarketItemBean marketItemBean) {
		RelativeLayout product_infoItemly = (RelativeLayout) View.inflate(this,
				R.layout.aftersales_product_item, null); // 加载列表item布局
		apply_productInfoLy.addView(product_infoItemly);
		productImage = (ImageView) product_infoItemly
				.findViewById(R.id.aftersales_productIm);
		ImageLoader.getInstance().displayImage(marketItemBean.getProductImg(),
				productImage, options);

		productNameTv = (TextView) product_infoItemly
				.findViewById(R.id.product_name_tv);
		productNumLy = (LinearLayout) product_infoItemly
				.findViewById(R.id.product_num_ly);
		productNumLy.setVisibility(View.VISIBLE);
		productNumTv = (TextView) product_infoItemly
				.findViewById(R.id.product_num_tv);
		productNumTv.setText(marketItemBean.getLeftNum());
		isSuiteTv = (TextView) product_infoItemly
				.findViewById(R.id.aftersales_product_item_spu);
		// Suite items, marked by isSuite "1", get the refund_spu label in front of the name,
		// styled through Maths.setTextParams.
		if ("1".equals(marketItemBean.getIsSuite())) {
			String productName = getString(R.string.refund_spu)
					+ marketItemBean.getProductName();
			Maths.setTextParams(productNameTv, productName, this);
		} else {
			productNameTv.setText(marketItemBean.getProductName());
		}
		productPriceTv = (TextView) product_infoItemly
				.findViewById(R.id.product_price_tv);
		// The final price string is reformatted by Maths.doubleStrFormat before display.
		productPriceTv.setText(Maths.doubleStrFormat(marketItemBean
				.getFinalPrice()));
		LinearLayout suiteContant = (LinearLayout) product_infoItemly
				.findViewById(R.id.virtual_product_ly);
		suiteList = marketItemBean.getSuiteItemBeans();
		// A null or empty suite list leaves the suite container at its layout default; otherwise
		// one small row per contained item is added after clearing old rows.
		if (suiteList != null && suiteList.size() > 0) {
			suiteContant.setVisibility(View.VISIBLE);
			LinearLayout virtualItemLy = (LinearLayout) product_infoItemly
					.findViewById(R.id.virual_item_ly);
			virtualItemLy.removeAllViews();
			for (int i = 0; i < suiteList.size(); i++) {
				SuiteItemBean suiteItemBean = suiteList.get(i);
				LinearLayout virtualView = (LinearLayout) View.inflate(this,
						R.layout.item_aftersales_containitem, null); // 加载虚拟产品列表item布局
				ImageView image = (ImageView) virtualView
						.findViewById(R.id.containitem_image);
				TextView name = (TextView) virtualView
						.findViewById(R.id.containitem_name);
				ImageLoader.getInstance().displayImage(
						suiteItemBean.getProductImg(), image, options);
				name.setText(suiteItemBean.getProductName());
				virtualItemLy.addView(virtualView);
			}
		}
	}

	/*
	 * 返回售后服务类型 添加 售后服务类型
	 */
	public void getServerTypeInfo(MarketItemBean marketItemBean) {
		// With no service types, the refund method row, the type row and the submit button are all
		// hidden, so nothing can be submitted from this screen.
		refundIconList = marketItemBean.getRefundIconBean();
		if (refundIconList != null && refundIconList.size() > 0) {
			serverTypely.setVisibility(View.VISIBLE);
			sumitRefundBtn.setVisibility(View.VISIBLE);
			serverTypeRG.removeAllViews();
			// Sized before the loop because getRadioBtn stores each new button into this array at
			// its id.
			radioButtons = new RadioButton[refundIconList.size()];
			for (int i = 0; i < refundIconList.size(); i++) {
				RefundIconBean refundTypeBean = refundIconList.get(i);
				serverTypeRG.addView(getRadioBtn(refundTypeBean, i));
			}
		} else {
			retunPayRL.setVisibility(View.GONE);
			serverTypely.setVisibility(View.GONE);
			sumitRefundBtn.setVisibility(View.GONE);
		}
		// 服务类型选择
		serverTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Radio ids equal list indexes, so checkedId is compared with i. Tapping the
				// second type gives checkedId 1: the reason is reset, radioButtons[1] is checked,
				// refundType takes that bean's type, the refund method row is updated and the
				// product panel is redrawn, while every other button is unchecked.
				for (int i = 0; i < refundIconList.size(); i++) {
					RefundIconBean refundIconBean = refundIconList.get(i);
					if (i == checkedId) {
						initRefundTypeData();
						radioButtons[i].setChecked(true);
						refundType = refundIconBean.getRefundType();
						getRefundTypeToView(refundType);
						setProductData(OrderId, refundType, matchCode);
					} else {
						radioButtons[i].setChecked(false);
					}
				}
			}
		});
	}

	/*
	 * 重置退款数据
	 */
	private void initRefundTypeData() {
		// The chosen reason belongs to the old service type, so it is cleared and the placeholder
		// text and gray color come back.
		reasonCode = "";
		applyReasonTv.setText(getString(R.string.aftersales_write_applyreson));
		applyReasonTv.setTextColor(getResources().getColor(
				R.color.gray_a5a5a5));
	}

	// 是否发票 receipt 是否有
	public void getInvoiceInfo() {
		// Builds two buttons with ids 0 and 1; neither is checked at first, so isHaveInvoice stays
		// empty until the user picks one.
		invoiceRg.removeAllViews();
		invoiceInfoTitles = new String[] {
				getResources().getString(R.string.aftersales_have_invoice),
				getResources().getString(R.string.aftersales_nohanve_invoice) };
		invoiceValue = new String[] { "1", "0" };
		for (int i = 0; i < invoiceInfoTitles.length; i++) {
			invoiceRg.addView(getInvoiceRadioBtn(invoiceInfoTitles, i));
		}
		// 发票
		invoiceRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < invoiceInfoTitles.length; i++) {
					if (i == checkedId) {
						isHaveInvoice = invoiceValue[i];
						// Mirrors the checked state into the selected flag of each child, the
						// chosen one true and the other false.
						group.getChildAt(checkedId).setSelected(true);
					} else {
						group.getChildAt(i).setSelected(false);
					}
				}
			}
		});
	}

	// 是否有发票 单选点
	public RadioButton getInvoiceRadioBtn(String[] titles, int index) {
		RadioGroup.LayoutParams radioinvice_params = new RadioGroup.LayoutParams(
				getBaseContext(), null);
		radioinvice_params.setMargins(0, 0, 30, 0);
		RadioButton radioButton = (RadioButton) View.inflate(this,
				R.layout.aftersales_radiobtn, null);
		radioButton.setLayoutParams(radioinvice_params);
		radioButton.setButtonDrawable(R.color.transparency); // 设置隐藏
		radioButton.setText(titles[index]);
		// The id must equal the index, since the group listener maps checkedId straight to
		// invoiceValue.
		radioButton.setId(index);
		return radioButton;
	}

	// 售后服务类型 单选按钮
	public RadioButton getRadioBtn(RefundIconBean bean, int id) {
		RadioGroup.LayoutParams radio_params = new RadioGroup.LayoutParams(
				getBaseContext(), null);
		// The 30-pixel right margin spaces the buttons along the group.
		radio_params.setMargins(0, 0, 30, 0); // RadioButton 的间距
		RadioButton radioButton = (RadioButton) View.inflate(this,
				R.layout.aftersales_radiobtn, null);
		radioButton.setLayoutParams(radio_params);
		radioButton.setButtonDrawable(R.color.transparency); // 隐藏 默认 选项图标
		radioButton.setText(bean.getRefundText());
		// A bean flagged advSelected "1" starts checked and sets refundType and the refund method
		// row; if several are flagged, the last one in the list decides refundType.
		if ("1".equals(bean.getAdvSelected())) {
			radioButton.setChecked(true);
			refundType = bean.getRefundType();
			getRefundTypeToView(refundType);
		} else {
			radioButton.setChecked(false);
		}
		radioButton.setId(id);
		// Stored so the group listener can uncheck the other buttons later.
		radioButtons[id] = radioButton;
		return radioButton;
	}

	/*
	 * 按售后类型显示退款方式
	 */
	private void getRefundTypeToView(String refundType) {
		// Service type "3" shows the refund method row, "2" and "4" hide it, and any other value
		// leaves it as it was.
		switch (refundType) {
		case "2":
			retunPayRL.setVisibility(View.GONE);
			break;
		case "3":
			retunPayRL.setVisibility(View.VISIBLE);

			break;
		case "4":
			retunPayRL.setVisibility(View.GONE);

			break;
		default:
			break;
		}
	}

	/*
	 * 按产品类型显示 imei 与是否开封
	 */
	private void getProductTypeToView(String productType) {
		// Product type "1" shows the open-box switch, "5" shows the IMEI field, "3" hides both,
		// and any other value keeps the layout defaults; submitDecide asks for an IMEI only for
		// "5".
		switch (productType) {
		case "1":
			phoneImeiLy.setVisibility(View.GONE);
			isOpenBoxRl.setVisibility(View.VISIBLE);

			break;
		case "3":
			phoneImeiLy.setVisibility(View.GONE);
			isOpenBoxRl.setVisibility(View.GONE);
			break;
		case "5":
			phoneImeiLy.setVisibility(View.VISIBLE);
			isOpenBoxRl.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// start 选择图片
	// 注意： 在intent调用Camera拍出来的照片是存储在指定的路径下的 所以如果需要获取照片 需要加载指定路径的照片 方法如下
	public void addPhoto() {
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView,
					int position, long id) {
				// Cells below the photo count are existing photos and open PhotoActivity with
				// their index as "ID"; any later cell is the add cell.
				if (position < Bimp.selectBitmap.size()) {
					Intent intent = new Intent(ApplyDetailActivity.this,
							PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				} else {
					// The keyboard is hidden first so it does not sit over the chooser dialog.
					View view = getWindow().peekDecorView();// 拿到当前的view
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view
								.getWindowToken(), 0); // 强制隐藏键盘
					}
					if (flauntDialog == null)
						flauntDialog = new FlauntSlipDialog(
								ApplyDetailActivity.this);
					flauntDialog.show(TEST_ICON, cameraOnClick, albumOnClick);
				}
			}
		});
	}

	private static final int TEST_ICON = 1;

	// 相机 监听
	private View.OnClickListener cameraOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (flauntDialog != null) {
				flauntDialog.dismiss();
			}
			try {
				Intent intent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				// The photo goes into DCIM/Camera on external storage, and the folder is created
				// if it is missing.
				String photoDirPath = Environment
						.getExternalStorageDirectory() + "/DCIM/Camera/";
				File photoDir = new File(photoDirPath);
				if (!photoDir.exists()) {
					photoDir.mkdirs();
				}
				// The path is kept in a field because the result reads mPhotoPath, not the
				// returned intent, once EXTRA_OUTPUT is given.
				mPhotoPath = photoDirPath + Maths.getPhotoFileName();
				mPhotoFile = new File(mPhotoPath);
				if (!mPhotoFile.exists()) {
					mPhotoFile.createNewFile();
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(mPhotoFile));
				startActivityForResult(intent, TAKE_PICTURE);
			} catch (IOException e) {
				e.printStackTrace();
				// Failing to create the file is treated as missing storage permission and the
				// permission dialog is shown.
				PermissionHelperUtil.getInstance().showLeUIPermissionDialog(
						ApplyDetailActivity.this);
			}
		}
	};
	// 相册监听
	private View.OnClickListener albumOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (flauntDialog != null)
				flauntDialog.dismiss();
			getImageFromAlbum();
		}
	};

	protected void getImageFromAlbum() {

		// Sets the shared limits to at most 6 and at least 1 photo for the album screen; it is
		// started without a result request, so the grid is refreshed in onRestart instead.
		AppApplication.maxNumber = 6;
		AppApplication.minNumber = 1;
		startActivity(new Intent(this, ChooseAlumActivity.class));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than cancelled adds the camera photo by its stored path. The path is
		// set in cameraOnClick before launch and kept in the saved state if the screen is recreated.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case TAKE_PICTURE:

				try {

					// Wraps the camera file path in a PhotoInfo and appends it to the shared list,
					// which the submit check needs to be non-empty.
					PhotoInfo takePhoto = new PhotoInfo();
					takePhoto.setPath_absolute(mPhotoPath);
					Bimp.selectBitmap.add(takePhoto);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		}
	}

	/*
	 * 图片初始化
	 */
	private void LoaderBitmap() {
		// Shared options for every product image: RGB_565 uses 2 bytes per pixel instead of 4, the
		// loading drawable is shown while loading, for an empty Uri and on failure, images are
		// cached in memory and on disk, and EXIF orientation is applied.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.letv_loadding)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	/*
	 * 判断条件
	 */
	private boolean submitDecide() {
		// Checks in a fixed order, reason then receipt then, for productType "5" only, the IMEI;
		// the first failure shows its toast and returns false. For example an IMEI of 5 digits
		// gets the error toast, while exactly 15 characters passes.
		boolean result = false;
		imeiNum = phoneImeiEd.getText().toString();
		if (!TextTools.isNotNULL(reasonCode)) {
			CommonUtil.showToast(this,
					getString(R.string.aftersales_applyreson));
		} else if (!TextTools.isNotNULL(isHaveInvoice)) {
			CommonUtil.showToast(this,
					getString(R.string.aftersales_ishaveinvoice));
		} else {
			switch (productType) {
			case "1":
			case "3":
			default:
				result = true;
				break;
			case "5":
				if (!TextTools.isNotNULL(imeiNum)) {
					CommonUtil.showToast(this,
							getString(R.string.aftersales_writeimei));
				} else if (imeiNum.length() != 15) {
					CommonUtil.showToast(this,
							getString(R.string.aftersales_errorimei));
				} else {
					result = true;
				}
				break;
			}
		}
		return result;
	}

	/*
	 * 捆绑产品 提示对话框
	 */
	private void setExitProductInfoDialog(final String orderId) {
		// Its only button, labelled sure, closes the dialog and fetches the bundled items for the
		// current refundType.
		CustomAlertDialog.Builder addressBuilder = new CustomAlertDialog.Builder(
				this);
		addressBuilder
				.setMessage(R.string.suite_refund_dialoginfo)
				.setNegativeButton(R.string.refund_sure,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									android.content.DialogInterface dialog,
									int which) {
								dialog.dismiss();
								getRefundProductInfo(orderId, orderItemId,
										productId, refundType);
							}
						});
		CustomAlertDialog dialog = addressBuilder.create();
		addressBuilder.setHideDialogTitle(true);
		// The dialog is shown only while the activity is not finishing.
		if (this == null || this.isFinishing()) {
			return;
		} else {
			dialog.show();
		}

	}

	// 获取 取消申请原因
	private void applyCancelReason(String refundType, String productType) {
		final LetvShopAcyncHttpClient client;
		// Each request builds its own client with the user cookie; the response is decrypted by
		// that same client in the parser, so the client is passed along.
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		Map<String, String> map = client.getEncryBodyMap();
		// productType and refundType select which reasons the server returns.
		map.put("productType", productType);
		map.put("refundType", refundType);

		client.postMethod("https://refund.shop.example/api/query/getSysRefundReason.json",
				new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				parserCancelReason(content, client);
			}

			@Override
			public void onFailure(Throwable error) {
				// A failed request shows nothing, and the reason stays unset.
				super.onFailure(error);
			}
		});

	}

	private void parserCancelReason(String strJson,
			LetvShopAcyncHttpClient client) {
		// The parser command is registered on each call before it is run.
		getEAApplication().registerCommand("ParserApplyReason",
				ParserApplyReason.class);
		EARequest request = new EARequest();
		request.setData(client.getDecrypt(strJson));
		doCommand("ParserApplyReason", request,
				new EAIResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse response) {
						ApplyReason reasonBean = (ApplyReason) response
								.getData();
						int status = reasonBean.getStatus();
						// A non-200 status shows the server message; otherwise a wheel dialog
						// lists the reasons.
						if (200 != status) {
							CommonUtil.showToast(ApplyDetailActivity.this,
									reasonBean.getMessage());
						} else {
							reasonList = reasonBean.getApplyReasonList();
							WheelSlipDialog cancelResonDialog = new WheelSlipDialog(
									ApplyDetailActivity.this);
							CallBackCOR callBack = new CallBackCOR();
							// Built in reasonList order so that the wheel position picked maps
							// back to the same entry.
							String[] items = new String[reasonList.size()];
							for (int j = 0; j < reasonList.size(); j++) {
								items[j] = reasonList.get(j)
										.getReasonContent();
							}
							cancelResonDialog.show(1, items, callBack);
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

	private class CallBackCOR implements onCheckListener {
		@Override
		public void userCheck(int position, int callBackType) {
			// Stores the picked reason's code and shows its text in the darker color, replacing
			// the gray placeholder set by initRefundTypeData.
			if (reasonList != null && reasonList.size() > 0) {
				reasonCode = reasonList.get(position).getReasonCode();
				applyReasonTv.setText(reasonList.get(position)
						.getReasonContent());
				applyReasonTv.setTextColor(getResources().getColor(
						R.color.gray_666));
			}
		}
	}

	/*
	 * 获取捆绑产品信息
	 */
	private void getRefundProductInfo(String orderId, String orderItemId,
			String productId, String returnType) {
		final LetvShopAcyncHttpClient canRefund;
		canRefund = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true,
				27);
		Map<String, String> map = canRefund.getEncryBodyMap();
		// The order, item, product and service type tell the server which items are refunded
		// together with this one.
		map.put("orderId", orderId);
		map.put("orderItemId", orderItemId);
		map.put("productId", productId);
		map.put("returnType", returnType);
		canRefund.postMethod("https://refund.shop.example/api/query/v2/canRefund.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						parserRefundProductInfo(content, canRefund);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});

	}

	private void parserRefundProductInfo(String strJson,
			LetvShopAcyncHttpClient canRefund) {
		getEAApplication().registerCommand("ParserRefundProductInfo",
				ParserRefundProductInfo.class);
		EARequest request = new EARequest();
		request.setData(canRefund.getDecrypt(strJson));
		doCommand("ParserRefundProductInfo", request,
				new EAIResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse response) {
						RefundProductInfo productInfoBean = (RefundProductInfo) response
								.getData();
						List<MarketItemBean> productInfos = productInfoBean
								.getProductInfos();
						// When items come back, the panel is cleared and one row is drawn per
						// item; an empty or missing list leaves the earlier drawing in place.
						if (productInfos != null && productInfos.size() > 0) {
							apply_productInfoLy.removeAllViews();
							for (int i = 0; i < productInfos.size(); i++) {
								MarketItemBean bean = productInfos.get(i);
								getProductInfo(bean);
							}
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

	/**
	 * 提交申请
	 */
	private void createRefund(String orderItemId, String orderId,
			String productType, String matchCode, String refundType,
			String image, String productId, String isOpen, String isInvoice,
			String imei, String reasonCode, String refundQuantity,
			String problemDes) {
		final LetvShopAcyncHttpClient createRefund;
		createRefund = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),
				true, 27);
		Map<String, String> map = createRefund.getEncryBodyMap();
		// Every field is sent as a string; the caller passes "1" as refundQuantity and the
		// uploaded image list as image.
		map.put("orderItemId", orderItemId);
		map.put("orderId", orderId);
		map.put("productType", productType);
		map.put("refundType", refundType);
		map.put("image", image);
		map.put("productId", productId);
		map.put("isOpen", isOpen);
		map.put("isInvoice", isInvoice);
		map.put("imei", imei);
		map.put("applySource", applySource);
		map.put("reasonCode", reasonCode);
		map.put("refundQuantity", refundQuantity);
		map.put("problemDes", problemDes);

		createRefund.postMethod("https://refund.shop.example/api/service/v2/createRefund.json",
				new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				parserCreateRefund(content, createRefund);
			}

			@Override
			public void onFailure(Throwable error) {
				// A network failure closes the progress dialog without a message.
				PromptManager.getInstance(ApplyDetailActivity.this)
						.closeProgressDialog();
				super.onFailure(error);
			}
		});
	}

	private void parserCreateRefund(String strJson,
			LetvShopAcyncHttpClient createRefund) {
		getEAApplication().registerCommand("ParserCreateRefund",
				ParserCreateRefund.class);
		EARequest request = new EARequest();
		request.setData(createRefund.getDecrypt(strJson));
		doCommand("ParserCreateRefund", request,
				new EAIResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse response) {
						PromptManager.getInstance(ApplyDetailActivity.this)
								.closeProgressDialog();
						CreateRefund createRefund = (CreateRefund) response
								.getData();
						// A non-200 status shows the server message and leaves the form open for
						// another try.
						if (200 != createRefund.getStatus()) {
							CommonUtil.showToast(ApplyDetailActivity.this,
									createRefund.getMessage());
						} else {
							CommonUtil.showToast(ApplyDetailActivity.this,
									getString(R.string.aftersales_submitinfo));
							// Success returns the launching intent with position and orderId
							// added, under result code 200, then closes the screen.
							Intent intent = getIntent();
							intent.putExtra("position", position);
							intent.putExtra("orderId", OrderId);
							setResult(200, intent);
							finish();
						}
					}

					@Override
					public void onRuning(EAResponse response) {
					}

					@Override
					public void onFailure(EAResponse response) {
						PromptManager.getInstance(ApplyDetailActivity.this)
								.closeProgressDialog();
					}

					@Override
					public void onFinish() {
					}
				}, false, false);

	}

	private void parserPushImage(String strJson) {
		getEAApplication().registerCommand("ParserUploadBitmap",
				ParserUploadBitmap.class);
		EARequest request = new EARequest();
		// The upload response is parsed as it is, without the getDecrypt step the other responses
		// go through.
		request.setData(strJson);
		doCommand("ParserUploadBitmap", request,
				new EAIResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse response) {
						UploadBitmap bitmapBean = (UploadBitmap) response
								.getData();
						int status = bitmapBean.getStatus();
						if (200 != status) {
							CommonUtil.showToast(ApplyDetailActivity.this,
									getString(R.string.upload_failure));
							PromptManager.getInstance(
									ApplyDetailActivity.this)
									.closeProgressDialog();
						} else {
							// The description is read at send time and trimmed, so it matches what
							// is in the field when the upload finishes.
							imageUrls = bitmapBean.getImages();
							problemDes = problemEt.getText().toString()
									.trim();
							createRefund(orderItemId, OrderId, productType,
									matchCode, refundType, imageUrls,
									productId, isOpen, isHaveInvoice,
									imeiNum, reasonCode, "1", problemDes);
						}
					}

					@Override
					public void onRuning(EAResponse response) {
					}

					@Override
					public void onFailure(EAResponse response) {
						PromptManager.getInstance(ApplyDetailActivity.this)
								.closeProgressDialog();
					}

					@Override
					public void onFinish() {
					}
				}, false, false);

	}

	TextWatcher problemEditText = new TextWatcher() {
		// Last accepted description, restored whenever an edit brings in emoji; while it is still
		// null, such an edit clears the field.
		String text;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Restoring the old text fires this watcher again with that text, which updates the
			// counter; the cursor is moved to the end.
			if (Maths.isEmoji(s.toString())) {
				problemEt.setText(text);
				problemEt.setSelection(problemEt.getText().length());
				CommonUtil
						.showToast(ApplyDetailActivity.this,getString(R.string.apply_reminder_emjo));
			} else {
				text = s.toString();
				// Length 0 shows "0" in gray; 200 or more shows "200" in red with a reminder
				// toast; 190 to 199 uses the dialog description color; any other length shows the
				// count in gray. For example, 195 characters shows "195" in that description
				// color.
				if (problemEt.getText().length() == 0) {
					editNumberTv.setText("0");
					editNumberTv.setTextColor(getResources().getColor(
							R.color.cccccc));
					editNumbersTv.setTextColor(getResources().getColor(
							R.color.cccccc));
				}

				else if (problemEt.getText().length() > 199) {
					editNumberTv.setTextColor(getResources().getColor(
							R.color.red));
					editNumberTv.setText("200");
					CommonUtil
							.showToast(ApplyDetailActivity.this,getString(R.string.apply_reminder_info));
				} else if (problemEt.getText().length() > 189) {
					editNumberTv.setText(problemEt.getText().length() + "");
					editNumberTv.setTextColor(getResources().getColor(
							R.color.lepay_common_dialog_desc_font_color));
					editNumberTv.setTextColor(getResources().getColor(
							R.color.lepay_common_dialog_desc_font_color));
				} else {
					editNumberTv.setText(problemEt.getText().length() + "");
					editNumberTv.setTextColor(getResources().getColor(
							R.color.cccccc));
					editNumberTv.setTextColor(getResources().getColor(
							R.color.cccccc));

				}

			}
		}
	};

}
