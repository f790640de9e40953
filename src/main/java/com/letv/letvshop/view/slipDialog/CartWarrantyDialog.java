/*
 * A slide-up dialog that lists the extended-warranty options for one cart item and lets the
 * shopper pick one or none before confirming. The caller must use show(list) with a non-empty
 * list, which onCreate reads. The choice is held in two fields shared by the adapter and the
 * confirm handler: Subscript, the selected row's position as a string, and pid, that row's SKU
 * number or "-1". Confirm sends cartItemId and pid to the model and refreshes the cart through
 * IShoppingCart on status 200.
 */
package com.letv.letvshop.view.slipDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.model.ShopingCartModel;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.modelImpl.IShoppingCart;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：购物车 延保选择
 */
public class CartWarrantyDialog extends BaseSlipDialog {

	private ListView Warrantylist;// 列表
	private classListView adapter;
	private Button warrantyDetermine;// 确定按钮
	private ImageButton Warrantycancel;// 关闭按钮
	/**
	 * Selected row position as a string; "" means no warranty is selected.
	 */
	String Subscript = "";
	/**
	 * SKU number sent on confirm; "-1" means no warranty. getView sets it when it draws the
	 * highlighted row.
	 */
	String pid = "-1";
	List<ViewCartBean> tolist;
	private ShopingCartModel shopingcartmodel;
	private String cartItemId;
	private IShoppingCart iShoppingCart;
	Context context;

	public CartWarrantyDialog(Context context, IShoppingCart iShoppingCart, ShopingCartModel shopingcartmodel, String cartItemId) {
		super(context);
		this.context = context;
		this.shopingcartmodel = shopingcartmodel;
		this.iShoppingCart = iShoppingCart;
		this.cartItemId = cartItemId;
	}

	@Override
	public View getLayout() {
		return getLayoutInflater().inflate(R.layout.cartwarrantydialog, null);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Warrantylist = (ListView) findViewById(R.id.Warrantylist);
		warrantyDetermine = (Button) findViewById(R.id.warrantyDetermine);
		Warrantycancel = (ImageButton) findViewById(R.id.Warrantycancel);
		warrantyDetermine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the request is sent. A 200 status reloads the cart; any
				// other status closes the progress dialog and shows the server message.
				dismiss();

				shopingcartmodel.getaddcatr(cartItemId, pid, new IBribery() {

					@Override
					public void goldData(Object successObj) {
						BaseList baseList = (BaseList) successObj;
						int status = baseList.getMsgInfo().getStatus();
						if (200 == status) {
							iShoppingCart.ServerCart(true);
						} else {
							PromptManager.getInstance(context).closeProgressDialog();
							CommonUtil.showToast(context, baseList.getMsgInfo().getMessage());
						}

					}
				});
				// The click event is reported right after the request is started, without waiting
				// for the result.
				AgnesUtil.getInstance(context).reportClickEvent("A8-1-16");
			}

		});

		Warrantycancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
		// Preselects the row flagged "1"; if several are flagged, the last one wins, e.g. flags
		// [0,1,1] give Subscript "2".
		for (int i = 0; i < tolist.size(); i++) {
			 if("1".equals(tolist.get(i).getFollowisSelected())){
				 Subscript = i+"";
			}
				
		}

		adapter = new classListView(getContext(), tolist);
		Warrantylist.setAdapter(adapter);
	}

	public void show(List<ViewCartBean> list) {
		if (list != null && list.size() > 0) {
			this.tolist = list;
			requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除掉dialog的系统头部
			super.show();
		}

	}

	class classListView extends BaseAdapter {

		Context context;
		List<ViewCartBean> lists;
		private DisplayImageOptions options;
		/**
		 * Maps a row position string to whether that row is highlighted; it is rebuilt from
		 * Subscript on every draw.
		 */
		private HashMap<String, Boolean> states = new HashMap<String, Boolean>();

		public classListView(Context context, List<ViewCartBean> lists) {
			this.context = context;
			this.lists = lists;

			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding)
					.showImageForEmptyUri(R.drawable.letv_loadding).showImageOnFail(R.drawable.letv_loadding)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer())
					.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		/**
		 * Returns the position itself, not the ViewCartBean.
		 */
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
			View view = LayoutInflater.from(context).inflate(R.layout.item_warranty, null);
			ViewCartBean extendedWarranty = lists.get(position);

			LinearLayout warranty_item = (LinearLayout) view.findViewById(R.id.warranty_item);
			ImageView warranty_img = (ImageView) view.findViewById(R.id.warranty_img);

			TextView warranty_name = (TextView) view.findViewById(R.id.warranty_name);
			TextView warranty_price = (TextView) view.findViewById(R.id.warranty_price);
			TextView warranty_cartm = (TextView) view.findViewById(R.id.warranty_cartm);

			if (!extendedWarranty.getFollowimgSrc().equals(warranty_img.getTag())) {
				warranty_img.setTag(extendedWarranty.getFollowimgSrc());
				ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(extendedWarranty.getFollowimgSrc()), warranty_img, options);
			}

			// Price and currency sign show only for a non-zero price; otherwise both are hidden
			// but keep their space.
			if(Maths.isNotZero(extendedWarranty.getFollowprice())){
				warranty_price.setText(extendedWarranty.getFollowprice());
				warranty_cartm.setText("￥");
			}else{
				warranty_price.setVisibility(View.INVISIBLE);
				warranty_cartm.setVisibility(View.INVISIBLE);
			}
			
			warranty_name.setText(extendedWarranty.getFollowskuName());

			warranty_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Tapping the selected row clears the choice. Any other row clears every
					// stored flag and takes the selection; states already holds this row's key
					// from getView, so the loop body runs and sets Subscript.
					if (Subscript.equals(String.valueOf(position))) {
						pid = "-1";
						Subscript = "";
					} else {
						for (String key : states.keySet()) {
							states.put(key, false);
							Subscript = String.valueOf(position);
						}
						states.put(String.valueOf(position), true);
					}
					// The redraw makes getView recompute states from Subscript and set pid from
					// the newly highlighted row.
					adapter.notifyDataSetChanged();

				}
			});
			// Subscript decides the highlight, so a stale states entry is overwritten on each
			// draw.
			if (Subscript.equals(String.valueOf(position))) {
				states.put(String.valueOf(position), true);
			} else {
				states.put(String.valueOf(position), false);
			}
			if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
				warranty_item.setBackgroundResource(R.drawable.chosen_gray);
				states.put(String.valueOf(position), false);
			} else {
				// pid follows the highlighted row only when that row is drawn; deselecting resets
				// it to "-1" in the click handler.
				pid = extendedWarranty.getFollowskuNo();
				warranty_item.setBackgroundResource(R.drawable.chosen_red);
			}

			return view;
		}
	}

}
