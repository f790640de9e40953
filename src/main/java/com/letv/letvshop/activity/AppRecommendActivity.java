/*
 * Lists recommended apps. getAppRecommend posts an encrypted request with app_type "1", decrypts
 * the reply and reads its "result" array into App objects. An AppRecommendAdapter is then set on
 * the ListView. Each row shows an icon, name, size in megabytes and introduction, and binds its
 * install button to open that app's download URL with ACTION_VIEW. The button also stores that URL
 * in apkDownloadPath.
 */
package com.letv.letvshop.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.ConfigImageLoader;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.EncryptUtil;
import com.letv.letvshop.util.Maths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppRecommendActivity extends BaseActivity {

	/**
	 * Message codes for mHandler: one for a progress step, one for a finished download.
	 */
	private static final int DOWN_UPDATE = 0;
	private static final int DOWN_OVER = 1;

	
	/**
	 * 进度百分比变量
	 */
	private int progress;

	/**
	 * Notification及ProgressBar相关变量
	 */
	int handmsg = 1;
	private NotificationManager nm = null;
	private Notification nn = null;
	private RemoteViews view = null;

	private AlertDialog dlg = null;
	
	/**
	 * Overwritten with the tapped app's download URL each time an install button is pressed.
	 */
	private String apkDownloadPath;

	@EAInjectView(id = R.id.appRecommend_lv)
	private ListView apply;

	/**
	 * Replaced by a new list on each successful response, before parsing begins.
	 */
	private List<App> list;

	@Override
	protected void setLayout() {
		setContentView(R.layout.ac_apprecommend);
	}

	@Override
	protected void initView() {
		titleUtil.setTitle(R.string.recommend_app);

	}

	@Override
	protected void initData() {
		getAppRecommend();

	}

	private void getAppRecommend() {

		final LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(true, true, 51);
		client.getEncryBodyMap().put("app_type", "1");
		client.postMethod("https://app.shop.example/api.php?c=home&a=getAppInfo", new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				// The reply body is encrypted, so it must be decrypted with this key and IV before
				// it can be read as JSON.
				EncryptUtil encryptUtil = new EncryptUtil("YOUR_ENCRYPT_KEY", "YOUR_ENCRYPT_IV");
				String decrypt = encryptUtil.decrypt(content);
				
				try {
					// A new list is built per response. The adapter is only replaced when a
					// "result" array exists, so a reply without one leaves any earlier list on
					// screen.
					list = new ArrayList<App>();
					JSONObject object = new JSONObject(decrypt);
					object.optInt("status");
					JSONArray result = object.optJSONArray("result");
					if (result != null) {
						for (int i = 0; i < result.length(); i++) {
							App app = new App();
							JSONObject everyApp = result.optJSONObject(i);
							// optString gives an empty string and optInt gives 0 for missing keys,
							// so absent fields never throw here.
							app.id = everyApp.optString("id");
							app.name = everyApp.optString("name");
							app.introduct = everyApp.optString("introduct");
							app.category_id = everyApp.optString("category_id");
							app.pic_url = everyApp.optString("pic_url");
							app.download_url = everyApp.optString("download_url");
							app.download_cnt = everyApp.optInt("download_cnt");
							app.size = everyApp.optString("size");
							app.status = everyApp.optString("status");
							app.category_name = everyApp.optString("category_name");
							app.app_type = everyApp.optString("app_type");
							
							list.add(app);
						}
						
						AppRecommendAdapter adapter = new AppRecommendAdapter(AppRecommendActivity.this, list);
						
						apply.setAdapter(adapter);
						
						
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged; the list view keeps whatever adapter it had.
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
			
		});
		
	}

	@Override
	protected void setListener() {
		
	}
	
	/**
	 * 各种调用的Toast信息
	 *
	 * @param msg
	 * @param context
	 */
	private static void ShowToast(Object msg, Context context) {
		// Concatenating with an empty string turns any object into text, so a null message shows
		// as "null".
		Toast.makeText(context, msg + "", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 安装APK文件
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			ShowToast(getString(R.string.recommend_download_nofile),
					this);
			return;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");

		startActivity(i);

	}
	
	
	/**
	 * Rows use the ViewHolder pattern: child lookups and size scaling run once per inflated view,
	 * and recycled views reuse the stored holder.
	 */
	class AppRecommendAdapter extends BaseAdapter {

		private LayoutInflater myorderFlater;

		// 对象数组

		private List<App> appList = new ArrayList<App>();

		private DisplayImageOptions options;
		
		public final class ViewHolder {
			public ImageView appLaucher_iv; // app启动图标
			public LinearLayout appSizeAndDownloadCount_ll; // 包括App容量和下载次数的ll
			public TextView appName_tv; // app名称
			public TextView appSize_tv; // app容量大小
			public TextView downloadCount_tv; // App下载次数
			public TextView appIntroduce_tv; // app简单介绍
			public Button install_bt; // app安装或更新
			public RelativeLayout app_item_rl;
		}

		public AppRecommendAdapter(AppRecommendActivity appRecommendActivity,
				List<App> list) {
			// The inflater comes from the enclosing activity instance, not from the constructor
			// argument.
			myorderFlater = LayoutInflater.from(AppRecommendActivity.this);
			appList = list;
			LoaderBitmap();
		}

		@Override
		public int getCount() {
			return appList.size();
		}

		@Override
		public Object getItem(int position) {
			return appList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, since App objects carry no numeric id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = myorderFlater.inflate(R.layout.item_apprecommend,
						null);

				holder = new ViewHolder();
				holder.appLaucher_iv = (ImageView) convertView.findViewById(R.id.appLaucher_iv);
				holder.appSizeAndDownloadCount_ll = (LinearLayout) convertView.findViewById(R.id.appSizeAndDownloadCount_ll);
				holder.appName_tv = (TextView) convertView.findViewById(R.id.appName_tv);
				holder.appSize_tv = (TextView) convertView.findViewById(R.id.appSize_tv);
				holder.downloadCount_tv = (TextView) convertView.findViewById(R.id.downloadCount_tv);
				holder.appIntroduce_tv = (TextView) convertView.findViewById(R.id.appIntroduce_tv);
				holder.install_bt = (Button) convertView.findViewById(R.id.install_bt);
				holder.app_item_rl = (RelativeLayout) convertView.findViewById(R.id.app_item_rl);
				
				// Heights, widths and text sizes are given against a 1080-unit reference to
				// AdaptiveEngine; for example, the row is 280 units tall and the icon is 198 units
				// square.
				AdaptiveEngine.heightAdaptive(1080, 280, holder.app_item_rl);
				AdaptiveEngine.heightAdaptive(1080, 198, holder.appLaucher_iv);
				AdaptiveEngine.widthAdaptive(1080, 198, holder.appLaucher_iv);
				AdaptiveEngine.margin640(30, 0, 40, 0, holder.appLaucher_iv);
				AdaptiveEngine.textSizeAdaptive(1080, 50, holder.appName_tv);
				AdaptiveEngine.textSizeAdaptive(1080, 30, holder.appSize_tv);
				AdaptiveEngine.textSizeAdaptive(1080, 40, holder.appIntroduce_tv);
				AdaptiveEngine.heightAdaptive(1080, 78, holder.install_bt);
				AdaptiveEngine.widthAdaptive(1080, 198, holder.install_bt);
				AdaptiveEngine.margin640(0, 0, 30, 0, holder.install_bt);
				
				
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every field is rebound on each call because a recycled view still holds the previous
			// row's content.
			final App app = appList.get(position);
			String imgUrl = Maths.MatchImgUrl(app.pic_url);
			ImageLoader.getInstance().displayImage(imgUrl, holder.appLaucher_iv, options);
			holder.appName_tv.setText(app.name);
			// Size is taken as kilobytes and divided by 1024 with integer division, e.g. "5300"
			// shows "5M"; a non-numeric or empty size leaves the size text blank.
			try {
				holder.appSize_tv.setText(String.valueOf(Integer.parseInt(app.size) / 1024) + "M");
			} catch (NumberFormatException e) {
				holder.appSize_tv.setText("");
			}
			holder.appIntroduce_tv.setText(app.introduct);
			// A new listener is set on each bind so that it captures this position's app; a
			// recycled button therefore never opens another row's URL.
			holder.install_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					apkDownloadPath = app.download_url;
					downloadByBrowser(apkDownloadPath);
					
				}
			});
			
			return convertView;
		}

		/**
		 * 图片显示配置
		 */
		private void LoaderBitmap() {
			// Uses the shared options from ConfigImageLoader rather than building its own.
			options = ConfigImageLoader.getDisplayImageOptions();
		}
	}

	/**
	 * Plain holder filled field by field from JSON keys of the same names; download_cnt is the
	 * only numeric field.
	 */
	public class App {
		public String id;
		public String name;
		public String introduct;
		public String category_id;
		public String pic_url;
		public String download_url;
		public int    download_cnt;
		public String size;
		public String status;
		public String category_name;
		public String app_type;
	}

	
	/**
	 * 从浏览器下载Apk
	 * 
	 * @param apkDownloadPath
	 */
	private void downloadByBrowser(String apkDownloadPath) {
		Uri uri = Uri.parse(apkDownloadPath);
		if (uri != null) {
			// ACTION_VIEW hands the URL to whatever app handles it, typically a browser, which
			// then performs the download itself.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
	
	/**
	 * SD卡保存APK文件路径
	 */
	private String savePath;
	/**
	 * 更新版本下载APK文件保存路径
	 */
	private String saveFileName;
	
	/**
	 * 下载Apk文件线程
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		public void run() {
			try {
				URL url = new URL(apkDownloadPath);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdir();
				}
				File ApkFile = new File(saveFileName);
				FileOutputStream fos = new FileOutputStream(ApkFile);

				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;
					progress = (int) (((float) count / length) * 100);

					// 更新进度
					if (handmsg < progress) {
						handmsg++;
						mHandler.sendEmptyMessage(DOWN_UPDATE);
					}
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
				} while (true);
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("test", e.getMessage());
			}
		}
	};
	
	/**
	 * 更新进度条
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A progress step redraws the notification's bar and percentage text from handmsg,
			// then re-posts the notification under id 0.
			case DOWN_UPDATE:
				view.setProgressBar(R.id.download_progressbar, 100, handmsg,
						false);
				view.setTextViewText(R.id.download_progress_text, handmsg + "%");
				nn.contentView = view;
				nm.notify(0, nn);
				super.handleMessage(msg);
				break;
			// A finished download shows a toast and then tries to install the saved file.
			case DOWN_OVER:
				ShowToast(getString(R.string.recommend_download),
						AppRecommendActivity.this);
				installApk();
				break;
			default:
				break;
			}
		};
	};
	
}
