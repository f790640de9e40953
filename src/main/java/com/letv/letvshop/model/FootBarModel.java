/*
 * Builds and runs a five-tab bottom navigation bar, inflated into an activity's container when
 * setFootClick is called. setFootClick must come before every other method, because all view
 * fields are looked up there. A tap updates the tabs' selected state through changeFootPressed,
 * passes a tab code to the IFootClick callback and reports a click event. The selected flags kept
 * in footArray are read back as a tab code by getCurrentFootState. The remaining methods restyle
 * the bar: a cart-count badge, a remote bar background, and per-tab remote icons and text colors,
 * whose normal and selected images LoadImageToy fetches one after the other.
 */
package com.letv.letvshop.model;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.R;
import com.letv.letvshop.app.ConfigImageLoader;
import com.letv.letvshop.modelImpl.IFootClick;
import com.letv.letvshop.modelImpl.IFootModel;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.Maths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class FootBarModel implements IFootModel, View.OnClickListener {

	private Activity activity;
	private TextView footCarShopNum, textHome, textClassify, textShopcar,
			textServer, textMember;
	private View footHome, footClassify, footShopcar, footMember, footServer;
	private ImageView imgHome, imgClassify, imgShopcar, imgServer, imgMember,
			home_foot_bg;
	private View line;
	private IFootClick iFootClick;
	/**
	 * Last flag array passed to changeFootPressed, in the order home, classify, shopcar, member,
	 * server. It stays null until that method is first called.
	 */
	private boolean[] footArray;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * State attribute used as the key for the selected image in each tab's StateListDrawable.
	 */
	int selected = android.R.attr.state_selected;
	/**
	 * Chooses the inlay layout instead of the standard one when initView inflates the bar.
	 */
	private boolean isInlay;

	public FootBarModel(boolean isInlay) {
		this.isInlay = isInlay;
	}

	@Override
	public void setFootClick(Activity activity, IFootClick iFootClick) {
		this.activity = activity;
		this.iFootClick = iFootClick;
		initView();
	}

	private void initView() {
		// The container must exist in the activity's layout. The bar is inflated with no parent,
		// given match-parent params and then added to it.
		LinearLayout rootView = (LinearLayout) activity
				.findViewById(R.id.lsll_home_foot_new);
		LinearLayout footContentView = (LinearLayout) LinearLayout.inflate(
				activity, isInlay ? R.layout.layout_foot_inlay
						: R.layout.layout_foot_new, null);
		footContentView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		rootView.addView(footContentView);
		// The background image and the divider line are looked up in the activity, not in the
		// inflated bar, so they must be in the activity's own layout.
		home_foot_bg = (ImageView) activity.findViewById(R.id.home_foot_bg);
		line = activity.findViewById(R.id.home_line);
		footCarShopNum = (TextView) footContentView
				.findViewById(R.id.product_home_add);
		footHome = footContentView.findViewById(R.id.foot_custom_home);
		footClassify = footContentView
				.findViewById(R.id.foot_custom_classify);
		footShopcar = footContentView
				.findViewById(R.id.foot_custom_shopcar);
		footServer = footContentView
				.findViewById(R.id.foot_custom_server);
		footMember = footContentView
				.findViewById(R.id.foot_custom_member);
		imgHome = (ImageView) footContentView
				.findViewById(R.id.custom_home_img);
		imgClassify = (ImageView) footContentView
				.findViewById(R.id.custom_classify_img);
		imgShopcar = (ImageView) footContentView
				.findViewById(R.id.custom_shopcar_img);
		imgServer = (ImageView) footContentView
				.findViewById(R.id.custom_server_img);
		imgMember = (ImageView) footContentView
				.findViewById(R.id.custom_member_img);
		textHome = (TextView) footContentView
				.findViewById(R.id.custom_home_text);
		textClassify = (TextView) footContentView
				.findViewById(R.id.custom_classify_text);
		textShopcar = (TextView) footContentView
				.findViewById(R.id.custom_shopcar_text);
		textServer = (TextView) footContentView
				.findViewById(R.id.custom_server_text);
		textMember = (TextView) footContentView
				.findViewById(R.id.custom_member_text);
		footHome.setOnClickListener(this);
		footClassify.setOnClickListener(this);
		footShopcar.setOnClickListener(this);
		footMember.setOnClickListener(this);
		footServer.setOnClickListener(this);
		footHome.setSelected(true); // 首页默认选中
		AgnesUtil.getInstance(activity).reportClickEvent("A3-1-1");// 统计上报
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.foot_custom_home:
			changeFootPressed(true, false, false, false, false);
			iFootClick.onFootClick(1);
			// 统计上报
			AgnesUtil.getInstance(activity).reportClickEvent("A3-1-1");
			break;
		case R.id.foot_custom_classify:
			changeFootPressed(false, true, false, false, false);
			iFootClick.onFootClick(2);
			// 统计上报
			AgnesUtil.getInstance(activity).reportClickEvent("A3-1-2");
			break;
		case R.id.foot_custom_shopcar:
			changeFootPressed(false, false, true, false, false);
			iFootClick.onFootClick(3);
			// 统计上报
			AgnesUtil.getInstance(activity).reportClickEvent("A3-1-3");
			break;
		case R.id.foot_custom_server:
			// Server sits at index 4 of the flags but sends code 5, while member sits at index 3
			// and sends code 4.
			changeFootPressed(false, false, false, false, true);
			iFootClick.onFootClick(5);
			// 统计上报
			AgnesUtil.getInstance(activity).reportClickEvent("A3-1-4");
			break;
		case R.id.foot_custom_member:
			changeFootPressed(false, false, false, true, false);
			iFootClick.onFootClick(4);
			// 统计上报
			AgnesUtil.getInstance(activity).reportClickEvent("A3-1-5");
			break;
		default:
			break;
		}

	}

	@Override
	public void changeFootPressed(boolean... isPress) {
		// Keeps the passed array itself as footArray. It needs at least five entries, or the fifth
		// setSelected throws.
		footArray = isPress;
		footHome.setSelected(isPress[0]);
		footClassify.setSelected(isPress[1]);
		footShopcar.setSelected(isPress[2]);
		footMember.setSelected(isPress[3]);
		footServer.setSelected(isPress[4]);
	}

	@Override
	public void changeCarNumber(final String number) {
		// A null or empty count leaves the badge as it is. Otherwise the update is posted to the
		// UI thread, so callers may be on any thread.
		if (footCarShopNum == null || TextUtils.isEmpty(number)) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					int number1 = Maths.string2Int(number);
					// Zero hides the badge. Above 99, e.g. 150, it shows the cartf_maxnumber
					// string on the plus background. Anything else, e.g. 12, shows the original
					// string on the normal background.
					if (0 == number1) {
						footCarShopNum.setVisibility(View.GONE);
					} else if (99 < number1) {
						footCarShopNum.setVisibility(View.VISIBLE);
						footCarShopNum.setText(activity
								.getString(R.string.cartf_maxnumber));
						footCarShopNum
								.setBackgroundResource(R.drawable.bg_shopcar_num_plus);
					} else {
						footCarShopNum.setVisibility(View.VISIBLE);
						footCarShopNum.setText(number + "");
						footCarShopNum
								.setBackgroundResource(R.drawable.bg_shopcar_num);
					}
				} catch (Exception e) {
					// Parse or view errors are logged here rather than thrown on the UI thread.
					EALogger.exception(e);
				}
			}
		});
	}

	@Override
	public boolean[] getCurrentFootArray() {
		// Until changeFootPressed has run this reports all false, even though initView shows home
		// as selected.
		return footArray != null ? footArray : new boolean[] { false, false,
				false, false, false };
	}

	@Override
	public int getCurrentFootState() {
		int current = 0;
		boolean[] array = getCurrentFootArray();
		// Every true flag overwrites current, so the last true index wins. For example,
		// {false,false,true,false,false} gives 3, and all false gives 0. Index 4 (server) maps to
		// 13, not to the 5 that onClick sends.
		for (int index = 0; index < array.length; index++) {
			if (array[index]) {
				switch (index) {
				case 0:
					current = 1;
					break;
				case 1:
					current = 2;
					break;
				case 2:
					current = 3;
					break;
				case 3:
					current = 4;
					break;
				case 4:
					current = 13;
					break;
				default:
					break;
				}
			}
		}
		return current;
	}

	@Override
	public void setFootBg(String footUrl) {
		// An empty URL restores the local selector icons and text color list and shows the
		// divider. This undoes remote styling from initFootItemBg or from an earlier call with a
		// URL.
		if (TextUtils.isEmpty(footUrl)) {
			line.setVisibility(View.VISIBLE);
			home_foot_bg.setVisibility(View.GONE);
			imgHome.setImageResource(R.drawable.foot_home_selector);
			imgClassify.setImageResource(R.drawable.foot_classify_selector);
			imgShopcar.setImageResource(R.drawable.foot_shopcar_selector);
			imgServer.setImageResource(R.drawable.foot_server_selector);
			imgMember.setImageResource(R.drawable.foot_member_selector);
			ColorStateList csl = activity.getResources().getColorStateList(
					R.color.foot_text_color_selector);
			textHome.setTextColor(csl);
			textClassify.setTextColor(csl);
			textShopcar.setTextColor(csl);
			textServer.setTextColor(csl);
			textMember.setTextColor(csl);
		} else {
			// A URL hides the divider and shows the remote image in the bar's background view
			// instead.
			line.setVisibility(View.GONE);
			home_foot_bg.setVisibility(View.VISIBLE);
			initImageLoader();
			imageLoader.displayImage(footUrl, home_foot_bg);
		}
	}

	private void initImageLoader() {
		// Fetches the shared loader and options once. startLoadImg and setFootBg both rely on
		// imageLoader having been set here first.
		if (imageLoader == null || options == null) {
			imageLoader = ConfigImageLoader.getImageLoader();
			options = ConfigImageLoader.getDisplayImageOptions();
		}
	}

	@Override
	public void initFootItemBg(String[] itemBg, String[] itemTextColor) {
		// Needs ten URLs, a normal one and then a selected one for each tab, in the order home,
		// classify, shopcar, server, member. With fewer, icons and colors are left untouched.
		// itemTextColor is not checked and needs at least two entries.
		if (itemBg == null || itemBg.length < 10) {
			return;
		}
		initImageLoader();

		startLoadImg(imgHome, itemBg[0], itemBg[1]);
		startLoadImg(imgClassify, itemBg[2], itemBg[3]);
		startLoadImg(imgShopcar, itemBg[4], itemBg[5]);
		startLoadImg(imgServer, itemBg[6], itemBg[7]);
		startLoadImg(imgMember, itemBg[8], itemBg[9]);

		// ColorStateList uses the first row that matches, so pressed and selected both get
		// itemTextColor[1]. The last row, whose spec ends at 0, matches any state and gets
		// itemTextColor[0].
		int[][] states = new int[][] {

		new int[] { android.R.attr.state_pressed }, // pressed
				new int[] { android.R.attr.state_selected }, // selected
				new int[] { 0 } };

		int colors[] = new int[] { Maths.ColorFormat(itemTextColor[1]),
				Maths.ColorFormat(itemTextColor[1]),
				Maths.ColorFormat(itemTextColor[0]) };

		ColorStateList stateColor = new ColorStateList(states, colors);
		textHome.setTextColor(stateColor);
		textClassify.setTextColor(stateColor);
		textShopcar.setTextColor(stateColor);
		textServer.setTextColor(stateColor);
		textMember.setTextColor(stateColor);

	}

	private void startLoadImg(ImageView image, String urlNor, String urlPrd) {
		// Each call builds its own drawable and listener and requests only the normal URL; the
		// listener then requests the selected one.
		StateListDrawable stateDrawable = new StateListDrawable();
		LoadImageToy imageToy = new LoadImageToy(stateDrawable, image, urlPrd);
		imageLoader.loadImage(urlNor, imageToy);
	}

	/**
	 * Chains two loads for one tab icon: it keeps the normal bitmap, then loads the selected one
	 * with itself as listener and builds the drawable from both.
	 */
	class LoadImageToy implements ImageLoadingListener {
		private StateListDrawable stateDrawable;
		private Bitmap loadedImageNor;
		private ImageView image;
		private String urlPrd;

		public LoadImageToy(StateListDrawable stateDrawable, ImageView image,
				String urlPrd) {
			this.image = image;
			this.stateDrawable = stateDrawable;
			this.urlPrd = urlPrd;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		/**
		 * Nothing happens on failure, so a failed load of either image ends the chain and leaves
		 * the icon's background unchanged.
		 */
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

		}

		@Override
		public synchronized void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Normal image loads first, then the selected image is fetched with the same listener
			if (urlPrd.equals(imageUri)) {
				// The selected entry is added before the empty state set because StateListDrawable
				// picks the first matching entry, and an empty set matches every state.
				stateDrawable.addState(new int[] { selected },
						new BitmapDrawable(loadedImage));
				stateDrawable.addState(new int[] {}, new BitmapDrawable(
						loadedImageNor));
				// This sets the background, so any image resource set by setFootBg is still drawn
				// on top of it.
				image.setBackground(stateDrawable);
			} else {
				// Any URI other than urlPrd is taken as the normal image.
				loadedImageNor = loadedImage;
				imageLoader.loadImage(urlPrd, this);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

	}

}
