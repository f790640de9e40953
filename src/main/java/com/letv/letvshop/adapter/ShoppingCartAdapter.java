/*
 * Binds each ViewCartBean in the cart list to a recycled item_commodity row, with a normal mode
 * and an edit mode chosen by the index flag. In normal mode, selection, delete and quantity taps
 * go straight to IShoppingCart. In edit mode, selections are kept locally in Cartitems, keyed by
 * cart item ID, and reported through ServerCartNumber. Flash-sale rows run a CountdownView when
 * titleState is set, and onEnd asks for a cart reload once per StartEndTime call. The private
 * helpers all write into the holder1 field, so they only make sense while getView is binding that
 * row.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.MovieDetailsActivity;
import com.letv.letvshop.activity.NewProductDetailActivity;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.ShopCartprod3c;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.model.ShopingCartModel;
import com.letv.letvshop.modelImpl.IShoppingCart;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CountdownView;
import com.letv.letvshop.view.slipDialog.CartWarrantyDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.HashMap;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter implements
		CountdownView.OnCountdownEndListener {

	/**
	 * Used for inflating layouts, reading strings, analytics reports and starting detail
	 * activities.
	 */
	Activity context;
	private IShoppingCart iShoppingCart;
	private ShopingCartModel shopingcartmodel;
	/**
	 * Edit-mode selection set: a key's presence means that cart item is selected, and its value is
	 * always true. setIndex creates it unless the state is 3, and notify clears it when isdate is
	 * true.
	 */
	private HashMap<String, Boolean> Cartitems;
	List<ViewCartBean> shoppingcartlist;
	LayoutInflater inflater;
	/**
	 * Holder of the row currently being bound; every getView call overwrites it before
	 * productType, ExtendedGuarantee, number, detcheck, isDiscount and Choice read it.
	 */
	private ViewHolder1 holder1;
	/**
	 * true selects normal mode, where selection is stored on the server; false selects edit mode,
	 * where selection lives in Cartitems.
	 */
	private boolean index = true;
	/**
	 * Applied to each row as it is bound in edit mode: 1 adds the row to Cartitems, 2 removes it,
	 * and any other value leaves the map unchanged.
	 */
	private int checkeRSSState;
	private DisplayImageOptions options;
	private ShopCartprod3c carst3c;
	private ImageLoader imageLoader;
	/**
	 * When true, flash-sale rows start their countdown from the bean's current time; when false,
	 * they keep the enabled state stored on the reused button.
	 */
	private boolean titleState = false;
	/**
	 * Armed by StartEndTime and consumed by the first tagged countdown that ends, so several
	 * timers ending together trigger a single reload.
	 */
	private boolean stopCountdown = false;
	Boolean adapget = false;

	/**
	 * Keeps the given list reference and builds a single DisplayImageOptions that every image load
	 * in this adapter reuses.
	 */
	public ShoppingCartAdapter(Activity context,
			IShoppingCart iShoppingCart, ShopingCartModel shopingcartmodel,
			List<ViewCartBean> shoppingcartlist) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.iShoppingCart = iShoppingCart;
		this.shopingcartmodel = shopingcartmodel;
		this.shoppingcartlist = shoppingcartlist;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.letv_loadding)
				// 加载图片时显示的图片
				.showImageForEmptyUri(R.drawable.letv_loadding)
				// 图片地址为空时显示的图片
				.showImageOnFail(R.drawable.letv_loadding)
				// 加载图片过程中遇到问题时显示的图片
				.cacheInMemory(true)
				// 是否设置内存缓存
				.cacheOnDisk(true)
				// 是否设置硬盘缓存
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数
				.displayer(new SimpleBitmapDisplayer())
				// 图片加载好后直接显示
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片的解码类型(颜色)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// The Universal Image Loader singleton must be initialised with a configuration before
		// displayImage is called on it.
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return shoppingcartlist.size();
	}

	/**
	 * Returns the position rather than the bean, so callers that need the item must index
	 * shoppingcartlist themselves.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Arms the one-shot reload in onEnd and decides whether countdown rows start timers. The
	 * follow-list toggle calls it with false, so a redraw only for expanding a suite does not
	 * restart timers.
	 */
	public void StartEndTime(Boolean state) {
		stopCountdown = true;
		titleState = state;
	}

	/**
	 * A state other than 3 discards earlier edit selections by creating a fresh map; 3 keeps them.
	 * The state is then applied row by row in getView, so it only reaches rows that are bound
	 * while it is set.
	 */
	public void setIndex(boolean index, int checkeRSSState) {
		if (checkeRSSState != 3) {
			Cartitems = new HashMap<String, Boolean>();
		}
		this.checkeRSSState = checkeRSSState;
		this.index = index;
	}

	/**
	 * Drops one ID from the edit selection; it does nothing if no map has been created yet.
	 */
	public void delete(String ID) {
		if (Cartitems != null) {
			Cartitems.remove(ID);
		}
	}

	/**
	 * With isdate false, the current selection is sent to the server before the list is swapped;
	 * with true, it is cleared. The method does not call notifyDataSetChanged itself.
	 */
	public void notify(List<ViewCartBean> ShoppingCartlist, boolean isdate) {
		if (!isdate) {
			iShoppingCart.ServerCartNumber(Cartitems);// 添加到服务器
		} else {
			if (Cartitems != null) {
				Cartitems.clear();
			}
		}
		this.shoppingcartlist = ShoppingCartlist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and looks up the child views only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder1 = new ViewHolder1();
			convertView = inflater.inflate(R.layout.item_commodity, null);
			holder1.commodity_itemname = (TextView) convertView
					.findViewById(R.id.commodity_productname);
			holder1.commodity_propertynames = (TextView) convertView
					.findViewById(R.id.commodity_propertynames);
			holder1.commodity_Price = (TextView) convertView
					.findViewById(R.id.commodity_Price);
			holder1.commodity_Prices = (TextView) convertView
					.findViewById(R.id.commodity_Prices);
			holder1.commodity_discount = (TextView) convertView
					.findViewById(R.id.commodity_discount);
			holder1.commodity_quantity = (TextView) convertView
					.findViewById(R.id.commodity_quantity);
			holder1.commodity_Invalid = (RelativeLayout) convertView
					.findViewById(R.id.commodity_Invalid);
			holder1.commodity_Invalids = (TextView) convertView
					.findViewById(R.id.commodity_Invalids);
			holder1.commodity_image = (ImageView) convertView
					.findViewById(R.id.commodity_image);
			holder1.commodity_Plus = (ImageView) convertView
					.findViewById(R.id.commodity_Plus);
			holder1.sale = (RelativeLayout) convertView
					.findViewById(R.id.commodity_sale);
			holder1.tagname = (TextView) convertView
					.findViewById(R.id.commodity_tagname);
			holder1.commodity_Reduction = (ImageView) convertView
					.findViewById(R.id.commodity_Reduction);
			holder1.commodity_Choice = (Button) convertView
					.findViewById(R.id.commodity_Choice);
			holder1.commodity_Choices = (Button) convertView
					.findViewById(R.id.commodity_Choices);
			holder1.commodity_addExtendedGuarantee = (Button) convertView
					.findViewById(R.id.commodity_addExtendedGuarantee);
			holder1.commodity_requiredProductinfo = (LinearLayout) convertView
					.findViewById(R.id.commodity_requiredProductinfo);
			holder1.commodity_cartitem = (LinearLayout) convertView
					.findViewById(R.id.commodity_cartitem);
			holder1.commodity_quantity_rl = (RelativeLayout) convertView
					.findViewById(R.id.commodity_quantity_rl);
			holder1.mCvCountdownViewTest2 = (CountdownView) convertView
					.findViewById(R.id.cv_countdownViewTest2);
			convertView.setTag(holder1);
		} else {
			holder1 = (ViewHolder1) convertView.getTag();
		}
		// Declared final because the click listeners below capture it and read its fields when
		// tapped, not when bound.
		final ViewCartBean commodity = shoppingcartlist.get(position);
		adapget = true;
		holder1.commodity_itemname.setText(commodity.getProductName());
		holder1.commodity_itemname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AgnesUtil.getInstance(context).reportClickEvent("A8-1-13");
			}
		});
		holder1.commodity_Price.setText(Maths.doubleStrFormat(commodity.getFinalPrice()));

		String url = commodity.getImgSrc();
		if (commodity.getImgSrc().contains("http://")) {
			url = url.substring(url.lastIndexOf("/") + 1);
		}
		// A reused row already showing the same image skips a new load, which avoids flicker while
		// scrolling.
		if (!url.equals(holder1.commodity_image.getTag())) {
			holder1.commodity_image.setTag(url);
			imageLoader.displayImage(
					Maths.MatchImgUrl(commodity.getImgSrc()),
					holder1.commodity_image, options);
		}
		holder1.commodity_image
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AboutJump jump = null;
						Bundle bundle = new Bundle();
						Advertise advertise = null;
						// Switching on a String throws NullPointerException if the product type is
						// null. Types "9" and any unlisted type ignore image taps.
						switch (commodity.getProductType()) {
						case "1":// 单品
							advertise = new Advertise();
							advertise.setLink(commodity.getSpuId());
							advertise.setSkuNo(commodity.getPid());
							advertise.setId(commodity.getExtendId());
							bundle.putSerializable("advs", advertise);
							bundle.putBoolean("shopCart", true);
							AgnesUtil.getInstance(context)
									.reportClickEvent("A6-8");
							jump = new AboutJump(context);
							jump.intoActivity(NewProductDetailActivity.class,bundle);
							break;
						case "3":// 套餐
							advertise = new Advertise();
							advertise.setLink(commodity.getSuiteNo());
							advertise.setSkuNo(commodity.getSkuNo());
							advertise.setId(commodity.getExtendId());
							bundle.putSerializable("advs", advertise);
							bundle.putBoolean("shopCart", true);
							AgnesUtil.getInstance(context)
									.reportClickEvent("A6-8");
							jump = new AboutJump(context);
							jump.intoActivity(NewProductDetailActivity.class,bundle);
							break;
						case "4":// 捆绑
							// Every follow SKU is added with a leading comma, so main "A" with
							// follows "B" and "C" sends "A,B,C".
							String skuNo = "";
							if (commodity.getFollowProductList() != null) {
								for (int i = 0; i < commodity.getFollowProductList().size(); i++) {
									skuNo = skuNo+ ","+ commodity.getFollowProductList().get(i).getSkuNo();
								}
							}
							advertise = new Advertise();
							advertise.setLink(commodity.getSpuNo());
							advertise.setSkuNo(commodity.getSkuNo() + skuNo);
							advertise.setId(commodity.getExtendId());
							bundle.putSerializable("advs", advertise);
							bundle.putBoolean("shopCart", true);
							jump = new AboutJump(context);
							jump.intoActivity(NewProductDetailActivity.class,bundle);
							break;
						case "8":
							bundle.putSerializable("movieId",commodity.getMovieId());
							bundle.putBoolean("shopCart", true);
							jump = new AboutJump(context);
							jump.intoActivity(MovieDetailsActivity.class,bundle);
							break;
						case "9":
							break;
						default:
							break;
						}
					}
				});
		holder1.commodity_propertynames
				.setText(commodity.getProperty());
		// The invalid overlay is first forced visible, because a recycled row may have hidden it;
		// the status switch below hides it again for valid rows. Alpha 230 of 255 leaves the
		// background slightly see-through.
		holder1.commodity_Invalid.setVisibility(View.VISIBLE);
		holder1.commodity_Invalids.setVisibility(View.VISIBLE);
		holder1.commodity_Invalids.getBackground().setAlpha(230);
		boolean choiceDisabled = false;
		// "2" means out of stock and "3" means expired, and each shows its label over the row.
		// Every other status counts as valid; putting case "3" after default still matches, since
		// labels are matched by value.
		switch (commodity.getShowStatus()) {
		case "2":// 无货
			holder1.commodity_Invalids
					.setText(context.getString(R.string.no_have_goods));
			holder1.mCvCountdownViewTest2.setVisibility(View.GONE);
			break;
		default:// 有效
			holder1.commodity_Invalids.setVisibility(View.GONE);
			// Flash-sale rows are product type "8", or suites ("3") with buy type "5".
			if ("8".equals(commodity.getProductType())
					|| ("3".equals(commodity.getProductType()) && "5"
							.equals(commodity.getBuyType()))) {// 秒杀
				if (titleState) {
					// The current time must parse as a long. A positive value is the time
					// remaining and starts the timer; zero or less means the sale is over.
					long time = Long.valueOf(commodity.getCurrentTime());
					if (0 < time) {
						holder1.mCvCountdownViewTest2.setVisibility(View.VISIBLE);
						// This tag marks a live countdown so that onEnd reacts to it; untagged
						// views are ignored.
						holder1.mCvCountdownViewTest2.setTag("test1");
						holder1.mCvCountdownViewTest2.setOnCountdownEndListener(this);
						holder1.mCvCountdownViewTest2.start(time,"8".equals(commodity.getProductType()));
					} else {
						this.Choice(false);
						choiceDisabled = true;
						holder1.commodity_Invalid.setVisibility(View.VISIBLE);
						holder1.mCvCountdownViewTest2.setVisibility(View.GONE);
						// Records "0" on the button so that later redraws with titleState false
						// still keep this row disabled.
						holder1.commodity_Choice.setTag("0");
					}
				} else {
					// With no tag on the reused button, the row's choice state is left as it was.
					if (holder1.commodity_Choice.getTag() != null) {
						if ("0".equals(holder1.commodity_Choice.getTag())) {
							this.Choice(false);
							choiceDisabled = true;
						} else {
							this.Choice(true);
							holder1.commodity_Choice.setSelected(!"0"
									.equals(commodity.getItemStatus()) ? true
									: false);
						}
					}
				}
			} else {
				// Ordinary rows hide the timer and clear its tag, so a timer that ends on this
				// reused view does not trigger a reload.
				holder1.commodity_Invalid.setVisibility(View.GONE);
				holder1.mCvCountdownViewTest2.setVisibility(View.GONE);
				holder1.mCvCountdownViewTest2.setTag(null);
			}
			break;
		case "3":// 已失效
			holder1.commodity_Invalids
					.setText(context.getString(R.string.cartf_failure));
			holder1.mCvCountdownViewTest2.setVisibility(View.GONE);
			break;
		}

		if (TextTools.isNotNULL(commodity.getTagName())) {
			holder1.sale.setVisibility(View.VISIBLE);
			holder1.tagname.setText(commodity.getTagName());
		} else {
			holder1.sale.setVisibility(View.GONE);
		}
		// The order matters: ExtendedGuarantee runs after productType, so for suites it hides the
		// discount label that productType may just have shown.
		this.productType(commodity.getProductType(),
				commodity.getPromotionType(), commodity.getBuyType(),
				commodity.getDiscount());// 产品类型
		ExtendedGuarantee(commodity.getProductType(), commodity);// 延保产品
		this.number(commodity);
		if (index) {
			// A sale that has ended stays unselected even if the bean's item status says selected.
			if (choiceDisabled) {
				holder1.commodity_Choice.setSelected(false);
			} else {
				this.detcheck(commodity);
			}
			holder1.commodity_Choice.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sends the opposite of the current item status: "0" sends "1", and any other
					// status sends "0".
					if ("0".equals(commodity.getItemStatus())) {
						AgnesUtil.getInstance(context).reportClickEvent("A8-1-4");
					} else {
						AgnesUtil.getInstance(context).reportClickEvent("A8-1-3");
					}
					iShoppingCart.CutCartStatus(commodity.getCartItemId(),
							"0", "0".equals(commodity.getItemStatus()) ? "1"
									: "0");
				}
			});

			// Disabled rows show commodity_Choices instead of commodity_Choice; tapping it passes
			// the cart item ID to ServerCutCart.
			holder1.commodity_Choices.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					iShoppingCart.ServerCutCart(commodity.getCartItemId(), false);
				}
			});
		} else {
			// Requires Cartitems to be non-null, which holds once setIndex has been called with a
			// state other than 3.
			switch (checkeRSSState) {
			case 1:
				Cartitems.put(commodity.getCartItemId(), true);
				break;
			case 2:
				Cartitems.remove(commodity.getCartItemId());
				break;
			default:
				break;
			}
			// In edit mode every row can be chosen, whatever its stock or sale status.
			this.Choice(true);
			holder1.commodity_Choice.setEnabled(true);
			holder1.commodity_Choice
					.setSelected(Cartitems.get(commodity.getCartItemId()) != null ? true
							: false);

			holder1.commodity_Choice.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles this row's presence in the local selection and pushes the whole map
					// after each tap.
					if (Cartitems.get(commodity.getCartItemId()) != null) {
						Cartitems.remove(commodity.getCartItemId());
						AgnesUtil.getInstance(context).reportClickEvent("A8-1-5");

					} else {
						Cartitems.put(commodity.getCartItemId(), true);
						AgnesUtil.getInstance(context).reportClickEvent("A8-1-4");
					}
					iShoppingCart.ServerCartNumber(Cartitems, false);
				}
			});
		}

		holder1.commodity_addExtendedGuarantee
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the warranty chooser for this cart item with the bean's warranty
						// list.
						CartWarrantyDialog logoutDialog = new CartWarrantyDialog(context, iShoppingCart, shopingcartmodel, commodity.getCartItemId());
						logoutDialog.show(commodity.getExtendedWarrantyList());
						AgnesUtil.getInstance(context).reportClickEvent("A8-1-15");
					}
				});

		holder1.commodity_Plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The purchase and maximum counts must be decimal integer strings, or
				// Integer.parseInt throws NumberFormatException. For example, count 2 with maximum
				// 2 shows the limit toast, and count 1 sends 2.
				String count = commodity.getPurchaseCount();
				int counts = Integer.parseInt(count);
				if (counts == Integer.parseInt(commodity.getMaxPurchaseNum())) {
					CommonUtil.showToast(
							context,
							context.getString(R.string.cartf_buy_max)
									+ commodity.getMaxPurchaseNum()
									+ context
											.getString(R.string.cartf_buy_jian));
				} else {
					AgnesUtil.getInstance(context).reportClickEvent("A8-1-5");
					counts++;
					iShoppingCart.ServerCartOver(commodity.getCartItemId(),
							counts);
				}
			}
		});
		holder1.commodity_Reduction
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						String count = commodity.getPurchaseCount();
						int counts = Integer.parseInt(count);
						// At 1 the minimum toast is shown; count 3 sends 2.
						if (counts == 1) {
							CommonUtil.showToast(context, context
									.getString(R.string.cartf_buy_min));
						} else {
							if (counts > 1) {
								AgnesUtil.getInstance(context).reportClickEvent("A8-1-6");
								counts--;
							}
							iShoppingCart.ServerCartOver(
									commodity.getCartItemId(), counts);
						}
					}
				});

		return convertView;
	}

	/** 产品类型 */
	private void productType(String productType, String promotionType,
			String buyType, String discount) {
		// Promotion types "2" and "3" show the discount. Otherwise only product type "4" does, and
		// all other rows hide it. A null type throws NullPointerException in the String switch.
		switch (promotionType) {
		case "2":
			this.isDiscount(true, discount);
			break;
		case "3":
			this.isDiscount(true, discount);
			break;
		default:
			switch (productType) {
			case "4":
				this.isDiscount(true, discount);
				break;
			default:
				this.isDiscount(false, "");
				break;
			}
		}
	}

	/**** 延保配件 **/
	private void ExtendedGuarantee(String Type,final ViewCartBean commodity) {
		// "1" and "4" hide the extra info and the warranty button. "3" adds the warranty button
		// and the follow list, "8" shows the cinema and seat line, and "9" shows the cinema with
		// an address icon.
		switch (Type) {
		case "1":// 单品
		case "4":
			holder1.commodity_requiredProductinfo.setVisibility(View.GONE);
			holder1.commodity_addExtendedGuarantee.setVisibility(View.GONE);
			break;
		case "3":// 套餐

			holder1.commodity_discount.setVisibility(View.GONE);
			// The warranty button appears only for a valid suite with containInsurance "0" and a
			// non-empty warranty list; its label depends on whether a warranty is already chosen.
			if ("0".equals(commodity.getContainInsurance())&& commodity.getExtendedWarrantyList() != null
					&& commodity.getExtendedWarrantyList().size() > 0 && "1".equals(commodity.getShowStatus())) {
				holder1.commodity_addExtendedGuarantee.setVisibility(View.VISIBLE);
				if (commodity.getIsextendedWarranty()) {
					holder1.commodity_addExtendedGuarantee.setText(R.string.cartf_revise);
				} else {
					holder1.commodity_addExtendedGuarantee.setText(R.string.cartf_buy_serve);
				}
			} else {
				holder1.commodity_addExtendedGuarantee.setVisibility(View.GONE);
			}
			if (commodity.getFollowProductList() != null) {
				holder1.commodity_requiredProductinfo.setVisibility(View.VISIBLE);
				LayoutInflater inflater =  LayoutInflater.from(context);
				View addview_add = inflater.inflate(R.layout.item_add_layout,null);
				LinearLayout suites_addfollowSkuList = (LinearLayout) addview_add
						.findViewById(R.id.suites_addfollowSkuList);
				TextView followSkuslist = (TextView) addview_add
						.findViewById(R.id.followSkuslist);
				ImageView followSkus = (ImageView) addview_add
						.findViewById(R.id.followSkus);
				RelativeLayout followSku = (RelativeLayout) addview_add
						.findViewById(R.id.followSku);
				// Adds up the follow quantities and skips empty ones, so "1", "2" and an empty
				// value give 3.
				int num = 0;
				for (int i = 0; i < commodity.getFollowProductList().size(); i++) {
					ViewCartBean FollowProduct = commodity.getFollowProductList().get(i);
					if (TextTools.isNotNULL(FollowProduct.getFollowbuyNum())) {
						num += Integer.valueOf(FollowProduct.getFollowbuyNum());
					}
				}
				followSkuslist.setText(context.getString(R.string.commodity_include)+ num + context.getString(R.string.commodity_includes));
				// The expanded state is stored on the bean, not the view, so it survives row
				// recycling and redraws.
				if (true == commodity.isFollowisVisible()) {
					followSkus.setBackgroundResource(R.drawable.uparrow);
					suites_addfollowSkuList.setVisibility(View.VISIBLE);
					// The list is rebuilt from scratch on each bind, so children from a previous
					// binding are not duplicated.
					suites_addfollowSkuList.removeAllViews();
					for (int i = 0; i < commodity.getFollowProductList().size(); i++) {
						final ViewCartBean FollowProduct = commodity.getFollowProductList().get(i);
						View addview = LayoutInflater.from(context).inflate(R.layout.item_adds,null);
						TextView add_name = (TextView) addview.findViewById(R.id.add_name);
						ImageView add_image = (ImageView) addview.findViewById(R.id.add_image);
						TextView freeIcon = (TextView) addview.findViewById(R.id.add_freeIcon);
						if ("1".equals(FollowProduct.getFollowisFree())) {
							freeIcon.setVisibility(View.VISIBLE);
						} else {
							freeIcon.setVisibility(View.GONE);
						}
						if (FollowProduct.getFollowimgSrc() != null
								&& !FollowProduct.getFollowimgSrc().equals(add_image.getTag())) {
							add_image.setTag(commodity.getFollowimgSrc());
							imageLoader.displayImage(Maths.MatchImgUrl(FollowProduct.getFollowimgSrc()), add_image,options);
						}
						add_name.setText(FollowProduct.getFollowskuName() + "\t\tx"+ FollowProduct.getFollowbuyNum());
						suites_addfollowSkuList.addView(addview);
					}
				} else {
					suites_addfollowSkuList.setVisibility(View.GONE);
					followSkus.setBackgroundResource(R.drawable.downarrow);
					suites_addfollowSkuList.removeAllViews();
				}
				followSku.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Flips the expanded flag and redraws the whole list; StartEndTime(false)
						// keeps the redraw from restarting countdown timers.
						commodity.setFollowisVisible(!commodity.isFollowisVisible());
						StartEndTime(false);
						notifyDataSetChanged();
					}});
				// The container is emptied before adding, because a recycled row still holds the
				// view from its earlier binding.
				holder1.commodity_requiredProductinfo.removeAllViews();
				holder1.commodity_requiredProductinfo.addView(addview_add);
			} else {
				holder1.commodity_requiredProductinfo.setVisibility(View.GONE);
			}
			break;
		case "8":

			holder1.commodity_requiredProductinfo.setVisibility(View.VISIBLE);
			holder1.commodity_addExtendedGuarantee.setVisibility(View.GONE);
			// Cleared first for the same reason: the container may be a recycled one that still
			// holds earlier children.
			holder1.commodity_requiredProductinfo.removeAllViews();
			LayoutInflater inflatermovie = LayoutInflater.from(context);
			View addviewmovie = inflatermovie.inflate(R.layout.item_add_movie,null);
			TextView add_movie_name = (TextView) addviewmovie.findViewById(R.id.add_movie_cinemainfo);
			TextView add_movie_seatinfo = (TextView) addviewmovie.findViewById(R.id.add_movie_seatinfo);
			add_movie_name.setText(commodity.getCinemaName());
			add_movie_seatinfo.setText(commodity.getSeqDate() + "   "+ commodity.getSeatInfoName());
			holder1.commodity_requiredProductinfo.addView(addviewmovie);
			break;
		case "9":
			holder1.commodity_requiredProductinfo.setVisibility(View.VISIBLE);
			holder1.commodity_addExtendedGuarantee.setVisibility(View.GONE);
			holder1.commodity_requiredProductinfo.removeAllViews();
			LayoutInflater inflatermoviem = LayoutInflater.from(context);
			View addviewmoviem = inflatermoviem.inflate(R.layout.item_add_movie,null);
			TextView add_name = (TextView) addviewmoviem.findViewById(R.id.add_movie_cinemainfo);
			TextView add_seatinfo = (TextView) addviewmoviem.findViewById(R.id.add_movie_seatinfo);
			ImageView add_addressicon = (ImageView) addviewmoviem.findViewById(R.id.add_movie_addressicon);
			add_addressicon.setVisibility(View.VISIBLE);
			add_seatinfo.setVisibility(View.GONE);
			add_name.setText(commodity.getCinemaName());
			holder1.commodity_requiredProductinfo.addView(addviewmoviem);
			break;
		}
	}

	/*** 添加 或减少数量 **/
	private void number(final ViewCartBean commodity) {
		// Buy type "5" and product types "4", "8" and "9" have a fixed quantity: no stepper
		// buttons, an "x" prefix and no background.
		if ("5".equals(commodity.getBuyType()) || "4".equals(commodity.getProductType())// 秒杀
				|| "8".equals(commodity.getProductType()) || "9".equals(commodity.getProductType())) {
			holder1.commodity_Plus.setVisibility(View.GONE);
			holder1.commodity_Reduction.setVisibility(View.GONE);
			holder1.commodity_quantity.setText("x" + commodity.getPurchaseCount());
			holder1.commodity_quantity_rl.setBackgroundResource(0);
		} else if ("1".equals(commodity.getShowStatus())) {
			// Quantities are compared as strings, so "2" and "02" differ. When the count equals
			// both the minimum and the maximum, it cannot change and is shown as fixed.
			if (commodity.getPurchaseCount().equals(commodity.getMaxPurchaseNum()) && commodity.getPurchaseCount().equals(commodity.getMinPurchaseNum())) {
				holder1.commodity_Plus.setVisibility(View.GONE);
				holder1.commodity_Reduction.setVisibility(View.GONE);
				holder1.commodity_quantity.setText("x"+ commodity.getPurchaseCount());
				holder1.commodity_quantity_rl.setBackgroundResource(0);
			} else {
				holder1.commodity_Plus.setVisibility(View.VISIBLE);
				holder1.commodity_Reduction.setVisibility(View.VISIBLE);
				holder1.commodity_quantity.setText(commodity.getPurchaseCount());
				holder1.commodity_quantity_rl.setBackgroundResource(R.drawable.cart_text);
				// At the limits, the matching button is greyed and disabled. For example, count
				// "1" with minimum "1" and maximum "5" disables minus and enables plus.
				if (commodity.getPurchaseCount().equals(commodity.getMaxPurchaseNum())) {
					holder1.commodity_Plus.setBackgroundResource(R.drawable.add_btn1);
					holder1.commodity_Plus.setEnabled(false);
				} else {
					holder1.commodity_Plus.setBackgroundResource(R.drawable.add_btn2);
					holder1.commodity_Plus.setEnabled(true);
				}
				if (commodity.getPurchaseCount().equals(commodity.getMinPurchaseNum())) {
					holder1.commodity_Reduction
							.setBackgroundResource(R.drawable.reduce_btn1);
					holder1.commodity_Reduction.setEnabled(false);
				} else {
					holder1.commodity_Reduction
							.setBackgroundResource(R.drawable.reduce_btn2);
					holder1.commodity_Reduction.setEnabled(true);
				}
			}
		} else {
			holder1.commodity_Plus.setVisibility(View.GONE);
			holder1.commodity_Reduction.setVisibility(View.GONE);
			holder1.commodity_quantity.setText("x" + commodity.getPurchaseCount());
			holder1.commodity_quantity_rl.setBackgroundResource(0);
		}
	}

	/** 选中或 删除 */
	private void detcheck(final ViewCartBean commodity) {
		// Only valid rows ("1") can be selected, with the item status other than "0" meaning
		// selected; all other rows are disabled and unselected.
		if ("1".equals(commodity.getShowStatus())) {
			this.Choice(true);
			holder1.commodity_Choice.setEnabled(true);
			holder1.commodity_Choice
					.setSelected(!"0".equals(commodity.getItemStatus()) ? true
							: false);
		} else {
			this.Choice(false);
			holder1.commodity_Choice.setSelected(false);
		}
	}

	/** 折扣 */
	private void isDiscount(Boolean isdiscount, String discount) {
		// A discount is shown only when flagged, non-empty and not "0".
		if (isdiscount && TextTools.isNotNULL(discount)
				&& !"0".equals(discount)) {
			holder1.commodity_discount.setVisibility(View.VISIBLE);
			holder1.commodity_discount.setText(context
					.getString(R.string.preferential) + discount);
		} else {
			holder1.commodity_discount.setVisibility(View.GONE);
		}
	}

	/** 编辑状态下 是否可以点击 */
	private void Choice(Boolean boole) {
		// Enabled rows show commodity_Choice on a white background. Disabled rows swap in
		// commodity_Choices and tint the row with start_logo.
		if (boole) {
			holder1.commodity_Choices.setVisibility(View.GONE);
			holder1.commodity_Choice.setVisibility(View.VISIBLE);
			holder1.commodity_cartitem.setBackgroundResource(R.color.white);
		} else {
			holder1.commodity_Choices.setVisibility(View.VISIBLE);
			holder1.commodity_Choice.setVisibility(View.GONE);
			holder1.commodity_cartitem
					.setBackgroundResource(R.color.start_logo);
		}
	}

	@Override
	public void onEnd(CountdownView cv) {
		// Ignores timers with no tag. The first tagged timer to end after StartEndTime reloads the
		// cart with ServerCart(true) and disarms the flag, so if two sales end together only the
		// first ending triggers a reload.
		Object tag = cv.getTag();
		if (tag == null) {
			return;
		} else {
			if (stopCountdown) {
				stopCountdown = false;
				iShoppingCart.ServerCart(true);
			}
		}
	}

	/**
	 * Caches the row's child views so that a recycled row skips repeated findViewById calls; the
	 * outer class can read sale and tagname even though they are private.
	 */
	public static class ViewHolder1 {
		public Button commodity_addExtendedGuarantee;
		public TextView commodity_itemname, commodity_propertynames,
				commodity_Price, commodity_Prices, commodity_discount,
				commodity_quantity, commodity_Invalids;
		public ImageView commodity_image, commodity_Plus,
				commodity_Reduction;
		public Button commodity_Choice, commodity_Choices;

		public RelativeLayout commodity_Invalid, commodity_quantity_rl;
		private RelativeLayout sale;

		public LinearLayout commodity_requiredProductinfo,
				commodity_cartitem;
		private TextView tagname;
		public CountdownView mCvCountdownViewTest2;
	}
}
