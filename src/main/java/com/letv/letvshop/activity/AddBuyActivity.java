/*
 * Shows a list of add-on products passed in through the activity bundle and lets the user add any
 * of them to the shopping cart or open its detail page. Each time the activity resumes,
 * setAdapter1 reads the list stored under "list" and attaches a new ListViewclass over it. Rows
 * show the name, the sale price and a struck-through mark-up price, and the button's selected
 * state mirrors the item's isAddCart flag. Tapping an unselected button calls addcatr; when the
 * cart request returns, the item is marked "1" and the adapter is invalidated, so the rebuilt row
 * shows the button as selected.
 */
package com.letv.letvshop.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.model.ShopingCartModel;

import com.letv.letvshop.modelImpl.IBribery;

import com.letv.letvshop.util.Maths;

import com.letv.letvshop.util.CommonUtil;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.easy.android.framework.annotation.EAInjectView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.bean.entity.Shoptocart;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.Advertise;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AddBuyActivity extends BaseActivity {
	@EAInjectView(id = R.id.addlist)
	private ListView classifylistview;

	/**
	 * Holds the same list object the adapter displays, so addcatr can change an item here and the
	 * adapter sees the change after it is invalidated.
	 */
	List<Shoptocart> tolist;
	ListViewclass adapter;
	Bundle bundle;
	/**
	 * Set after the first call to PhoneAdaptive, so the base class adaptation runs only once per
	 * activity instance while the layout is still made visible on every call.
	 */
	private boolean isOver = false;
	private Advertise advs;
	@EAInjectView(id = R.id.relativeaddbuy) private RelativeLayout relativeaddbuy;

	private DisplayImageOptions options;

	@Override
	protected void setLayout() {
		setContentView(R.layout.addbuy);
	}

	@Override
	protected void initView() {
		titleUtil.setTitle("");
	}

	@Override
	public void PhoneAdaptive() {
		relativeaddbuy.setVisibility(View.VISIBLE);
		if (isOver == false) {
			super.PhoneAdaptive();
			isOver = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the detail page rebuilds the list from the
		// bundle and replaces the adapter.
		setAdapter1();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	private void setAdapter1() {
		bundle = getBundle();
		if (bundle != null) {
			tolist = new ArrayList<Shoptocart>();
			// The list is cast from the serialized extra without a type check; the new ArrayList
			// on the previous line is replaced by this value.
			tolist = (List<Shoptocart>) bundle.getSerializable("list");
			adapter = new ListViewclass(this);
			adapter.notify(tolist);
			classifylistview.setAdapter(adapter);
		}

	}

	class ListViewclass extends BaseAdapter {
		Context context;
		/**
		 * Lets the AdaptiveEngine block in getView run only on the first row this adapter instance
		 * builds.
		 */
		Boolean adapget = false;
		List<Shoptocart> lists;
		int count = 0;
		int aid;

		public ListViewclass(Context context) {
			this.context = context;
			// Builds the image display options before any row is drawn, because getView passes
			// options to the image loader.
			AddBuyActivity.this.LoaderBitmap();
		}

		/**
		 * Stores the list reference only; it must be called before the adapter is attached,
		 * because getCount reads lists.size().
		 */
		final void notify(List<Shoptocart> lists) {
			this.lists = lists;

		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView, so no views or listeners
			// from earlier rows are reused.
			View view = LayoutInflater.from(context).inflate(R.layout.item_listadd, null);
			final Shoptocart shoptocart = lists.get(position);
			TextView listaddtxt1 = (TextView) view.findViewById(R.id.listaddtxt1);
			TextView listaddtxt2 = (TextView) view.findViewById(R.id.listaddtxt2);
			TextView listaddtxt3 = (TextView) view.findViewById(R.id.listaddtxt3);
			RelativeLayout listaddrl = (RelativeLayout) view.findViewById(R.id.listaddrl);
			RelativeLayout listrlt = (RelativeLayout) view.findViewById(R.id.listrlt);
			ImageView listaddimage = (ImageView) view.findViewById(R.id.listaddimage);
			final Button listaddchecke = (Button) view.findViewById(R.id.listaddchecke);
			listaddchecke.setSelected(false);

			// size adaptation runs only once per adapter
			if (!adapget) {
				adapget = true;
				AdaptiveEngine.heightAdaptive(320, 96.0);
				AdaptiveEngine.marginAdaptive(320, 8, 8, 8, 0);
				AdaptiveEngine.textSize640(22);
				AdaptiveEngine.textSize640(22);
				AdaptiveEngine.textSize640(22);
				AdaptiveEngine.marginAdaptive(320, 0, 12, 0, 6);
				AdaptiveEngine.widthAdaptive(320, 80.0);
				AdaptiveEngine.heightAdaptive(320, 80.0);
			}
			ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(shoptocart.getImageSrc()), listaddimage, options);
			listaddtxt1.setText(shoptocart.getProductName());
			listaddtxt2.setText(shoptocart.getSalePrice() + "");
			listaddtxt3.setText(shoptocart.getPriceMarkUpPrice() + "");
			listaddtxt3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// Any isAddCart value other than "0", including null, shows the button as selected.
			if ("0".equals(shoptocart.getIsAddCart())) {
				listaddchecke.setSelected(false);
			} else {
				listaddchecke.setSelected(true);
			}
			listrlt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Product(shoptocart.getProductName(), shoptocart.getPid());

				}
			});
			listaddchecke.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The button does not change state here; it only becomes selected after the
					// cart callback marks the item and the rows are rebuilt. An item with
					// promotionId 12 and pid 345 is sent as "12_345".
					if (!listaddchecke.isSelected()) {
						addcatr(shoptocart.getPromotionId() + "_" + shoptocart.getPid(), position);

					} else {
						listaddchecke.setSelected(true);
						CommonUtil.showToast(context, "");
					}

				}
			});

			return view;
		}
	}

	// 取图片资源
	private void LoaderBitmap() {
		// The same placeholder drawable covers loading, empty URIs and failures; RGB_565 stores
		// each pixel in 2 bytes instead of 4, with no alpha channel.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding).showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	/**
	 * The callback ignores the returned object and only sets isAddCart to "1" for the item at
	 * position; notifyDataSetInvalidated then makes the list rebuild its rows from tolist.
	 */
	final void addcatr(String defProID, final int position) {
		ShopingCartModel cartClient = new ShopingCartModel(this);
		cartClient.getAddShopCar(defProID, new IBribery() {

			@Override
			public void goldData(Object obj) {

				for (int i = 0; i < tolist.size(); i++) {
					if (i == position) {
						tolist.get(i).setIsAddCart("1");
						
					}
				}
				adapter.notify(tolist);
				adapter.notifyDataSetInvalidated();
			}
		});

	}
	/**
	 * Opens the product detail screen with an Advertise that carries only the name and, as its SKU
	 * number, the product's pid, passed under the key "advs".
	 */
	final void Product(String name,String pid){
		advs=new Advertise();
		advs.setName(name);
		advs.setSkuNo(pid);
		Bundle b=new Bundle();
		b.putSerializable("advs",advs);
		intoActivity(NewProductDetailActivity.class,b);
	}
}
