/*
 * A slide-up cart dialog where the shopper picks a value for each property of a product and then
 * adds it to the cart. The caller must use show(ProductDetailBase) so MarkupProduct is set before
 * onCreate reads it. onCreate fills the header, creates a CartMarkupProduct engine for this dialog
 * and product, then builds placeholder labels and one row of radio buttons per property. A touched
 * radio button is passed to the engine's checkPropertyBean, and refreshTopView then syncs the
 * confirm button and the summary of chosen values with the engine's maps. Confirm either toasts
 * the property names still unchosen or asks the model to add the product, refreshing the cart
 * through IShoppingCart on a non-empty result.
 */
package com.letv.letvshop.view.slipDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.common.EABaseEntity;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.ProductDetailBase;
import com.letv.letvshop.bean.entity.PropertyBean;
import com.letv.letvshop.bean.entity.PropertyItemBean;
import com.letv.letvshop.engine.CartMarkupProduct;
import com.letv.letvshop.entity.SeeCartList;
import com.letv.letvshop.entity.ShoppingCart;
import com.letv.letvshop.model.ShopingCartModel;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.modelImpl.IShoppingCart;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CustomLayout;
import com.letv.letvshop.view.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：购物车 商品属性选择
 */
public class CartSpuDialog extends BaseSlipDialog {

	private TextView cart_product_maintitle, cart_product_price;
	private ImageView cart_product_img;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	private RelativeLayout cart_product_configinfo;
	private CustomLayout cart_sku_property_customlayout;
	private TextView cart_sku_property_title;
	private DisplayImageOptions options;
	private ImageButton cart_product_del;
	private Button cart_product__determine;
	private RadioButton currentClickRadioButton;
	/**
	 * Text size in dip, shared by the option buttons and the summary labels.
	 */
	private int textContentSize = 13;
	private LinearLayout cart_spu__linear;
	/**
	 * Set only by show(); onCreate dereferences it, so it must be non-null before the dialog is
	 * first created.
	 */
	ProductDetailBase MarkupProduct;
	private CartMarkupProduct skuConfigEngine;
	/**
	 * One wrap-content LayoutParams object shared by every option button.
	 */
	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	Context context;
	/*
	 * model
	 */
	private ShopingCartModel shopingCartModel;
	private IShoppingCart iShoppingCart;
	/**
	 * Only the model and cart callback are stored here; the product arrives later through show().
	 */
	public CartSpuDialog(Context context, ShopingCartModel shopingCartModel, IShoppingCart iShoppingCart) {
		super(context);
		this.context = context;
		this.shopingCartModel = shopingCartModel;
		this.iShoppingCart = iShoppingCart;
	}

