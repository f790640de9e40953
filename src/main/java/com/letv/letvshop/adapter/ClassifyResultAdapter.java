/*
 * Binds product search results into rows that can be drawn either as a grid card or as a list row,
 * and turns a row tap into analytics events plus navigation to a product, movie or web page. The
 * caller appends pages with addList, which also stores the server id, experiment id and trigger
 * used by every later click report. Before calling notifyDataSetChanged, the caller can set the
 * public currentType to switch layouts. getView fills a recycled or new row through ViewHolder.
 * Its click listener calls classJump, which wraps the product id in an Advertise bundle and picks
 * a destination from the product's app type.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.MovieDetailsActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.SearchProduct;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ClassifyResultAdapter extends BaseAdapter {
	/**
	 * Grows through addList and only empties through clearList; getCount and getItem read it
	 * directly.
	 */
	private List<SearchProduct> lists = new ArrayList<SearchProduct>();
	/**
	 * Holds whichever holder getView bound last; it is reassigned on every call, so it is valid
	 * only within that call.
	 */
	private ViewHolder viewHolder = null;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	private Activity activity;
	private ImageLoader imageLoader;
	// 0代表列表视图,1代表网格视图
	public final int VIEW_TYPE_COUNT = 2;
	public final int LISTVIEW = 0;
	public final int GRIDVIEW = 1;
	/**
	 * Starts as GRIDVIEW and is read by getItemViewType, so every row shares one layout at a time.
	 */
	public int currentType;
	private AboutJump jump;
	private String searchFrom;
	private String serverId;
	/**
	 * These three values are overwritten by each addList call and are sent with every product
	 * click, whichever page the product came from.
	 */
	private String experiment_id;
	private String trigger;
	private String searchTerm;

	public ClassifyResultAdapter(Activity currentActivity, String searchFrom, String searchTerm) {
		this.activity = currentActivity;
		this.searchFrom = searchFrom;
		this.searchTerm = searchTerm;
		this.mInflater = LayoutInflater.from(currentActivity);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding).showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		imageLoader = ImageLoader.getInstance();
		currentType = GRIDVIEW;
	}

	public int getCount() {
		return lists.size();
	}

	public SearchProduct getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position) {
		return currentType;
	}

	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Every row has the same type, so any position gives currentType; it is captured final so
		// the click listener reports the mode the row was drawn in.
		final int viewType = getItemViewType(0);
		if (convertView == null) {
			if (viewType == GRIDVIEW) {
				convertView = mInflater.inflate(R.layout.classify_result_grid_item, null);
			} else if (viewType == LISTVIEW)
				convertView = mInflater.inflate(R.layout.classify_result_list_item, null);

			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view is reused only for the same view type, so its tag is a holder for
			// the matching layout.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final SearchProduct searchProduct = getItem(position);
		

		// A score that is not a number shows zero stars rather than failing the bind; for example
		// "4.5" gives four and a half stars.
		try {
			viewHolder.rating.setRating(Float.parseFloat(searchProduct.getScore()));
		} catch (NumberFormatException e) {
			viewHolder.rating.setRating(0);
		}
	
		//评论条数
		String commentNum = searchProduct.getCommentNum();
		// A count of "0" is treated the same as an empty one; for example "25" is formatted into
		// classify_result_num, while "0" uses the classify_result_num_no text.
		if(TextTools.isNotNULL(commentNum) && !"0".equals(commentNum)){
			commentNum = String.format(activity.getString(R.string.classify_result_num), commentNum);
		}else{
			commentNum = String.format(activity.getString(R.string.classify_result_num_no));
		}
		viewHolder.commentNum.setText(commentNum);
		
		if (null != searchProduct) {
			imageLoader.displayImage(Maths.MatchImgUrl(searchProduct.getProductImg()), viewHolder.imag, options);
			viewHolder.name.setText(searchProduct.getProductName());
			// Both price strings are built before either is checked, so the span work is done even
			// for the one that is not shown.
			String finalPrice = activity.getString(R.string.cartrmb) + searchProduct.getFinalPrice();
			String originalPrice = activity.getString(R.string.cartrmb) + searchProduct.getOriginalPrice();
			Spannable spString = SpannableString.valueOf(finalPrice);
			Spannable spString1 = SpannableString.valueOf(originalPrice);
			// Shrinks only the first character, the start of the cartrmb string, to 12 dp; the
			// rest keeps the TextView's size.
			spString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spString1.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			// Prefers the final price and falls back to the original price; if both are empty the
			// price view is hidden.
			if (TextTools.isNotNULL(searchProduct.getFinalPrice())) {
				viewHolder.price.setVisibility(View.VISIBLE);
				viewHolder.price.setText(spString);
			} else if (TextTools.isNotNULL(searchProduct.getOriginalPrice())) {
				viewHolder.price.setVisibility(View.VISIBLE);
				viewHolder.price.setText(spString1);
			} else {
				// Visibility is set on every branch because a recycled row may still carry the
				// state of the product it showed before.
				viewHolder.price.setVisibility(View.GONE);
			}
			
			String typeId = searchProduct.getTagtype();
			// Tag type "1" and "2" show the same tag name on different backgrounds, and any other
			// value hides the tag.
			if ("1".equals(typeId)) {
				viewHolder.sale_rl.setVisibility(View.VISIBLE);
				viewHolder.sale_rl.setText(searchProduct.getTagname());
				viewHolder.sale_rl.setBackgroundResource(R.drawable.tag_product_sale);
			} else if ("2".equals(typeId)) {
				viewHolder.sale_rl.setVisibility(View.VISIBLE);
				viewHolder.sale_rl.setText(searchProduct.getTagname());
				viewHolder.sale_rl.setBackgroundResource(R.drawable.tag_product_property);
			} else {
				viewHolder.sale_rl.setVisibility(View.GONE);
			}
		}

		// A new listener is set on each bind so the tap always acts on the product now in this
		// row, not on one the recycled view showed earlier.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Grid and list taps go to different event ids, and the slot is sent 1-based, so
				// position 0 is reported as "1".
				if(viewType == GRIDVIEW){
					//统计点击分类结果页大图模式总数
					AgnesUtil.getInstance(activity).reportClickEvent("A4-7-1");
					//Agnes 统计点击分类结果页大图模式每个位置商品点击率
					AgnesUtil.getInstance(activity).getClickcommodity("A4-9-1", position + 1 + "", searchTerm, searchProduct.getGlobalId(), serverId, experiment_id, trigger, searchFrom);
				}else if(viewType == LISTVIEW){
					//统计点击分类结果页小图模式总数
					AgnesUtil.getInstance(activity).reportClickEvent("A4-8-1");
					//Agnes 统计点击分类结果页小图模式每个位置商品点击率
					AgnesUtil.getInstance(activity).getClickcommodity("A4-10-1", position + 1 + "", searchTerm, searchProduct.getGlobalId(), serverId, experiment_id, trigger, searchFrom);
				}
				// Navigation runs after the report in both modes.
				classJump(searchProduct);
			}
		});
		
		return convertView;
	}

	/**
	 * Looks up the views of either row layout once per inflated view; drop, explain and ll are
	 * found but never bound here.
	 */
	public class ViewHolder {
		private ImageView imag;
		private TextView name;
		private TextView price;
		private TextView sale_rl;
		private TextView drop;
		private TextView explain;
		private LinearLayout ll;
		private RatingBar rating;
		private TextView commentNum;

		public ViewHolder(View convertView) {
			imag = (ImageView) convertView.findViewById(R.id.partsImage);
			name = (TextView) convertView.findViewById(R.id.item_name);
			price = (TextView) convertView.findViewById(R.id.item_price);
			ll = (LinearLayout) convertView.findViewById(R.id.item_def_ll);
			sale_rl = (TextView) convertView.findViewById(R.id.item_classparts_two_sale_rl);
			drop = (TextView) convertView.findViewById(R.id.item_classparts_two_drop);
			explain = (TextView) convertView.findViewById(R.id.item_classparts_two_explain);
			rating = (RatingBar) convertView.findViewById(R.id.classify_list_rating);
			commentNum = (TextView) convertView.findViewById(R.id.classify_list_comment_num);
		}

	}

	/**
	 * Creates the AboutJump helper on first use and keeps it for later taps.
	 */
	private void getAboutJump() {
		if (jump == null) {
			jump = new AboutJump(activity);
		}
	}

	/**
	 * Wraps the product id as the link of a fresh Advertise so destination screens can read it
	 * under "advs".
	 */
	public void classJump(SearchProduct searchProduct) {
		getAboutJump();
		Bundle bundle = new Bundle();
		Advertise advs = new Advertise();
		advs.setLink(searchProduct.getProductId());
		bundle.putSerializable("advs", advs);
		//添加友盟统计点击
		UMStatisticsEngine.clickAgent(activity, "cate_" + advs.getLink(), "and.category.hzpj");
		String type = searchProduct.getProductUrlAppType();
		// App type "2" opens a native screen and "1" opens the product URL in the web view; other
		// values only log the click.
		switch (type) {
		case "2":
			String productTypeId = searchProduct.getProductTypeId();
			// Product type "2" opens movie details; any other product type is reported as A6-8 and
			// opens the React product page with the same bundle.
			if ("2".equals(productTypeId)) {
				// The movie id is the product id, which is also the link of the Advertise.
				bundle.putString("movieId", advs.getLink());
				jump.intoActivity(MovieDetailsActivity.class, bundle);
			} else {
				AgnesUtil.getInstance(activity).reportClickEvent("A6-8");
				jump.intoActivity(ReactJSProductInfoActivity.class, bundle);
			}
			break;
		case "1":
			ModelManager.getInstance().getWebKitModel().showWebPage(activity, 18, searchProduct.getProductUrl());
			break;
		default:
			break;
		}
	}

	/**
	 * Does not call notifyDataSetChanged, so the view refreshes only when the next addList call
	 * notifies.
	 */
	public void clearList() {
		lists.clear();
	}

	/**
	 * Appends to the current list instead of replacing it, so paged results pile up until
	 * clearList runs.
	 */
	public void addList(List<SearchProduct> lists, String serverId,String experiment_id,String trigger) {
		this.serverId = serverId;
		this.experiment_id = experiment_id;
		this.trigger = trigger;
		this.lists.addAll(lists);
		notifyDataSetChanged();
	}
}
