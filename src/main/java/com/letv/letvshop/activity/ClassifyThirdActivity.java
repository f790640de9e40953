/*
 * Shows third-level categories in a grid. The Advertise stored under "advs" in the launch bundle
 * or in restored state supplies the title and the category id. The id is posted to the server, and
 * the decrypted response is parsed by ParserClassifyThird. The first ClassifyArray's list feeds
 * the adapter. onSaveInstanceState stores the same Advertise, so a re-created activity repeats the
 * request.
 */
package com.letv.letvshop.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.ClassifyThirdAdapter;
import com.letv.letvshop.command.ParserClassifyThird;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ClassifyArray;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * 类目三级展示页面
 */
public class ClassifyThirdActivity extends BaseActivity {

	/** HTTP COMMONS */
	private LetvShopAcyncHttpClient client;
	private Bundle bundle;

	/** VIEWS */
	@EAInjectView(id = R.id.classify_third_gridview)
	private GridView gridView;
	private ClassifyThirdAdapter adapter;
	private DisplayImageOptions options;

	@Override
	protected void setLayout() {
		setContentView(R.layout.classify_third);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoaderBitmap();
		bundle = getBundle();
		// On re-creation the saved state holds the Advertise written by onSaveInstanceState, so
		// the same category is requested again.
		if (savedInstanceState == null) {
			requestUI(bundle);
		} else {
			requestUI(savedInstanceState);
		}

	}

	private void requestUI(Bundle bundle) {
		// A null bundle sets no title and sends no request.
		if (null != bundle) {
			Advertise adver = (Advertise) bundle.getSerializable("advs");
			setTitle(adver.getName());
			getServerClassifyInfo(adver.getId());
		}
	}

	private void LoaderBitmap() {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding) // 加载等待的默认图片
				.showImageForEmptyUri(R.drawable.letv_loadding) // uri==null/empty显示的图片
				.showImageOnFail(R.drawable.letv_loadding) // 加载失败显示的图片
				.cacheInMemory(true) // 启用内存缓存
				.cacheOnDisk(true) // 启用SD卡缓存
				.considerExifParams(true) // 图片方向和顺时针旋转参数将被考虑
				.displayer(new SimpleBitmapDisplayer()) // 直接显示图片
				.bitmapConfig(Bitmap.Config.RGB_565) // 色彩格式低带宽
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 按整数倍缩小图片
				.build();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Copies the Advertise from the launch bundle, so restored state always carries the
		// original category.
		if (null != bundle) {
			Advertise adver = (Advertise) bundle.getSerializable("advs");
			outState.putSerializable("advs", adver);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
	}

	/**
	 * 请求服务器获取类目三级列表信息
	 */
	public void getServerClassifyInfo(String categoryId) {
		// The dialog is closed by the HTTP failure callback, by the command success callback or by
		// the command failure callback.
		PromptManager.getInstance(this).showProgressDialog();
		client = new LetvShopAcyncHttpClient(false, true, 27);
		// The category id travels in the client's encrypted body map rather than as a plain
		// parameter.
		client.getEncryBodyMap().put("categoryId", categoryId);
		client.postMethod("https://mclassification-go.store.example/api/query/getThirdCategoryList.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				EALogger.i("ClassifyThirdActivity", content);
				parserJson(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				PromptManager.getInstance(ClassifyThirdActivity.this).closeProgressDialog();
				super.onFailure(error);
			}
		});
	}

	/**
	 * 解析Json
	 * 
	 * @param strJson
	 */
	private void parserJson(String strJson) {

		// The registered name must match the one passed to doCommand below, or the parser class is
		// not found for this request.
		getEAApplication().registerCommand("ParserClassifyTv", ParserClassifyThird.class);
		EARequest request = new EARequest();
		request.setData(client.getDecrypt(strJson));
		doCommand("ParserClassifyTv", request, new EAIResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(EAResponse response) {
				// Closed before the status check, so every parsed response ends the dialog
				// whatever its status.
				PromptManager.getInstance(ClassifyThirdActivity.this).closeProgressDialog();
				BaseList baseList = (BaseList) response.getData();
				int status = baseList.getMsgInfo().getStatus();
				String message = baseList.getMsgInfo().getMessage();
				if (status == 200) {
					@SuppressWarnings("unchecked")
					List<ClassifyArray> classifyArrays = (List<ClassifyArray>) baseList.getEntityList();
					// An empty entity list leaves the grid without an adapter, and only the first
					// ClassifyArray's third-level list is shown.
					if (classifyArrays.size() > 0) {
						List<Advertise> list = classifyArrays.get(0).getThreeClasslist();
						adapter = new ClassifyThirdAdapter(ClassifyThirdActivity.this, list);
						gridView.setAdapter(adapter);
					}
				} else {
					// A non-200 status with an empty message fails silently.
					if (!TextUtils.isEmpty(message)) {
						CommonUtil.showToast(ClassifyThirdActivity.this, message);
					}
				}

			}

			@Override
			public void onRuning(EAResponse response) {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(EAResponse response) {
				PromptManager.getInstance(ClassifyThirdActivity.this).closeProgressDialog();
			}
		}, false);
	}

}
