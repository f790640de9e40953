/*
 * Lets the user choose one extension option for a cart item from a radio list and send that choice
 * to the cart service. onResume rebuilds the list from the "list" entry in the bundle. The adapter
 * binds rows and records the chosen row's promotionId and productId in the activity fields id and
 * pid. The title bar's right button posts those two ids, and the JSON reply is parsed through a
 * registered command that either closes the screen or shows a toast.
 */
package com.letv.letvshop.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.ParserAddExtension;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ShopCartprod3c;
import com.letv.letvshop.model.TitleBarModel;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 加保支付页面
 */

public class AddExtensionActivity extends BaseActivity {
	@EAInjectView(id = R.id.addlist)
	private ListView classifylistview;
	@EAInjectView(id = R.id.addextent)
	private TextView addextent;
	@EAInjectView(id = R.id.relativeaddbuy)
	private RelativeLayout relativeaddbuy;
	// 记录上次选中的radiobutton的位置
	int Subscript;
	// 精简数据Adapter
	ListViewclass adapter;
	Bundle bundle;
	List<ShopCartprod3c> tolist;
	ShopCartprod3c c3telp;
	String id, pid;




	/**
	 * 打开说明页面
	 * 
	 * @param view
	 */
	@OnClick(value =  R.id.discoucheck)
	public void discoucheck(View view){
	    // Opens a fixed help page through the web-page model with type code 32.
	    ModelManager.getInstance().getWebKitModel().showWebPage(AddExtensionActivity.this, 32,"http://shop.example/api.php?c=home&a=article&id=370&format=html");
	}


	/**
	 * @Description: 从Cart申请传递的数据并赋值
	 */

