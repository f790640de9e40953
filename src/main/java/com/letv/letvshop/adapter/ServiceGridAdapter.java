/*
 * Feeds a grid of service entries: each cell shows a bean's name and its logo, loaded through
 * Universal Image Loader with options built once in the constructor. Clicking a cell switches on
 * the bean's jump code. Five of the codes first go through the logon model and open their activity
 * through aboutJump only from the success callback. "LePar" opens directly, and "html5" hands the
 * bean's jump value to the web-kit model. Rows are recycled through a ViewHolder stored as the row
 * tag.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.FeedbackActivity;
import com.letv.letvshop.activity.LeparExperienceActivity;
import com.letv.letvshop.activity.MyInstallionActivity;
import com.letv.letvshop.activity.MyorderListActivity;
import com.letv.letvshop.activity.QueryAuthenticityActivity;
import com.letv.letvshop.activity.RefundActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.entity.ServiceBean;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.Maths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ServiceGridAdapter extends BaseAdapter {

	/**
	 * Only used to obtain the inflater; the logon page, jumps and web pages are all started from
	 * activity instead.
	 */
	private Context context;
	private List<ServiceBean> serviceList;
	private LayoutInflater serViceInflater;
	private Activity activity;
	/**
	 * Fetched once from ModelManager so every click reuses the same logon model.
	 */
	private ILogonModel logonModel;
	/**
	 * Created per adapter instance, so it stays bound to the Activity passed in.
	 */
	private AboutJump aboutJump;

	public ServiceGridAdapter(Activity activity, Context context, List<ServiceBean> serviceList) {
		this.context = context;
		this.activity = activity;
		this.serviceList = serviceList;
		this.serViceInflater = LayoutInflater.from(context);
		this.logonModel = ModelManager.getInstance().getLogonModel();
		// Each adapter builds an AboutJump for its own activity.
		aboutJump = new AboutJump(activity);
		// Must run here so options is non-null before the first getView call passes it to
		// displayImage.
		LoaderBitmap();
	}

	@Override
	public int getCount() {
		// Reads the list passed in directly, so edits to that list show after
		// notifyDataSetChanged.
		return serviceList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no object; getView reads the bean straight from serviceList by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler;
		// A null convertView means a new row: inflate it against parent without attaching and
		// cache its three child views in the tag; a recycled row reuses that holder.
		if (convertView == null) {
			convertView = serViceInflater.inflate(R.layout.service_grid_item, parent, false);
			viewHodler = new ViewHolder();
			viewHodler.image = (ImageView) convertView.findViewById(R.id.service_grid_image);
			viewHodler.tv = (TextView) convertView.findViewById(R.id.service_grid_tv);
			viewHodler.serviceItemRL = (RelativeLayout) convertView.findViewById(R.id.service_item_rl);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}

		final ServiceBean bean = serviceList.get(position);
		viewHodler.tv.setText(bean.getName());
		ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(bean.getLogo()), viewHodler.image, options);

		// The listener is replaced on every bind because recycled rows are reused for other
		// positions; it captures this call's bean so a click acts on the entry now shown.
		viewHodler.serviceItemRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String jumpCode = bean.getJumpCode();

				// The string switch needs a non-null jump code, otherwise it throws
				// NullPointerException; codes matching no case fall to default and do nothing.
				switch (jumpCode) {
				//预约安装、维修
				case "repair":
					// The activity opens only inside successRun, so it waits for the logon model
					// to report success.
					logonModel.showLogonPage(activity, new ILogonCallBack() {
						@Override
						public void successRun() {
							aboutJump.intoActivity(MyInstallionActivity.class);
						}
					});
					break;
					
				//正品查询
				case "Authenticity":
					logonModel.showLogonPage(activity, new ILogonCallBack() {
						@Override
						public void successRun() {
							aboutJump.intoActivity(QueryAuthenticityActivity.class);
						}
					});
					break;

				//退、换货订单
				case "refund":
					logonModel.showLogonPage(activity, new ILogonCallBack() {
						@Override
						public void successRun() {
							aboutJump.intoActivity(RefundActivity.class);
						}
					});
					break;

				//安装费用查询
				case "orders":
					logonModel.showLogonPage(activity, new ILogonCallBack() {
						@Override
						public void successRun() {
							Bundle bundle = new Bundle();
							bundle.putInt("flag", 2);
							aboutJump.intoActivity(MyorderListActivity.class,bundle);
						}
					});
					break;

				//意见反馈
				case "feedback":
					logonModel.showLogonPage(activity, new ILogonCallBack() {
						@Override
						public void successRun() {
							aboutJump.intoActivity(FeedbackActivity.class);
						}
					});
					break;

				//体系评测---勒派
				case "LePar":
					// Unlike the cases above, this one skips the logon step.
					aboutJump.intoActivity(LeparExperienceActivity.class);
					break;

				case "html5":
					ModelManager.getInstance().getWebKitModel().showWebPage(activity, 10, bean.getJumpCodeVal());
					break;

				default:
					break;
				}
			}
		});

		return convertView;
	}

	/**
	 * Cached in the row tag so a recycled row skips the three findViewById lookups.
	 */
	public class ViewHolder {
		private ImageView image;
		private TextView tv;
		private RelativeLayout serviceItemRL;
	}

	private DisplayImageOptions options;
	/**
	 * RGB_565 uses two bytes per pixel instead of four for ARGB_8888, and the same loading
	 * drawable covers the loading, empty-URI and failure states.
	 */
	private void LoaderBitmap() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.letv_loadding) // 设置图片下载期间显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片的解码类型
				.showImageForEmptyUri(R.drawable.letv_loadding) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.letv_loadding) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true).considerExifParams(true) // 下载的图片是否缓存在SD卡中
				.displayer(new SimpleBitmapDisplayer())
				.build(); // 构建完成
	}
}
