/*
 * Binds a list of cart beans to order rows built from item_ordermain. getView inflates or reuses a
 * row, GeneralView caches its subviews in a GeneralHolder stored as the row tag, and GeneralData
 * fills the row from the bean at that position. Both bind steps work through the instance field
 * generalHolder and the static field parts, so GeneralData must run right after getView sets them.
 * Type 3 rows inflate a follow-product block whose expanded state lives on the bean and toggles
 * through notifyDataSetChanged, while types 8 and 9 inflate a cinema block. Images load through
 * the ImageLoader singleton with options built once in the constructor.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ProductListAdatpter extends BaseAdapter {

	private List<ViewCartBean> partsList;
	/**
	 * Static, so every instance of this adapter shares it; getView sets it just before GeneralData
	 * reads it.
	 */
	private static ViewCartBean parts;
	private Context context;
	/**
	 * Holder of the row currently being bound; getView reassigns it on each call instead of
	 * passing it to the bind methods.
	 */
	private GeneralHolder generalHolder;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * The most recently inflated extra block; each bind replaces it, so it only refers to the last
	 * row built.
	 */
	private View virtualView;
	private View containView;

	public ProductListAdatpter(List<ViewCartBean> partsList, Context context) {
		this.partsList = partsList;
		this.context = context;
		// The options and the loader must exist before the first getView, because GeneralData uses
		// both.
		LoaderBitmap();
	}

	@Override
	public int getCount() {
		return partsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the bean, so callers needing the bean must
		// index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces only the list reference; the caller must call notifyDataSetChanged for the rows to
	 * redraw.
	 */
	public void setDate(List<ViewCartBean> partsList) {
		this.partsList = partsList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row gets a new holder tagged on it. A recycled row brings back its holder from
		// the tag, along with any extra-block views set on it by earlier binds.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_ordermain, null);
			GeneralView(convertView);
			convertView.setTag(generalHolder);
		} else {
			generalHolder = (GeneralHolder) convertView.getTag();
		}
		parts = partsList.get(position);
		// Must follow the two assignments above, since GeneralData reads parts and generalHolder
		// rather than taking them as arguments.
		GeneralData(position);

		return convertView;
	}

	public void GeneralView(View convertView) {
		generalHolder = new GeneralHolder();
		generalHolder.partsName = (TextView) convertView.findViewById(R.id.order_productname);
		generalHolder.propertyNames = (TextView) convertView.findViewById(R.id.order_propertynames);
		generalHolder.partsPic = (ImageView) convertView.findViewById(R.id.order_image);
		generalHolder.sale = (RelativeLayout) convertView.findViewById(R.id.item_ordermain_sale);
		generalHolder.tagname = (TextView) convertView.findViewById(R.id.item_ordermain_tagname);
		generalHolder.partsPrice = (TextView) convertView.findViewById(R.id.order_Price);
		generalHolder.partsPrices = (TextView) convertView.findViewById(R.id.order_Prices);
		generalHolder.partsCount = (TextView) convertView.findViewById(R.id.order_quantity);
		generalHolder.addContaintLy = (LinearLayout) convertView.findViewById(R.id.order_requiredProductinfo);
		generalHolder.failureTimerTv = (TextView) convertView.findViewById(R.id.order_Invalids);
	}

	/**
	 * Reads the shared bean and holder. A null image source throws at contains. Types other than
	 * 1, 3, 4, 8 and 9 leave addContaintLy hidden.
	 */
	public void GeneralData(final int position) {
		// 固定商品图
		if (parts.getImgSrc().contains("http:")) {
			// Only sources containing "http:" are passed as they are; anything else, including an
			// "https:" URL, goes through Maths.MatchImgUrl first.
			imageLoader.displayImage(parts.getImgSrc(), generalHolder.partsPic, options);
		} else {
			imageLoader.displayImage(Maths.MatchImgUrl(parts.getImgSrc()), generalHolder.partsPic, options);
		}
		// 商品名称
		generalHolder.partsName.setText(parts.getProductName());
		// 商品属性
		generalHolder.propertyNames.setText(parts.getProperty());
		// 商品价格
		if (Maths.isNotZero(parts.getFinalPrice())) {
			// When Maths.isNotZero rejects the price, the fixed text "0.00" is shown instead; both
			// branches set the same currency label.
			generalHolder.partsPrice.setText(Maths.doubleStrFormat(parts.getFinalPrice()));
			generalHolder.partsPrices.setText(context.getString(R.string.addbuy_money_rmb));
		} else {
			generalHolder.partsPrice.setText("0.00");
			generalHolder.partsPrices.setText(context.getString(R.string.addbuy_money_rmb));
		}

		// A purchase count of 2 shows as " x 2".
		generalHolder.partsCount.setText(" x " + parts.getPurchaseCount());
		if (TextTools.isNotNULL(parts.getTagName())) {
			generalHolder.sale.setVisibility(View.VISIBLE);
			generalHolder.tagname.setText(parts.getTagName());
		} else {
			generalHolder.sale.setVisibility(View.GONE);
		}
		// Hidden first so that a recycled row which showed a block for another type does not keep
		// it. Only types 8 and 9, and type 3 with a non-empty follow list, show it again below.
		generalHolder.addContaintLy.setVisibility(View.GONE);
		if ("1".equals(parts.getProductType())) {
			// 普通商品
			generalHolder.addContaintLy.setVisibility(View.GONE);

		} else if ("3".equals(parts.getProductType())) {
			// 换购商品
			if (parts.getFollowProductList() != null && parts.getFollowProductList().size() > 0) {
				// Sum of the follow quantities, skipping entries whose count is empty: counts "2"
				// and "3" give 5. Integer.valueOf throws NumberFormatException on a non-numeric
				// count.
				int num = 0;
				// Rebuilds the block on every bind and points the holder's count, toggle and list
				// fields at the new views.
				containView();
				generalHolder.addContaintLy.setVisibility(View.VISIBLE);
				for (int i = 0; i < parts.getFollowProductList().size(); i++) {
					ViewCartBean FollowProduct = parts.getFollowProductList().get(i);
					if (TextTools.isNotNULL(FollowProduct.getFollowbuyNum())) {
						num += Integer.valueOf(FollowProduct.getFollowbuyNum());
					}

				}
				generalHolder.containtNum.setText(context.getString(R.string.commodity_include) + num
						+ context.getString(R.string.commodity_includes));
				// Flips the flag on the bean at this position, not on the view, so the expanded
				// state survives view recycling. notifyDataSetChanged then rebinds, and the branch
				// below builds or hides the list.
				generalHolder.followSkuDownIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						partsList.get(position).setFollowisVisible(!partsList.get(position).isFollowisVisible());
						notifyDataSetChanged();
					}
				});
				if (partsList.get(position).isFollowisVisible()) {
					generalHolder.addFollowSkuLy.setVisibility(View.VISIBLE);
					generalHolder.addFollowSkuLy.removeAllViews();
					// Adds one item_adds view per follow product. The holder's containPic,
					// containtInfo and freeICon end up referring to the last one built.
					for (int i = 0; i < parts.getFollowProductList().size(); i++) {
						ViewCartBean followSku = parts.getFollowProductList().get(i);
						View followSkuView = View.inflate(context, R.layout.item_adds, null);
						followSkuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						generalHolder.containPic = (ImageView) followSkuView.findViewById(R.id.add_image);
						generalHolder.containtInfo = (TextView) followSkuView.findViewById(R.id.add_name);
						generalHolder.freeICon = (TextView) followSkuView.findViewById(R.id.add_freeIcon);

						// Only the exact string "1" shows the free badge.
						if ("1".equals(followSku.getFollowisFree())) {
							generalHolder.freeICon.setVisibility(View.VISIBLE);
						} else {
							generalHolder.freeICon.setVisibility(View.GONE);
						}

						imageLoader.displayImage(followSku.getFollowimgSrc(), generalHolder.containPic, options);
						// A name "Case" with count "1" shows "Case x1".
						generalHolder.containtInfo.setText(followSku.getFollowskuName() + " x" + followSku.getFollowbuyNum());
						generalHolder.addFollowSkuLy.addView(followSkuView);
					}
				} else {
					generalHolder.addFollowSkuLy.setVisibility(View.GONE);
				}
			}

		} else if ("4".equals(parts.getProductType())) {
			// 套装主商品
			generalHolder.addContaintLy.setVisibility(View.GONE);
		} else if ("8".equals(parts.getProductType())) {
			// 影票商品
			movieDeView();
			// For type 8 the cinema name fills the first line, the date and seat name fill the
			// second, and the address icon is hidden.
			generalHolder.addContaintLy.setVisibility(View.VISIBLE);
			generalHolder.cinemaInfo.setText(parts.getCinemaName());
			generalHolder.seatInfo.setText(parts.getSeqDate() + " " + parts.getSeatInfoName());
			generalHolder.addressIcon.setVisibility(View.GONE);
		} else if ("9".equals(parts.getProductType())) {
			// 衍生品
			movieDeView();
			// Type 9 uses the same block but puts an address label before the name, shows the icon
			// and hides the seat line.
			generalHolder.addContaintLy.setVisibility(View.VISIBLE);
			generalHolder.addressIcon.setVisibility(View.VISIBLE);
			generalHolder.cinemaInfo.setText(context.getString(R.string.orderclearing_derivative_address) + parts.getCinemaName());
			generalHolder.seatInfo.setVisibility(View.GONE);

		}
	}

	/**
	 * Empties addContaintLy and puts one freshly inflated item_add_movie view in it, storing its
	 * three subviews on the holder for the caller to fill.
	 */
	private void movieDeView() {
		generalHolder.addContaintLy.removeAllViews();
		virtualView = View.inflate(context, R.layout.item_add_movie, null);
		virtualView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		generalHolder.addressIcon = (ImageView) virtualView.findViewById(R.id.add_movie_addressicon);
		generalHolder.cinemaInfo = (TextView) virtualView.findViewById(R.id.add_movie_cinemainfo);
		generalHolder.seatInfo = (TextView) virtualView.findViewById(R.id.add_movie_seatinfo);
		generalHolder.addContaintLy.addView(virtualView);
	}

	/**
	 * Follows the same pattern for item_add_layout: the count label, the tap area and the follow
	 * list container are stored on the holder.
	 */
	private void containView() {
		generalHolder.addContaintLy.removeAllViews();
		containView = View.inflate(context, R.layout.item_add_layout, null);
		containView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		generalHolder.containtNum = (TextView) containView.findViewById(R.id.followSkuslist);
		generalHolder.followSkuDownIcon = (RelativeLayout) containView.findViewById(R.id.followSku);
		generalHolder.addFollowSkuLy = (LinearLayout) containView.findViewById(R.id.suites_addfollowSkuList);
		generalHolder.addContaintLy.addView(containView);
	}

	/**
	 * Loading, an empty URI and a failure all show the same placeholder. RGB_565 stores 2 bytes
	 * per pixel instead of the 4 of ARGB_8888. Images are cached both in memory and on disk.
	 */
	public void LoaderBitmap() {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding).bitmapConfig(Bitmap.Config.RGB_565)
		// 配置图片色彩
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		// 配置图片缩放
		.showImageForEmptyUri(R.drawable.letv_loadding)
		// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.letv_loadding)
		// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new SimpleBitmapDisplayer())
				.build();
		// 配置完成
		imageLoader = ImageLoader.getInstance();

	}

	/**
	 * Views of one order row. The follow and cinema fields are set only when GeneralData builds
	 * the matching block, and on recycled rows they keep values from earlier binds.
	 */
	public class GeneralHolder {
		/* 商品名称 */
		public TextView partsName;
		/* order_propertynames */
		public TextView propertyNames;
		/* 商品价格 */
		public TextView partsPrice;
		/* 商品价格￥ */
		public TextView partsPrices;
		/* 商品数量 */
		public TextView partsCount;
		/* 商品图片 */
		public ImageView partsPic;
		/* 商品标签 */
		private RelativeLayout sale;
		private TextView tagname;
		private LinearLayout addContaintLy;
		private RelativeLayout followSkuDownIcon;
		private LinearLayout addFollowSkuLy;
		public ImageView containPic;
		public TextView containtInfo;
		public TextView containtNum;
		public TextView seatInfo;
		public TextView cinemaInfo;
		public ImageView addressIcon;
		public TextView freeICon;
		public TextView failureTimerTv;
	}

}
