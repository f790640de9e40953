/*
 * About screen: when the layout is set, it fetches the description list and renders each entry as
 * a title and content row. The GET response goes through the ParserSetAbout command, and the list
 * gets an adapter only when parsing yields entries. The header shows the app version with the
 * JavaScript bundle version in parentheses. Sizes are scaled against a 1080 reference, and
 * lifecycle callbacks report the page to two analytics libraries.
 */
package com.letv.letvshop.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.bean.entity.ReactJSManager;
import com.letv.letvshop.command.ParserSetAbout;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.AboutWeItem;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.MyListView;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.util.List;

public class SetAboutActivity extends BaseActivity {
	@EAInjectView(id = R.id.default_pic)
	private ImageView default_pic;
	@EAInjectView(id = R.id.name_version_ll)
	private LinearLayout name_version_ll;
	@EAInjectView(id = R.id.letv_shop_tv)
	private TextView letv_shop_tv;
	@EAInjectView(id = R.id.version_num_tv)
	private TextView version_num_tv;
	@EAInjectView(id = R.id.settionmilist)
	private MyListView list;
	@EAInjectView(id = R.id.copyright_tv1)
	private TextView copyright_tv1;
	@EAInjectView(id = R.id.copyright_tv2)
	private TextView copyright_tv2;

	@EAInjectView(id = R.id.about_us_head_rl)
	private RelativeLayout about_us_head_rl;

	/**
	 * Every size here is given against a 1080 reference value passed as the first argument. The
	 * image is scaled in both width and height to keep it square.
	 */
	@Override
	public void PhoneAdaptive() {
		super.PhoneAdaptive();
		AdaptiveEngine.widthAdaptive(1080, 180.0, default_pic);
		AdaptiveEngine.heightAdaptive(1080, 180.0, default_pic);

		AdaptiveEngine.heightAdaptive(1080, 325.0, about_us_head_rl);

		AdaptiveEngine.textSizeAdaptive(1080, 40, letv_shop_tv);
		AdaptiveEngine.textSizeAdaptive(1080, 30, version_num_tv);
		AdaptiveEngine.textSizeAdaptive(1080, 28, copyright_tv1, copyright_tv2);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.layout_settingmi);
		// The request starts as soon as the layout is set. The list is filled later, from the
		// parser's success callback.
		aboutWe();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("and.letv");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("and.letv");
		MobclickAgent.onPause(this);
	}

	// webtrekk 统计
	@Override
	public void onStart() {
		super.onStart();
		Webtrekk.activityStart(this);
		Webtrekk.trackPage("and.letv");
	}

	@Override
	public void onStop() {
		super.onStop();
		Webtrekk.activityStop(this);
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.setabout_title));

		String native_version = getVersion();
		String js_versionStr = ReactJSManager.getInstance().getReactJSFileVersion();
		// When no bundle version is reported, a fixed string is shown instead. If versionName were
		// 2.1, the text would read "V2.1(1.6.6.261980)". A null from getVersion prints as "null".
		if (!TextTools.isNotNULL(js_versionStr)) {
			js_versionStr = "1.6.6.261980";
		}
		// 客户端版本号（JS版本号）
		version_num_tv.setText(String.format("%s(%s)", native_version, js_versionStr));
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	public void aboutWe() {
		final LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient();
		client.getMethod("https://mhome-go.shop.example/api/query/getZalvozoAppDesc.json", null,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						EALogger.i("http", "关于我们:" + content);
						parserJson(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	// 解析关于我们
	protected void parserJson(String strJson) {
		getEAApplication().registerCommand("ParserSetAbout",
				ParserSetAbout.class);
		EARequest request = new EARequest();
		request.setData(strJson);
		doCommand("ParserSetAbout", request, new EAIResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onRuning(EAResponse response) {

			}

			@Override
			public void onSuccess(EAResponse response) {
				BaseList entity = (BaseList) response.getData();
				entity.getMsgInfo().getStatus();
				PromptManager.getInstance(SetAboutActivity.this).closeProgressDialog();
				// A null or empty list leaves the ListView without an adapter, so nothing is
				// shown.
				List<AboutWeItem> lisAboutWe = (List<AboutWeItem>) entity.getEntityList();
				if (lisAboutWe != null && lisAboutWe.size() > 0) {
					list.setAdapter(new AboutWeAdapter(lisAboutWe));
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(EAResponse response) {
			}
		}, false);
	}

	/**
	 * 获取版本号
	 */
	private String getVersion() {
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			String version = packInfo.versionName;
			return "V" + version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only getView reads the list. getItem always returns null and getItemId always returns 0.
	 */
	class AboutWeAdapter extends BaseAdapter {
		private LayoutInflater myorderFlater = LayoutInflater.from(SetAboutActivity.this);
		private List<AboutWeItem> list;

		public AboutWeAdapter(List<AboutWeItem> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int pos, View converView, ViewGroup viewGroup) {
			ViewHolder viewHolder = null;
			if (converView == null) {
				// Rows are inflated without a parent. Recycled rows reuse the holder stored as the
				// view's tag.
				converView = myorderFlater.inflate(R.layout.item_settingmi, null);
				viewHolder = new ViewHolder();
				viewHolder.about_title = (TextView) converView.findViewById(R.id.setting_about_title);
				viewHolder.about_content = (TextView) converView.findViewById(R.id.setting_about_content);
				converView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) converView.getTag();
			}

			// Text sizes are applied again on every bind, so recycled rows get the same scaling as
			// new ones.
			AdaptiveEngine.textSizeAdaptive(1080, 40, viewHolder.about_title);
			AdaptiveEngine.textSizeAdaptive(1080, 30, viewHolder.about_content);

			viewHolder.about_title.setText(list.get(pos).getTitle());
			viewHolder.about_content.setText(list.get(pos).getContent());
			return converView;
		}

	}

	/**
	 * Holds the two text views of one About row, so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView about_title;
		public TextView about_content;
	}

}
