/*
 * Binds the product rows inside one guide category. Each row shows a child item's name and image,
 * plus a button whose label, background and clickability come from a shared-preferences flag or
 * from the item's state. The constructor prepares the image options and the jump helper before any
 * row is bound, and getView reuses row views through a ViewHolder stored as the view tag. Tapping
 * an enabled button opens TueAttributActivity with the item id, the activity id and the datet
 * value, first asking the user to log in when AppApplication.user is not logged in.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.TueAttributActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.Childlist;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.SharedPrefUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

//导购
public class Tuesdayspot extends BaseAdapter {

	private Activity context;
	private List<Childlist> list;
	/**
	 * Holder of the row most recently bound; it is overwritten on every getView call, so it means
	 * something only inside that call.
	 */
	private ViewHolder viewHolder;
	private LayoutInflater mInfater;
	/**
	 * Passed on unchanged as the "rushid" extra when a row's button opens the detail screen.
	 */
	private String datet;
	private String  activityId;
	private ILogonModel logonModel;
	
	/**
	 * Created in LoaderBitmap during construction; the click handlers use it to start
	 * TueAttributActivity.
	 */
	AboutJump aboutJump;
	
	public Tuesdayspot(Activity context, List<Childlist> list,String datet,String  activityId) {
		super();
		this.list = list;
		this.context = context;
		this.activityId=activityId;
		this.datet=datet;
		LoaderBitmap();
		logonModel = ModelManager.getInstance().getLogonModel();
		mInfater = LayoutInflater.from(context);
		
	}
	private DisplayImageOptions options;
	/**
	 * Shared by all rows: the same placeholder is shown while loading, for an empty URL and on
	 * failure. Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel
	 * instead of 4 for ARGB_8888) and subsampled by a whole-number factor to save memory.
	 */
	private void LoaderBitmap() {
		aboutJump=new AboutJump(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.letv_loadding)
				.showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated only when there is no view to recycle; its child views are
		// looked up once and kept in the tag so later binds skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInfater.inflate(R.layout.item_makedxdp_content, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_makedcontent_img);// 图片
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_makedcontent_name);// 名字
			viewHolder.btn = (Button) convertView.findViewById(R.id.item_makedcontent_button);// 按钮
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// content_rl is not kept in the holder, so it is looked up on every bind; sizes, padding,
		// margins and text sizes are reapplied on each call, recycled rows included.
		RelativeLayout content_rl=(RelativeLayout)convertView.findViewById(R.id.content_rl);
    	AdaptiveEngine.height640(120, content_rl);
    	
    	AdaptiveEngine.height640(100, viewHolder.imageView);//图片
    	AdaptiveEngine.width640(100, viewHolder.imageView);//图片
    	AdaptiveEngine.textSize640(24, viewHolder.tvName);//名字
    	AdaptiveEngine.height640(50, viewHolder.btn);//按钮
    	AdaptiveEngine.padingAdaptive(30, 0, 30, 0, viewHolder.btn);
    	AdaptiveEngine.textSize640(22, viewHolder.btn);
    	AdaptiveEngine.margin640(40, 0, 0, 0, viewHolder.tvName);
		// Item for this row; the click listeners below capture it, so each button opens its own
		// item.
		final Childlist child = list.get(position);
		if (list.size() > 0) {
			viewHolder.tvName.setText(child.getName()); // 设置名字
			ImageLoader.getInstance().displayImage(
					Maths.MatchImgUrl(child.getPhoto()), viewHolder.imageView,
					options);
			
			// When the "RUSHS" preference holds the string "RUSHS", every row shows the buying
			// label and is clickable whatever the item's state; otherwise the label follows
			// getState.
			if("RUSHS".equals(SharedPrefUtils.readStringFromSP(context, "RUSHS"))){
				viewHolder.btn.setText(context.getString(R.string.tuesday_buying));// 抢购中
				// 抢购中的背景
		 		viewHolder.btn.setBackgroundResource(R.drawable.button_countdownview);
		 		viewHolder.btn.setClickable(true);
		 		// Set explicitly because a recycled row may have had its button hidden by a state
		 		// 0 item.
		 		viewHolder.btn.setVisibility(View.VISIBLE);
		 		// Logged-in users go straight to the detail screen; others see the logon page
		 		// first, and the same bundle is sent from successRun, so the jump happens only
		 		// after a successful login.
		 		viewHolder.btn.setOnClickListener(new View.OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				if(AppApplication.user.getLoginstate()){
		 					Bundle bundle = new Bundle();
		 					bundle.putString("id", child.getId());

		 					bundle.putString("activityId", activityId);
		 					bundle.putString("rushid",datet);
		 					aboutJump.intoActivity(TueAttributActivity.class, bundle);
		 				}else{
		 					logonModel.showLogonPage(context, new ILogonCallBack() {
		 						@Override
		 						public void successRun() {
		 							Bundle bundle = new Bundle();
		 							bundle.putString("id", child.getId());
		 							bundle.putString("activityId", activityId);
		 		 					bundle.putString("rushid",datet);
		 							aboutJump.intoActivity(TueAttributActivity.class, bundle);
		 						}
		 					});
		 				}
		 			}
		 		});
			}else{
				viewHolder.btn.setOnClickListener(new View.OnClickListener() {
		 			@Override
		 			public void onClick(View v) {
		 				if(AppApplication.user.getLoginstate()){
		 					Bundle bundle = new Bundle();
		 					bundle.putString("id", child.getId());

		 					bundle.putString("activityId", activityId);
		 					bundle.putString("rushid",datet);
		 					aboutJump.intoActivity(TueAttributActivity.class, bundle);
		 				}else{
		 					logonModel.showLogonPage(context, new ILogonCallBack() {
		 						@Override
		 						public void successRun() {
		 							Bundle bundle = new Bundle();
		 							bundle.putString("id", child.getId());
		 							bundle.putString("activityId", activityId);
		 		 					bundle.putString("rushid",datet);
		 							aboutJump.intoActivity(TueAttributActivity.class, bundle);
		 						}
		 					});
		 				}
		 			}
		 		});
				// The listener is attached before the state checks because setOnClickListener also
				// makes the view clickable, and state 3 then turns clickability off afterwards.
				// Example: state 3 shows the over label with the disabled background and ignores
				// taps, while a state outside 0 to 3 leaves the button as the recycled row last
				// set it.
				if(child.getState()==1){
					viewHolder.btn.setText(context.getString(R.string.tuesday_select));
					// 精选的背景
					viewHolder.btn.setBackgroundResource(R.drawable.button_countdownview);
					viewHolder.btn.setClickable(true);
					viewHolder.btn.setVisibility(View.VISIBLE);
				}else if(child.getState()==2){
					viewHolder.btn.setText(context.getString(R.string.tuesday_buying));// 抢购中
					// 抢购中的背景
					viewHolder.btn.setBackgroundResource(R.drawable.button_countdownview);
					viewHolder.btn.setClickable(true);
					viewHolder.btn.setVisibility(View.VISIBLE);
				}else if(child.getState()==3){
					viewHolder.btn.setText(context.getString(R.string.tuesday_over));// 已经结束
					// 已经结束的背景
					viewHolder.btn.setBackgroundResource(R.drawable.product_details_btn_shape_unable);
					viewHolder.btn.setClickable(false);
					viewHolder.btn.setVisibility(View.VISIBLE);
				}else if(child.getState()==0){
					viewHolder.btn.setVisibility(View.GONE);
				}
			}
			
		}
		return convertView;
	}

	/**
	 * Row views found once per inflated row and stored as that row's tag.
	 */
	public class ViewHolder {
		TextView tvName, tvPrice;
		ImageView imageView;
		Button btn;

	}

}