	@Override
	public View getLayout() {
		return getLayoutInflater().inflate(R.layout.ac_cart_product_spu, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding)
				.showImageForEmptyUri(R.drawable.letv_loadding).showImageOnFail(R.drawable.letv_loadding)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

		cart_product_img = (ImageView) findViewById(R.id.cart_product_img);
		cart_product_maintitle = (TextView) findViewById(R.id.cart_product_maintitle);
		cart_product_configinfo = (RelativeLayout) findViewById(R.id.cart_product_configinfo);
		cart_product_price = (TextView) findViewById(R.id.cart_product_price);
		cart_sku_property_title = (TextView) findViewById(R.id.cart_sku_property_title);
		cart_product_del = (ImageButton) findViewById(R.id.cart_product_del);
		cart_spu__linear = (LinearLayout) findViewById(R.id.cart_spu__linear);

		cart_sku_property_customlayout = (CustomLayout) findViewById(R.id.cart_sku_property_customlayout);
		cart_product_configinfo = (RelativeLayout) findViewById(R.id.cart_product_configinfo);
		cart_product__determine = (Button) findViewById(R.id.cart_product__determine);

		cart_product_maintitle.setText(MarkupProduct.getProMainName());
		cart_product_price.setText(Maths.doubleStrFormat(MarkupProduct.getProMinPrice()));

		// The image URL is kept as the view's tag, so the loader runs only when the URL differs
		// from the one already displayed.
		if (!MarkupProduct.getProImage().equals(cart_product_img.getTag())) {
			cart_product_img.setTag(MarkupProduct.getProImage());
			imageLoader.displayImage(Maths.MatchImgUrl(MarkupProduct.getProImage()), cart_product_img, options);
		}

		// The engine must exist before the two init calls, which read its productDetailBase and
		// fill its maps.
		skuConfigEngine = new CartMarkupProduct(this, MarkupProduct);
		initSelectView();
		initMainProPerView();

		cart_product__determine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A non-empty result lists the properties that still have no value chosen, and the
				// add is blocked.
				String[] Property = skuConfigEngine.getUnSelectedProperty(false);
				String property = "";

				// Joins the names with commas and no trailing comma: for ["A","B"], i=0 gives "A,"
				// and i=1 gives "A,B"; a single name is added as is.
				if (Property != null && Property.length > 0) {
					for (int i = 0; i < Property.length; i++) {
						if (1 == Property.length) {
							property = property + Property[i];
						} else {
							if (i + 1 == Property.length) {
								property = property + Property[i];
							} else {
								property = property + Property[i] + ",";
							}
						}

					}
					CommonUtil.showToast(context, "请选着：" + property);
				}else {
					// With everything chosen, the add request goes out only when the product
					// number is non-empty, with "0_" prepended; otherwise the dialog just closes.
					if (TextTools.isNotNULL(MarkupProduct.getProNo())) {
						shopingCartModel.getAddShopCar("0_"+MarkupProduct.getProNo(), new IBribery() {
							
							@Override
							public void goldData(Object successObj) {
								// The model's result is cast to SeeCartList, and AddShopCarJson
								// decides whether to close.
								AddShopCarJson((SeeCartList)successObj);
								
							}
						});
					}else {
						dismiss();
					}
				}
			}
		});

		cart_product_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
	}

	/**
	 * Each property gets a title and a FlowLayout of radio buttons, one per item. The engine's
	 * maps are keyed by PropertyBean: mMainProperViewMap holds the row's FlowLayout and
	 * mMainProperArrayMap maps each button to its PropertyItemBean. Each button's tag is also its
	 * PropertyBean, so the engine can trace a pressed button back to its property and item.
	 */
	private void initMainProPerView() {
		List<PropertyBean> propertyBeanList = skuConfigEngine.productDetailBase.getProperty();
		for (int i = 0; i < propertyBeanList.size(); i++) {
			PropertyBean propertyBean = propertyBeanList.get(i);
			LinearLayout singleSkuPropertyLayout = (LinearLayout) View.inflate(context, R.layout.single_sku_main_property, null);
			singleSkuPropertyLayout.setPadding(0, skuConfigEngine.mPaddingView_Top, 0, 0);
			TextView tvTitle = (TextView) singleSkuPropertyLayout.findViewById(R.id.single_sku_proper_title);
			tvTitle.setText(skuConfigEngine.getFormatName(propertyBean.getPropertyName()));
			tvTitle.setPadding(0, skuConfigEngine.mPaddingView_Top, 0, 0);
			ArrayMap<View, PropertyItemBean> viewArray = new ArrayMap<View, PropertyItemBean>();

			FlowLayout flowLayout = (FlowLayout) singleSkuPropertyLayout.findViewById(R.id.single_sku_proper_content);
			skuConfigEngine.mMainProperViewMap.put(propertyBean, flowLayout);

			List<PropertyItemBean> propertyItemBeanList = propertyBean.getItemList();
			for (PropertyItemBean itemBean : propertyItemBeanList) {
				// A null listener selects the default handling in getProperRadioButton, which
				// passes checks to the engine.
				RadioButton rb = getProperRadioButton(null);
				rb.setText(itemBean.getItemName());
				rb.setTag(propertyBean);

				flowLayout.addView(rb);

				viewArray.put(rb, itemBean);

			}

			skuConfigEngine.mMainProperArrayMap.put(propertyBean, viewArray);
			cart_spu__linear.addView(singleSkuPropertyLayout);
			// Runs once per row; refreshTopView does nothing while the engine's selection map is
			// still empty.
			refreshTopView();

		}

	}

	/**
	 * 得到商品属性每项的操作按钮
	 */
	private RadioButton getProperRadioButton(CompoundButton.OnCheckedChangeListener checkListener) {

		RadioButton rb = new RadioButton(context);
		rb.setButtonDrawable(android.R.color.transparent);

		rb.setBackgroundResource(R.drawable.custom_radiobutton_bg);
		rb.setLayoutParams(params);
		rb.setGravity(Gravity.CENTER);
		rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textContentSize);
		rb.setLines(1);
		rb.setTextColor(context.getResources().getColor(R.color.gray_666));

		// These minimums are in pixels, not dip.
		rb.setMinWidth(350);
		rb.setMinHeight(90);

		rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Only the button recorded by the touch listener reacts, so check changes made
				// from code, without a touch, are ignored here.
				if (currentClickRadioButton != null && currentClickRadioButton == buttonView) {
					if (checkListener != null) {
						checkListener.onCheckedChanged(buttonView, isChecked);
					} else {
						if (isChecked) { // 选中状态

							skuConfigEngine.checkPropertyBean((RadioButton) buttonView);
							// Clearing the field means a later change event on the same button
							// does nothing until it is touched again.
							currentClickRadioButton = null;
							refreshTopView();
						}
					}
				}

			}
		});

		// The touch event arrives before the check change, so it records the button and resets the
		// engine through clearStartRun. Returning false lets the normal touch handling go on and
		// check the button.
		rb.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				skuConfigEngine.clearStartRun();
				currentClickRadioButton = (RadioButton) v;

				return false;
			}
		});
		return rb;
	}

	/**
	 * Nothing changes until at least one value is chosen. If some property is still unchosen, the
	 * button turns grey. Once all are chosen, the button is red if the engine found a valid SKU
	 * and grey with "无货" if not, and the summary is synced: labels whose property is no longer
	 * selected are removed, existing ones get the new item name, and new ones are added.
	 */
	public void refreshTopView() {

		if (!skuConfigEngine.mSelectedPropertyMap.isEmpty()) {
			String[] Property = skuConfigEngine.getUnSelectedProperty(false);
			if (Property != null && Property.length > 0) {
				cart_product__determine.setBackgroundColor(context.getResources().getColor(R.color.gray_b));
				cart_product__determine.setText(context.getString(R.string.add_shopping_cart));
			} else {
				// An empty view map means the summary still shows only the placeholder labels from
				// initSelectView, so they are cleared before the chosen values are added.
				if (skuConfigEngine.mTopSelectViewMap.isEmpty()) {
					cart_sku_property_customlayout.removeAllViews();
				}

				if (skuConfigEngine.isFindValidSku) {
					cart_product__determine.setBackgroundColor(context.getResources().getColor(R.color.red_f45353));
					cart_product__determine.setText(context.getString(R.string.add_shopping_cart));
				} else {
					cart_product__determine.setBackgroundColor(context.getResources().getColor(R.color.gray_b));
					cart_product__determine.setText("无货");
				}

				EALogger.i("refreshTopView", "refreshTopView================================>");
				cart_sku_property_title.setText(R.string.pd_skuconfig_selected_title);

				// *******************************************
				// 刷新已经选择的属性
				Iterator<EABaseEntity> it_Top = skuConfigEngine.mTopSelectViewMap.keySet().iterator();
				while (it_Top.hasNext()) {
					EABaseEntity keyEntity = it_Top.next();
					if (!skuConfigEngine.mSelectedPropertyMap.containsKey(keyEntity)) {
						cart_sku_property_customlayout.removeView(skuConfigEngine.mTopSelectViewMap.get(keyEntity));
						// Removing through the iterator keeps the key set loop valid while entries
						// are dropped.
						it_Top.remove();
						skuConfigEngine.mTopSelectViewMap.remove(keyEntity);
					}
				}

				EALogger.i("refreshTopView", "mSelectedPropertyMap.size=============>" + skuConfigEngine.mSelectedPropertyMap.size());
				Iterator<EABaseEntity> it = skuConfigEngine.mSelectedPropertyMap.keySet().iterator();
				while (it.hasNext()) {
					EABaseEntity keyEntity = it.next();
					EABaseEntity valueEntity = skuConfigEngine.mSelectedPropertyMap.get(keyEntity);
					// Only PropertyBean keys are shown, and their values are cast to
					// PropertyItemBean.
					if (skuConfigEngine.mTopSelectViewMap.containsKey(keyEntity)) {
						TextView view = (TextView) skuConfigEngine.mTopSelectViewMap.get(keyEntity);
						if (keyEntity instanceof PropertyBean) {
							PropertyItemBean vBean = (PropertyItemBean) valueEntity;
							view.setText(vBean.getItemName());
						}
					} else {
						if (keyEntity instanceof PropertyBean) {
							PropertyItemBean vBean = (PropertyItemBean) valueEntity;
							TextView view = getSelectItemView(vBean.getItemName());
							EALogger.i("refreshTopView", "该属性=============>" + vBean.getItemName());
							cart_sku_property_customlayout.addView(view);
							skuConfigEngine.mTopSelectViewMap.put(keyEntity, view);
						}
					}
				}
			}
		}
	}

	/**
	 * Resets the summary area; when the engine has no current SKU yet, it sets the prompt title
	 * and adds one label per property name as placeholders.
	 */
	private void initSelectView() {

		if (cart_sku_property_customlayout != null) {
			if (cart_sku_property_customlayout.getChildCount() > 0) {
				cart_sku_property_customlayout.removeAllViews();
			}

			if (skuConfigEngine.currentSKUBean == null) {
				cart_sku_property_title.setText(R.string.cart_MarkupProduct_sku);

				List<PropertyBean> propertyBeanList = skuConfigEngine.productDetailBase.getProperty();
				for (PropertyBean property : propertyBeanList) {
					cart_sku_property_customlayout.addView(getSelectItemView(property.getPropertyName()));
				}

			}
		}

	}

	/**
	 * The price is shown from the decimal's plain string form, formatted by Maths.getFormatMoney.
	 */
	public void refreshProductPriceView(BigDecimal priceDecimal) {
		cart_product_price.setText(Maths.getFormatMoney(priceDecimal.toString()));
	}

	/**
	 * Builds one summary label from the shared layout, using the same text size as the option
	 * buttons.
	 */
	private TextView getSelectItemView(String contend) {

		TextView textView = (TextView) View.inflate(context, R.layout.custom_textview, null);
		textView.setText(contend);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textContentSize);

		return textView;
	}

	public void refreshProductNameView(String name) {

		cart_product_maintitle.setText(name);

	}

	/**
	 * A non-empty cart list closes the dialog and asks IShoppingCart to reload the cart; an empty
	 * or null list shows the cartf_added toast and leaves the dialog open.
	 */
	public  void AddShopCarJson(SeeCartList baseList) {
		List<ShoppingCart> ShoppingCartlist = (List<ShoppingCart>) baseList.getEntityList();
		if(ShoppingCartlist != null && ShoppingCartlist.size() > 0){
			dismiss();
			iShoppingCart.ServerCart(true);
		}else {
			CommonUtil.showToast(context, R.string.cartf_added);
		}
	}
	

	/**
	 * A null product is ignored and nothing is shown. The title feature is requested before
	 * super.show() because Android requires window features to be requested before the content is
	 * set, and the first show runs onCreate.
	 */
	public void show(ProductDetailBase MarkupProduct) {
		if (MarkupProduct != null) {
			this.MarkupProduct = MarkupProduct;
			requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除掉dialog的系统头部
			super.show();
		}

	}

}
