/*
 * Shows the products carried in a LeCodeBean as a grid of image, name and price, and sends the
 * chosen product on to order checkout. initData reads the bean and the code string from the
 * launching bundle and only then attaches LeCodeListAdapter, which draws its rows from
 * product_list. Tapping a row's order text opens OrderClearingActivity with that product's PID and
 * the code, with AppApplication.isFromCart set to false.
 */
package com.letv.letvshop.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.LeCodeBean;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.util.Maths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class LeCodeBuyingActivity extends BaseActivity {
	
	@EAInjectView(id = R.id.lecode_listview)
	private GridView lecodeListView;
	/**
	 * Starts empty, but initData replaces it with the bean's list; the adapter reads this field on
	 * every call.
	 */
	private List<LeCodeBean> product_list = new ArrayList<LeCodeBean>();
	private LeCodeBean lecodeBean;
	private String lecode;
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.ac_lecodebuying);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		setTitle(R.string.home_lecode);
		Bundle bundle = getBundle();
		if(bundle!=null){
			lecodeBean = (LeCodeBean) bundle.getSerializable("ProductList");
			lecode = bundle.getString("lecode");
			// The adapter is set only when a bundle arrives; without one the grid gets no adapter
			// and shows nothing.
			product_list = lecodeBean.productList;
			
			lecodeListView.setFocusable(false);
			lecodeListView.setAdapter(new LeCodeListAdapter());
		}
	}

	@Override
	protected void setListener() {
	}
	
	/**
	 * Rows are reached only through position, since getItem returns null and getItemId returns 0
	 * for every row.
	 */
	class LeCodeListAdapter extends BaseAdapter{
		private LayoutInflater lecodeFlater;
		private DisplayImageOptions options;

		public LeCodeListAdapter() {
			this.lecodeFlater = LayoutInflater.from(LeCodeBuyingActivity.this);
			// Image options are built once here, before any row is drawn.
			LoaderBitmap();
		}

		@Override
		public int getCount() {
			return product_list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			// 获取到layout中的组件
			ViewHolder holder;
			// A new row is inflated and its child views looked up once; rebinds of a recycled row
			// take them from the tag instead.
			if (convertView == null) {
				convertView = lecodeFlater.inflate(R.layout.item_lecodebuying,
						null);
				holder = new ViewHolder();
				holder.lecode_proImage = (ImageView) convertView.findViewById(R.id.lecode_productImage);
				holder.lecode_proName = (TextView) convertView.findViewById(R.id.lecode_productname);
				holder.lecode_proPrice = (TextView) convertView.findViewById(R.id.lecode_productprice);
				holder.lecode_proChoose = (Button) convertView.findViewById(R.id.lecode_chose_btn);
				holder.price_and_order_rl = (RelativeLayout) convertView.findViewById(R.id.price_and_order_rl);
				holder.item_lecode_pro_ll = (LinearLayout) convertView.findViewById(R.id.item_lecode_pro_ll);
				holder.place_order_tv = (TextView) convertView.findViewById(R.id.place_order_tv);
				holder.money_sign_tv = (TextView) convertView.findViewById(R.id.money_sign_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// These sizing calls run on every bind, recycled rows included, so each row gets the
			// same image, button, margin and text sizes.
			AdaptiveEngine.heightAdaptive(1080, 534, holder.lecode_proImage);
			AdaptiveEngine.widthAdaptive(1080, 534, holder.lecode_proImage);
			
			AdaptiveEngine.heightAdaptive(1080, 58, holder.place_order_tv);
			AdaptiveEngine.widthAdaptive(1080, 152, holder.place_order_tv);
			
			AdaptiveEngine.marginNew(1080, 24, 12, 24, 0, holder.lecode_proName);
			AdaptiveEngine.marginNew(1080, 24, 14, 24, 24, holder.price_and_order_rl);
			
			AdaptiveEngine.textSizeAdaptive(1080, 36, holder.lecode_proName);
			AdaptiveEngine.textSizeAdaptive(1080, 50, holder.lecode_proPrice);
			AdaptiveEngine.textSizeAdaptive(1080, 35, holder.place_order_tv);
			AdaptiveEngine.textSizeAdaptive(1080, 36, holder.money_sign_tv);
			
			// The image URL goes through Maths.MatchImgUrl first; loading, empty and failed images
			// all show the same placeholder drawable.
			ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(product_list.get(position).getImageSrc()), holder.lecode_proImage, options);
			holder.lecode_proName.setText(product_list.get(position).getProductName());
			holder.lecode_proPrice.setText(product_list.get(position).getSalePrice());
			// A new listener is set on each bind, replacing the one from the row's earlier
			// position; the final position makes a click open the product bound last.
			holder.place_order_tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putString("PID", product_list.get(position).getPID());
					bundle.putString("LECODE", lecode);
					// The shared flag is set false before checkout opens, so this order is not
					// treated as coming from the cart.
					AppApplication.isFromCart = false;
					intoActivity(OrderClearingActivity.class, bundle);
				}
			});
			return convertView;
		}
		
		private void LoaderBitmap() {
			// Images are cached in memory and on disk, decoded as RGB_565 and sampled down by
			// whole-number factors to keep bitmaps small.
			options = new DisplayImageOptions.Builder() 
			.showImageOnLoading(R.drawable.letv_loadding)
			.showImageForEmptyUri(R.drawable.letv_loadding)
			.showImageOnFail(R.drawable.letv_loadding)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new SimpleBitmapDisplayer())
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();
		}

		/**
		 * Keeps a row's child views so getView does not repeat findViewById; lecode_proChoose and
		 * item_lecode_pro_ll are looked up as well.
		 */
		public final class ViewHolder {
			public ImageView lecode_proImage;
			public TextView  lecode_proName;
			public TextView  lecode_proPrice;
			public RelativeLayout price_and_order_rl;
			public LinearLayout item_lecode_pro_ll;
			public TextView place_order_tv;
			public TextView money_sign_tv;
			public Button    lecode_proChoose;
		}
	}
}
