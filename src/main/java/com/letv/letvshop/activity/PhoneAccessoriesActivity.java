/*
 * Lets the user add optional extras to a product passed in through the launch bundle, keeps a
 * running total price, and sends the chosen items to the cart. initView reads the bundle, builds
 * the base cart string and base price from the main product and its bundled parts, then
 * getProtectData sorts the other parts into a single-choice list and a multi-choice list and draws
 * a row for each. The check listeners update shared fields (pid and att_price for the single
 * choice, accPids and acc_price for the extras) and redraw the total. The cart button joins
 * switch_id, pid and pids into one string and posts it through ServerEngine.addToCart on a
 * background task.
 */
package com.letv.letvshop.activity;

import android.app.ActionBar.LayoutParams;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.net.LeHttpTask;

import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.CommonUtil;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.bean.entity.ResultBean;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.bean.response.ProductDetail.Parts;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.engine.ServerEngine;
import com.letv.letvshop.widgets.PromptManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class PhoneAccessoriesActivity extends BaseActivity {

	@Override
	protected void setLayout() {
		setContentView(R.layout.ac_phoneaccessories);
	}
	@ViewInject(R.id.phone_car_rl)
	private RelativeLayout orderRl;
	@ViewInject(R.id.phone_accessories_ly)
	private LinearLayout phoneAccessoriesLy;
	@ViewInject(R.id.phone_warran_ly)
	private LinearLayout phoneWarranLy;
	@ViewInject(R.id.phone_product_price)
	TextView phoneProductTv;
	@ViewInject(R.id.phone_goshoppingcar)
	Button goShoppingcarBtn;
	@ViewInject(R.id.phone_product_price_title)
	private TextView phoneProductTitleTv;

	@Override
	public void PhoneAdaptive()
	{
		AdaptiveEngine.height640(100.0, orderRl);
		AdaptiveEngine.textSize640(20, new TextView[]{});
		AdaptiveEngine.margin640(20, 10, 0, 12, new View[]{});
		AdaptiveEngine.textSize640(28, new TextView[]{});
		AdaptiveEngine.margin640(40, 0, 0, 0, new View[]{});
		AdaptiveEngine.width640(290.0, goShoppingcarBtn);
		AdaptiveEngine.height640(80.0, goShoppingcarBtn);
		AdaptiveEngine.textSize640(30, new TextView[]{});
		AdaptiveEngine.margin640(0, 10, 20, 10, new View[]{});



		// The parent adaptation runs after this screen's own sizing calls.
		super.PhoneAdaptive();
	}
	@Override
	protected void initView() {
		//应用带来的参数
		Bundle bundle = getBundle();
		if(bundle != null){
			state = bundle.getInt("state");
			// Only state 1 stores a pid and only state 2 stores extend; for any other state extend
			// stays null when it is passed to addToCart.
			if(state ==  WRANNR){
				Pid = bundle.getString("pid");
			}else if(state == FILL){
				extend = bundle.getString("suitId_ productId_shopCartExtend");
			}
			// The bundle must hold a ProductDetail with a non-null partsList, because both are
			// read straight away below.
			productDetail = (ProductDetail) bundle.getSerializable("ProductDetail");
			// Each cart item is written as "0_<part>_<product>_<quantity>^". For example, main
			// product 10 with PID 10 and quantity 1 gives "0_10_10_1^".
			switch_id = "0_"+productDetail.SUITEMAINPRODUCTID+"_"+productDetail.PID+"_"+productDetail.quantity+"^";
			List<Parts> lst=productDetail.partsList;
			for (int j = 0; j < lst.size(); j++) {
				Parts parts = lst.get(j);
				// Parts marked 100 add only to the price. Parts marked 2 add both a cart item and
				// a price. For example, SALE_PRICE 30 with QUANTITY 2 adds 60.
				if(100 == parts.IS_REQUIRED){
					switch_price = Maths.add(switch_price, Maths.multiply(parts.SALE_PRICE, parts.QUANTITY));
				}
				if(2 == parts.IS_REQUIRED){
					switch_id += "0_"+parts.PID+"_"+productDetail.PID +"_"+parts.QUANTITY+"^";
					switch_price = Maths.add(switch_price, Maths.multiply(parts.SALE_PRICE, parts.QUANTITY));
				}
			}
			
			// Draws the option rows before the base total is shown; the base total does not yet
			// include any ticked option.
			getProtectData();
			phoneProductTv.setText(""+switch_price);
		}
	
	}
	@Override
	protected void initData() {
		titleUtil.setTitle("");

	}
	ProductDetail productDetail=new ProductDetail();
	public String pids = "";	
	public String att_price = "0";
	public boolean flag = true;
	/**
	 * Sized in getProtectData to the length of the extras list; slot i holds the box whose id is
	 * i.
	 */
	public CheckBox Accessoriesboxs[];
	public List<Parts> WarranWarranList;//保障
	public List<Parts> WarranAccessList;//配件
	private DisplayImageOptions options;
	/**
	 * Holds the single-choice boxes in the order they were drawn, so a box's id is also its
	 * position here and in WarranWarranList.
	 */
	public List<CheckBox> radioButtonList = new ArrayList<CheckBox>();
	/**
	 * Slot i holds the item string of the ticked extra with id i, or null.
	 */
	String accPids[];
	public int state;
	private String Pid;
	public String extend;
	public static int WRANNR = 1;
	public static int FILL = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoaderBitmap();
	}
	@Override
	protected void setListener()
	{
		goShoppingcarBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The button stays disabled until the request fails, which blocks a second add
				// while one is running.
				goShoppingcarBtn.setEnabled(false);
				gotoaddshop();
			}
		});
	}
	/**
	 * Adds a title, then a divider and a row for each part, then a closing divider, so n parts
	 * give 2n+2 child views.
	 */
	public void warranLayout(List<Parts> listlot,LinearLayout WarrantyLayout,String title)
	{
		
		WarrantyLayout.addView(titleTextView(title));
		for (int i = 0; i < listlot.size(); i++) {	
			Parts parts =	listlot.get(i);
			WarrantyLayout.addView(drawLine());
			WarrantyLayout.addView(drawLinearLayout(parts,i));
			
		}
		WarrantyLayout.addView(drawLine());
	}
	
	public TextView titleTextView(String title){
		TextView titleTv=new TextView(this);
		titleTv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleTv.setText(title);
		AdaptiveEngine.textSize640(24, new TextView[]{});
		AdaptiveEngine.padingAdaptive(20,40,0,20,new View[]{});
		titleTv.setTextColor(getResources().getColor(R.color.h11));
		return titleTv;
	}
	public TextView contentTextview(String title){
		TextView titleTv=new TextView(this);
		titleTv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleTv.setText(title);
		AdaptiveEngine.textSize640(24, new TextView[]{});
		AdaptiveEngine.width640(190.0, titleTv);
		titleTv.setTextColor(getResources().getColor(R.color.h10));
		return titleTv;
	}
	/**
	 * flag decides the row type: a single-choice box whose text is the name, or an extras box
	 * followed by an image and a name. Both types end with a price.
	 */
	public LinearLayout drawLinearLayout(Parts parts,int i){
		LinearLayout linearLayout=new LinearLayout(this);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		if(flag){
			linearLayout.addView(drawRadioButton(parts,i));
		}else{
			linearLayout.addView(drawCheckboxs(parts,i));
			linearLayout.addView(drawImageViewe(parts));
			linearLayout.addView(contentTextview(parts.PRODUCT_NAME));
		}
		linearLayout.addView(drawTextView(parts));
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);

		AdaptiveEngine.padingAdaptive(20,0,20,0,new View[]{});
		return linearLayout;
	}
	public TextView drawTextView(Parts parts){

		TextView textViw=new TextView(this);
		textViw.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textViw.setText(parts.SALE_PRICE+"");
		textViw.setTextColor(getResources().getColor(R.color.h5));
		AdaptiveEngine.width640(180.0, textViw);
		textViw.setGravity(Gravity.RIGHT);

		return textViw;
	}
	
	
	public RadioGroup drawRadioGroup(List<Parts> listlot)
	{
		RadioGroup radioGroup=new RadioGroup(this);
		radioGroup.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		AdaptiveEngine.margin640(0, 0, 40, 0, new View[]{});
		radioGroup.setBackgroundResource(R.color.white);
		for (int i = 0; i < listlot.size(); i++) {	
           radioGroup.addView(drawRadioButton(listlot.get(i),i));
		}
		return radioGroup;
	}
	public CheckBox drawRadioButton(Parts parts,int i){
		CheckBox radioButton=new CheckBox(this);
		radioButton.setText(parts.PRODUCT_NAME);
		radioButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The listener depends on this id matching the box's position in radioButtonList.
		radioButton.setId(i);
		radioButton.setButtonDrawable(R.drawable.checkbox_button_selector); 
		radioButton.setTextColor(getResources().getColor(R.color.gray_333));
		AdaptiveEngine.textSize640(28, new TextView[]{});
		AdaptiveEngine.width640(400.0, radioButton);
		AdaptiveEngine.padingAdaptive(40,30,0,30,new View[]{});
		radioButtonList.add(radioButton);
		
		radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Ticking one box unticks every other box. Each box that is unticked runs its own
				// else branch, which clears pid and att_price, and then checkedRadioButton
				// restores them from the box that is still ticked.
				if(buttonView.isChecked()){
				
					// 只保留当前选中的一项
					for (int i = 0; i < radioButtonList.size(); i++) {
						if(buttonView.getId() != i){
							radioButtonList.get(i).setChecked(false);
						}
					}
					
				}else{
					pid = "";
					att_price = "0";
				}
				checkedRadioButton();
				// The total is base plus extras plus single choice. For example, "100" + "30" +
				// "20" gives "150".
				String price = Maths.add(switch_price, Maths.add(acc_price,att_price));
				phoneProductTv.setText(""+price);
			}
		});
		return radioButton;
	}
	/**
	 * These fields are shared by all the listeners. The prices are decimal strings combined with
	 * Maths.
	 */
	String accpids = "";
	String pid ="";
	String switch_price = "0";
	String acc_price="0";
	String switch_id = "";
	public CheckBox drawCheckboxs(final Parts parts, final int i){
		CheckBox checkBox=new CheckBox(this); 
		checkBox.setTextColor(getResources().getColor(R.color.h10));
		checkBox.setId(i);
		checkBox.setBackgroundResource(R.color.white);
		checkBox.setButtonDrawable(R.drawable.checkbox_button_selector); 
		checkBox.setGravity(Gravity.CENTER_VERTICAL);
		checkBox.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		AdaptiveEngine.width640(60.0, checkBox);
		AdaptiveEngine.margin640(0, 0, 40, 0, new View[]{});
		// Accessoriesboxs must already be allocated with at least i+1 slots, which getProtectData
		// does before it draws this list.
		Accessoriesboxs[i] = checkBox;

		
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

				if(isChecked)
				{
					accPids[buttonView.getId()] = "0_"+parts.PID+"_"+productDetail.PID+"_"+parts.QUANTITY+"^";
					// Adds the unit SALE_PRICE once and does not multiply it by QUANTITY.
					acc_price = Maths.add(acc_price, parts.SALE_PRICE);
				}
				else
				{
					// Clears only the slot whose index equals this box's id, and takes its price
					// back off.
					for (int j = 0; j < accPids.length; j++) {
						if(j == buttonView.getId()){
							accPids[j] = null;
							acc_price = Maths.subtract(acc_price, parts.SALE_PRICE);
						}
					}
				}
				String totalPrice = Maths.add(switch_price, Maths.add(acc_price,att_price));
				phoneProductTv.setText(""+totalPrice);

				// Rebuilds the string from the filled slots in list order, not in the order they
				// were ticked. For example, slots ["0_7_10_1^", null, "0_9_10_1^"] give
				// "0_7_10_1^0_9_10_1^".
				accpids = "";
				for (int j = 0; j < accPids.length; j++) {
					if(!TextUtils.isEmpty(accPids[j])){
						accpids += accPids[j]; 
					}
				}
				pids = accpids;
			}

		});
		return  checkBox;
	}
	public ImageView drawImageViewe(Parts parts){
		ImageView imageView=new ImageView(this);
		imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Uses the shared options built by LoaderBitmap; the image URL goes through
		// Maths.MatchImgUrl first.
		ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(parts.IMAGE_SRC), imageView, options);
		AdaptiveEngine.width640(100.0, imageView);
		AdaptiveEngine.height640(100.0, imageView);
		AdaptiveEngine.padingAdaptive(20, 0, 40, 0, new View[]{});

		return  imageView;
	}
	private void LoaderBitmap() {
		// One placeholder is shown while loading, for an empty URL and on failure. Images are
		// cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel), and fade in over
		// 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.letv_loadding)
		.showImageForEmptyUri(R.drawable.letv_loadding)
		.showImageOnFail(R.drawable.letv_loadding)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
	}
	public View drawLine(){
		View view=new View(this);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		view.setBackgroundResource(R.color.gray_new_title_line);
		return view;
	}
	public void getProtectData(){
		WarranAccessList=new ArrayList<Parts>();
		WarranWarranList=new ArrayList<Parts>();
		List<Parts> listlot=productDetail.partsList;
		for (int i = 0; i < listlot.size(); i++) {	
			Parts parts =	listlot.get(i);
			// Part 1 goes to the extras list and part 3 goes to the single-choice list. Parts of
			// either kind with a null or empty name are skipped.
			if(1==parts.IS_REQUIRED){
				if(!"".equals(parts.PRODUCT_NAME)&&parts.PRODUCT_NAME!=null){
					WarranAccessList.add(parts);
				}			
			}else if(3==parts.IS_REQUIRED){
				if(!"".equals(parts.PRODUCT_NAME)&&parts.PRODUCT_NAME!=null){
					WarranWarranList.add(parts);
				}
			}

		}
		// The single-choice section is drawn first with flag true, so its rows become
		// single-choice boxes.
		if(WarranWarranList.size() != 0 &&WarranWarranList != null)
		{
			flag = true;
			warranLayout(WarranWarranList,phoneWarranLy,"");
		}
		if(WarranAccessList.size() != 0 &&WarranAccessList != null)
		{
			// flag must be false and both arrays must be allocated before drawing, because
			// drawCheckboxs writes into them by index.
			flag = false;
			Accessoriesboxs=new CheckBox[WarranAccessList.size()];
			accPids=new String[WarranAccessList.size()];
			warranLayout(WarranAccessList,phoneAccessoriesLy,"");
		}

	}
	/**
	 * Scans the boxes in order, and the last ticked one wins. If none is ticked, pid and att_price
	 * are left as they are, so the caller clears them on untick.
	 */
	public  void checkedRadioButton(){
		
		for (int i = 0; i < WarranWarranList.size(); i++) {
			Parts parts=WarranWarranList.get(i);
			if(radioButtonList.get(i).isChecked()){
				pid = "0_"+parts.PID+"_"+productDetail.PID+"_"+parts.QUANTITY+"^";
				att_price = parts.SALE_PRICE;
			}
		}
	}

	String all_pids = "";
	/**添加至购物车*/
	public void gotoaddshop() {
		// Reset on each tap so that a retry after a failed request does not append the items
		// twice.
		all_pids = "";
		if(switch_id != null){
			all_pids += switch_id;
		}
		if(pid != null)
			all_pids += pid;
		if(pids != null)
			all_pids += pids;
		
		new LeHttpTask<Void, Void, ResultBean>(PhoneAccessoriesActivity.this,false) {
			@Override
			protected ResultBean doInBackground(Void... params) {
				// Runs off the UI thread. The literal "3" is passed through unchanged as the
				// second argument.
				return ServerEngine.getInstance().addToCart(all_pids, "3",extend);
			}
			@Override
			protected void onPostExecute(ResultBean result) {
				super.onPostExecute(result);
				// The progress dialog is closed whatever the result.
				PromptManager.getInstance(PhoneAccessoriesActivity.this).closeProgressDialog();
				if(result!=null&&result.status==1){
					CommonUtil.showToast(PhoneAccessoriesActivity.this,"已成功添加到购物车");
					
					// On status 1 this screen closes with a slide animation and ShopMainActivity
					// opens with page 3.
					onlyFinish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					Bundle bundle = new Bundle();
					bundle.putInt("page", 3);
					intoActivity(ShopMainActivity.class,bundle, true);
				}else if(result!=null){
					// On any other status, or on a null result, the button is enabled again; the
					// server message is shown only when a result came back.
					goShoppingcarBtn.setEnabled(true);
					CommonUtil.showToast(PhoneAccessoriesActivity.this,result.message);
				}else{
					goShoppingcarBtn.setEnabled(true);
				}
			}
		}.executeRun();
	}
}
