/*
 * Lets a user review one purchased product: it reads order and product fields from the launch
 * bundle, shows the product's image, name and purchase time, and fetches popular comment tags for
 * the product type, which it renders as toggle buttons. The three rating bars write integer score
 * strings into fields, and tag clicks flip flags on the shared tagLists entries. Both the
 * title-bar button and the on-page button call submit, which validates and then posts the text,
 * scores and checked tag ids. The reply is parsed through a registered command, and only status
 * 200 sets the COMMENTSUCCESS result and closes the screen.
 */
package com.letv.letvshop.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.extend.draw.DensityUtils;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.Tag;
import com.letv.letvshop.command.ParserComment;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.view.FlowLayoutMore;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity {
	/** 评论成功 */
	public static final int COMMENTSUCCESS = 55;
	
	@EAInjectView(id = R.id.product_image)
	private ImageView productImg;
	@EAInjectView(id = R.id.product_name)
	private TextView productTv;
	@EAInjectView(id = R.id.comment_content_et)
	private EditText comconET;
	@EAInjectView(id = R.id.service_attitude_bar)
	private RatingBar attitudeBar;
	@EAInjectView(id = R.id.quality_tv)
	private TextView qualityTv;
	@EAInjectView(id = R.id.service_attitude_tv)
	private TextView attitudeTv;
	@EAInjectView(id = R.id.product_quality_ly)
	private LinearLayout qualityLy;
	@EAInjectView(id = R.id.service_attitude_ly)
	private LinearLayout attitudeLy;
	@EAInjectView(id = R.id.logistics_distribution_ly)
	private LinearLayout logisticsLy;
	@EAInjectView(id = R.id.logistics_distribution_bar)
	private RatingBar logisticsBar;
	@EAInjectView(id = R.id.logistics_distribution_tv)
	private TextView logisticsTv;
	@EAInjectView(id = R.id.submmit_commentBtn)
	private Button comconBtn;
	@EAInjectView(id = R.id.quality_bar)
	private RatingBar qualityBar;
	@EAInjectView(id = R.id.product_create_time_tv)
	private TextView product_create_time_tv;
	private String EVATYPE = "1";// 1---普通用户评论，这里都是普通用户，2---测试用户评论
	@EAInjectView(id = R.id.title_and_time_rl)
	private RelativeLayout title_and_time_rl;
	@EAInjectView(id = R.id.comment_rl)
	private RelativeLayout commentRL;
	@EAInjectView(id = R.id.comment_all_ly)
	private LinearLayout commentAllLy;
	private String productID;
	private String productName;
	private String imageSrc;
	private String productTime;
	private String orderID;
	private String commentCon;
	/**
	 * Rating listeners fire only on change, so a bar the user never touches is submitted with this
	 * default score.
	 */
	private String qScore = "5";
	private String aScore = "5";
	private String lScore = "5";
	private String promtion;
	private String productType;
	@EAInjectView(id = R.id.comment_tag_panel)
	private LinearLayout tagPanel;
	@EAInjectView(id = R.id.comment_tag_content)
	private FlowLayoutMore tagContent;
	/**
	 * Stays null until the tag reply is parsed; submitComment sends userTab only when this list is
	 * non-null and non-empty.
	 */
	private ArrayList<Tag> tagLists;
	/**
	 * Kept as a field because parserTagJson decrypts the reply with the same client that sent the
	 * request.
	 */
	private LetvShopAcyncHttpClient tagClient;
	private DisplayImageOptions options;
	@Override
	public void PhoneAdaptive()
	{
		super.PhoneAdaptive();
		// The same 228 value goes to both the height and width calls for the product image,
		// against the 1080 reference width used throughout.
		AdaptiveEngine.heightAdaptive(1080, 228, productImg);
		AdaptiveEngine.widthAdaptive(1080, 228, productImg);
		AdaptiveEngine.margin640(30, 40, 20, 40, productImg);
		AdaptiveEngine.margin640(0, 0, 30, 0, title_and_time_rl);
		AdaptiveEngine.textSizeAdaptive(1080,46,productTv);
		AdaptiveEngine.textSizeAdaptive(1080,32, product_create_time_tv);
		AdaptiveEngine.margin640(30,40,30,0,comconET);
		AdaptiveEngine.heightAdaptive(1080,526,comconET);
		AdaptiveEngine.widthAdaptive(1080,968, comconET);
		AdaptiveEngine.textSizeAdaptive(1080,40, comconET);
		AdaptiveEngine.textSizeAdaptive(1080,44, qualityTv,attitudeTv,logisticsTv);
		AdaptiveEngine.margin640(30, 0, 30, 50, attitudeLy, logisticsLy);
		AdaptiveEngine.margin640(30, 50, 30, 50, qualityLy);
		AdaptiveEngine.margin640(40, 0, 0, 0, qualityBar, attitudeBar,logisticsBar);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.comment);
	}

	@Override
	protected void initView() {
		titleUtil.setTitle(R.string.comment_title);
		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.comment_fabiao));
		titleUtil.setRightBtnListener(true, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				submit();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getBundle();
		if (bundle != null) {
			orderID = bundle.getString("orderId");
			productID = bundle.getString("productId");
			productName = bundle.getString("productName");
			productTime = bundle.getString("productTime");
			imageSrc = bundle.getString("imageSrc");
			promtion = bundle.getString("promtion");
			productType = bundle.getString("productType");
		}
		// Must run before displayImage, since it builds the options object that the call reads.
		LoaderBitmap();
		ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(imageSrc), productImg, options);
		productTv.setText(productName);
		product_create_time_tv.setText(getString(R.string.comment_buy_time) + productTime);
		// The tag panel stays hidden until a tag reply with status 200 is parsed.
		tagPanel.setVisibility(View.GONE);
		requestTag();
		// Rejects emoji by restoring the text captured just before the edit; setText(temp)
		// re-enters this watcher, but the restored text passes the check, so it does not loop.
		comconET.addTextChangedListener(new TextWatcher() {
			private String temp = "";
			private int selectionStart = 0;
			private int selectionEnd = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					selectionStart = comconET.getSelectionStart();
					selectionEnd = comconET.getSelectionEnd();
					String com = s.toString().trim();
					if (Maths.isEmoji(com)) {
						CommonUtil.showToast(CommentActivity.this, getString(R.string.comment_input_err));
						// Moves the cursor two characters back from where the rejected edit left
						// it; any exception from setSelection, such as an index outside the
						// restored text, is swallowed, leaving the restored text in place.
						int tempSelection = selectionEnd - 2;
						comconET.setText(temp);
						comconET.setSelection(tempSelection);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		qualityBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The float rating is truncated, so 3.5 becomes "3".
				qScore = (int) rating + "";
			}
		});
		attitudeBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				aScore = (int) rating + "";
			}
		});
		logisticsBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				lScore = (int) rating + "";

			}
		});
		comconBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});

	}

	private void LoaderBitmap() {
		// 配置需要操作的内容
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding) // resource or drawable
		.showImageForEmptyUri(R.drawable.letv_loadding) // resource or drawable
		.showImageOnFail(R.drawable.letv_loadding) // resource or drawable
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	// 提交评论
	private void submit() {
		// The emptiness check uses trimmed text but the 200 limit counts the untrimmed length, so
		// surrounding spaces count toward the limit even though submitComment sends trimmed
		// content.
		if (comconET.getText().toString().trim() == null || comconET.getText().toString().trim().equals("")) {
			CommonUtil.showToast(this, R.string.comment_input_conent);
		} else if (comconET.getText().length() > 200) {
			CommonUtil.showToast(this, R.string.comment_input_conent1);
		} else if (qScore == null || qScore.equals("")) {
			CommonUtil.showToast(this, R.string.comment_grade);
		} else if (aScore == null || aScore.equals("")) {
			CommonUtil.showToast(this, R.string.comment_serve);
		} else if (lScore == null || lScore.equals("")) {
			CommonUtil.showToast(this, R.string.comment_logist);
		} else {
			submitComment();
		}
	}

	/**
	 * 添加评论
	 */
	private void submitComment() {
		commentCon = comconET.getText().toString().trim();
		// This client carries the user cookie; the tag request in requestTag is built with false
		// in that position instead.
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		Map<String, String> params = client.getEncryBodyMap();
		params.put("skuNo", productID);
		params.put("orderId", orderID);
		params.put("content", commentCon);
		params.put("type", EVATYPE);
		params.put("distributionScore", lScore);
		params.put("productScore", qScore);
		params.put("serviceScore", aScore);
		// Joins checked tag ids with commas and then drops the trailing one; for tags 3 (checked),
		// 5 (unchecked) and 7 (checked) this builds "3,7," and sends "3,7". If the list has tags
		// but none are checked, userTab is sent as an empty string.
		if (tagLists != null && tagLists.size() > 0) {
			String tagIds = "";
			for (Tag tag : tagLists) {
				if (tag.isCheck()) {
					tagIds += tag.getTagId() + ",";
				}
			}
			if (tagIds.endsWith(",")) {
				tagIds = tagIds.substring(0, tagIds.length() - 1);
			}
			params.put("userTab", tagIds);
		}
		client.postMethod("https://api.shop.example/api/insert/addComment.json", new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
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
	 * Parses the comment reply asynchronously through the ParserComment command, which is
	 * registered again on each call before doCommand runs it.
	 */
	protected void parserJson(String content) {
		this.getEAApplication().registerCommand("ParserComment", ParserComment.class);
		EARequest request = new EARequest();
		request.setData(content);
		this.doCommand("ParserComment", request, new EAIResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onRuning(EAResponse eResponse) {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(EAResponse eResponse) {
				BaseList baselist = (BaseList) eResponse.getData();
				if (baselist != null) {
					int status = baselist.getMsgInfo().getStatus();
					// The progress dialog is closed only when the parsed list is non-null; a null
					// result leaves the screen unchanged with no message.
					PromptManager.getInstance(CommentActivity.this).closeProgressDialog();
					if (status != 200) {
						// Status 800 opens the bind-phone dialog, 106000005 shows the fixed
						// comment_err text, and any other non-200 status shows the server's own
						// message.
						if (800 == status) {
							bindPhoneFirst();
						} else if (106000005 == status) {
							CommonUtil.showToast(CommentActivity.this, getString(R.string.comment_err));
						} else {
							CommonUtil.showToast(CommentActivity.this, baselist.getMsgInfo().getMessage());
						}
					} else {
						// Sets COMMENTSUCCESS (55) as the result code so the launching screen can
						// tell that the review was posted.
						CommentActivity.this.setResult(COMMENTSUCCESS);
						CommonUtil.showToast(CommentActivity.this, R.string.comment_assess_success);
						CommentActivity.this.finish();
					}
				}
			}

			@Override
			public void onFailure(EAResponse eResponse) {

			}

		}, false);
	}

	/**
	 * 未绑定手机
	 */
	private void bindPhoneFirst() {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		// The negative button dismisses the dialog and opens a web page through the WebKit model;
		// the positive button only dismisses it.
		builder.setMessage(R.string.comment_not_bindmobile).setNegativeButton(R.string.comment_bindmobile, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ModelManager.getInstance().getWebKitModel()
						.showWebPage(CommentActivity.this, 27, "https://sso.account.example/user/setUserStatus?from=mobile_shop&next_action=http://sso.account.example/user/mChangeBindMobile?next_action=http://closewebview.com");

			}
		}).setPositiveButton(R.string.addaddress_cancle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// 查询
	private void requestTag() {
		// Sends the product type taken from the bundle; if the bundle was missing, that value is
		// null when it is put into the request map.
		tagClient = new LetvShopAcyncHttpClient(false, true, 27);
		Map<String, String> params = tagClient.getEncryBodyMap();
		params.put("productType", productType);
		tagClient.postMethod("https://api.shop.example/api/query/getHotCommetTag.json", new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				parserTagJson(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// A network failure hides the tag panel, and tagLists stays null, so the later
				// submission leaves out userTab.
				PromptManager.getInstance(CommentActivity.this).closeProgressDialog();
				tagPanel.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Builds one toggle button per tag into tagContent; any parse exception, including a missing
	 * result object with status 200, is caught and hides the panel again.
	 */
	protected void parserTagJson(String content) {
		PromptManager.getInstance(CommentActivity.this).closeProgressDialog();
		tagPanel.setVisibility(View.VISIBLE);
		int heightPading = DensityUtils.dipTopx(this,58f);
		// Tag width is a third of the screen after a 58dp margin; on a 1080px screen at density 3,
		// 58dp is 174px, giving (1080 - 174) / 3 = 302px.
		int width = (int) ((AppApplication.ScreenWidth - heightPading)/3f);
		content = tagClient.getDecrypt(content);
		// Replaced on every parse, so submitComment reads the check flags on the Tag objects bound
		// to the buttons created here.
		tagLists = new ArrayList<Tag>();
		try {
			JSONObject jso = new JSONObject(content);
			int status = jso.optInt("status", 0);
			if (200 == status) {
				JSONObject resultJson = jso.optJSONObject("result");
				JSONArray jsa = resultJson.optJSONArray("tagNameList");
				if (jsa != null) {
					for (int i = 0; i < jsa.length(); i++) {
						Tag tag = new Tag();
						JSONObject tagJson = jsa.optJSONObject(i);
						tag.setTagId(tagJson.optString("tagId"));
						tag.setTagName(tagJson.optString("tagName"));
						tagLists.add(tag);
					}
				}
				int padingWidth = DensityUtils.dipTopx(this,15f);
				int padingHeight = 28;
				for (int i = 0; i < tagLists.size(); i++) {
					final Tag tagObject = tagLists.get(i);
					final RadioButton rb = new RadioButton(this);
					rb.setButtonDrawable(android.R.color.transparent);
					rb.setBackgroundResource(R.drawable.comment_item_selector); 
					rb.setTextColor(getResources().getColorStateList(R.color.button_text_selector));
					rb.setGravity(Gravity.CENTER_HORIZONTAL);
					// Names of six characters or fewer get the fixed third-of-screen width; longer
					// names keep their natural single-line width.
					if(tagObject.getTagName().length()<=6){
						rb.setWidth(width);
					}
						// Horizontal padding is converted from 15dp, while the vertical 28 is
						// passed as raw pixels.
						rb.setPadding(padingWidth,padingHeight,padingWidth,padingHeight);
					rb.setText(tagObject.getTagName());
					rb.setSingleLine(true);
					rb.setTextSize(12f);
					rb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The checked state is taken from the tag's flag instead of the
							// button's own state, so a second click unchecks it; the button and
							// the flag are flipped together so they stay in step.
							rb.setChecked(!tagObject.isCheck());
							tagObject.setCheck(!tagObject.isCheck());
						}
					});
					tagContent.addView(rb);
				}
			} else {
				tagPanel.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			PromptManager.getInstance(CommentActivity.this).closeProgressDialog();
			tagPanel.setVisibility(View.GONE);
		}
	}
}