	private void setAdapter1() {
		// Subscript ends as the index of the last item flagged selected; if none is flagged, it
		// keeps its earlier value (0 at first).
		bundle = getBundle();
		if (bundle != null) {
			tolist = new ArrayList<ShopCartprod3c>();
			tolist = (List) bundle.getSerializable("list");
			c3telp = new ShopCartprod3c();
			for (int i = 0; i < tolist.size(); i++) {
				c3telp = tolist.get(i);
				if (c3telp.isSelected()) {
					Subscript = i;
				}
			}
			// A new adapter is created on every call, so the selection is read again from the
			// bundle each time the screen resumes.
			adapter = new ListViewclass(AddExtensionActivity.this, tolist);
			classifylistview.setAdapter(adapter);
		}

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.addextension);
	};

	@Override
	protected void initView() {
		titleUtil.setTitle(R.string.addextension);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {

	}

	private boolean isOver = false;

	// 需要在TextViews中传入需要适配的TextView对象
	@Override
	public void PhoneAdaptive() {
		// relativeaddbuy is hidden on every call, but the base adaptation runs only once because
		// of isOver.
		AdaptiveEngine.textSize640(20, new TextView[] {});
		relativeaddbuy.setVisibility(View.GONE);
		if (!isOver) {
			super.PhoneAdaptive();
			isOver = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// id and pid are assigned only when getView binds the row at Subscript, so they stay null
		// until that row has been drawn.
		setAdapter1();
		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.addextension_sure));
		titleUtil.setRightBtnListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getaddcatr(id, pid);
			}
		});
	}

	public void getaddcatr(String promotionId, String ProductID) {
		// Sends the request with the current user cookie. On success the body goes to addcatrJson;
		// on failure only the base handler runs.
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie());
		RequestParams params = new RequestParams();
		params.put("PROMOTION_ID", promotionId);
		params.put("PRODUCT_ID", ProductID);
		params.put("arrivalId", "1");
		params.put("needCartDetail", "true");
		params.put("cartType", "0");
		client.getMethod("https://cart.example/cart/updInsurance.json", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				addcatrJson(content);
				super.onSuccess(content);
			}

			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});

	}

	final void addcatrJson(String json) {
		// Registers the parser command before each run, then parses the reply. Status 1 or 5
		// closes the screen, any other status shows a toast, and a command failure does nothing.
		getEAApplication().registerCommand("ParserAddExtension", ParserAddExtension.class);
		EARequest rq = new EARequest();
		rq.setData(json);
		doCommand("ParserAddExtension", rq, new EAIResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(EAResponse eaResponse) {
				BaseList baseList = (BaseList) eaResponse.getData();
				int code = baseList.getMsgInfo().getStatus();
				if (1 == code || 5 == code) {
					finish();
				} else {
					CommonUtil.showToast(AddExtensionActivity.this, getString(R.string.updatextension));
				}
			}

			@Override
			public void onRuning(EAResponse arg0) {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(EAResponse arg0) {

			}
		}, false);

	}

	/**
	 * Binds one radio row per product. Subscript, a field of the activity, decides which row is
	 * checked. Every bind rewrites states for its position, so the map follows Subscript rather
	 * than the radio button's own toggle.
	 */
	class ListViewclass extends BaseAdapter {
		int aid;
		Context context;
		List<ShopCartprod3c> lists;
		int count = 0;
		/**
		 * 用于记录每个RadioButton的状态，并保证只可选一个
		 */
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		Boolean adapget = false;
		private DisplayImageOptions options;

		public ListViewclass(Context context, List<ShopCartprod3c> lists) {
			super();
			this.context = context;
			this.lists = lists;
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.letv_loadding)
					.showImageForEmptyUri(R.drawable.letv_loadding)
					.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300))
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the product.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			// Inflates a fresh row on every call without reusing the recycled view.
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_addyb, null);

			final ShopCartprod3c product = lists.get(position);
			final LinearLayout listaddyb = (LinearLayout) view.findViewById(R.id.listaddyb);
			final LinearLayout discount = (LinearLayout) view.findViewById(R.id.discountsimg);
			TextView listaddybtxt2 = (TextView) view.findViewById(R.id.listaddybtxt2);
			TextView listaddybtxt3 = (TextView) view.findViewById(R.id.listaddybtxt3);
			TextView listaddybtxt4 = (TextView) view.findViewById(R.id.listaddybtxt4);
			final RadioButton listaddybchecke = (RadioButton) view.findViewById(R.id.listaddybchecke);
			AdaptiveEngine.textSize640(22, new TextView[] {});
			AdaptiveEngine.width640(80.0, listaddybtxt3);
			AdaptiveEngine.textSize640(25, new TextView[] {});
			AdaptiveEngine.textSize640(20, new TextView[] {});
			AdaptiveEngine.margin640(5, 0, 0, 0, new View[] {});
			AdaptiveEngine.height640(100.0, listaddyb);
			AdaptiveEngine.width640(100.0, discount);
			AdaptiveEngine.height640(100.0, discount);
			listaddybtxt2.setText(product.getName());
			if (!TextUtils.isEmpty(product.getDiscountIcon())) {
				/** 判断为不空 进行循环加载图标 */
				discount.setVisibility(View.VISIBLE);
				discount.removeAllViews();
				// Runs once, adding a single icon view after the container is cleared.
				for (int i = 0; i < 1; i ++) {
					View discountimg = LayoutInflater.from(context).inflate(R.layout.item_imags, null);
					ImageView img = (ImageView) discountimg
							.findViewById(R.id.addimags);
					AdaptiveEngine.width640(90.0, img);
					AdaptiveEngine.height640(100.0, img);
					ImageLoader.getInstance().displayImage(CommonUtil.buildImageUrl(product.getDiscountIcon()),img, this.options);
					discount.addView(discountimg);
				}
			} else {
				discount.setVisibility(View.GONE);
			}
			listaddybtxt3.setText(product.getPrice());
			listaddybtxt4.setText(getString(R.string.money_sign));
			listaddyb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Sets Subscript inside the loop, so it changes only when states already holds
					// entries, which happens once any row has been bound. notifyDataSetChanged
					// then rebinds every row from Subscript. Example with three rows: clicking row
					// 2 sets Subscript to 2, rebinding checks row 2, stores its promotionId and
					// productId in id and pid, and unchecks rows 0 and 1.
					for (String key : states.keySet()) {
						states.put(key, false);
						Subscript = position;
					}
					states.put(String.valueOf(position), listaddybchecke.isChecked());
					adapter.notifyDataSetChanged();
				}
			});
			listaddybchecke.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (String key : states.keySet()) {
						states.put(key, false);
						Subscript = position;
					}
					states.put(String.valueOf(position), listaddybchecke.isChecked());
					adapter.notifyDataSetChanged();
				}
			});
			// 设置选中的单选按钮
			if (Subscript == position) {
				id = product.promotionId;
				pid = product.productId;
				states.put(String.valueOf(position), true);
			} else {
				states.put(String.valueOf(position), false);
			}
			boolean res = false;
			// After the write above the entry is never null, so res is the stored flag for this
			// position.
			if (states.get(String.valueOf(position)) == null
					|| states.get(String.valueOf(position)) == false) {
				res = false;
				states.put(String.valueOf(position), false);
			} else
				res = true;
			listaddybchecke.setChecked(res);
			return view;
		}

	}

}
