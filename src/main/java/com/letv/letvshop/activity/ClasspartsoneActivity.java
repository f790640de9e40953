/*
 * Shows a grid of products for one category, fetched from the shop server and re-fetched whenever
 * the user changes the sort. The category id, title and page kind come from the launch bundle or
 * the saved state. onResume uses them to start the first request, and onSaveInstanceState writes
 * them back out so a recreated screen repeats the same request. Each request runs getjson, then
 * parserJson, then the ParserClassifyTv command, and ends by building a new ClasspartsoneAdapter
 * for the grid. Umeng and Webtrekk page tracking are tied to the lifecycle callbacks.
 */
package com.letv.letvshop.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.command.ParserClassifyTv;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.ClasspartsoneAdapter;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ClassifyTv;
import com.letv.letvshop.widgets.PromptManager;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import com.letv.letvshop.http.LetvShopAcyncHttpClient;

import com.letv.letvshop.util.CommonUtil;

import java.util.List;
import java.util.Map;

public class ClasspartsoneActivity extends BaseActivity {
  
	/**
	 * Replaced on every getjson call; parserJson decrypts the reply with whichever client was
	 * created last, so overlapping requests share the newest one.
	 */
	private LetvShopAcyncHttpClient client;

	// 装载网络请求返回的TV数据
	private List<ClassifyTv> superTvLists;
	ClasspartsoneAdapter adapter;
	@EAInjectView(id = R.id.boxredline)
	private TextView boxredline;
	@EAInjectView(id = R.id.boxacquiescencetext)
	private TextView boxacquiescencetext;
	@EAInjectView(id = R.id.boxredlineone)
	private TextView boxredlineone;
	@EAInjectView(id = R.id.classboxPricetext)
	private TextView classboxPricetext;
	@EAInjectView(id = R.id.oniv)
	private ImageView oniv;
	/**
	 * Price sort toggle: "1" means the next price tap sorts ascending, "2" means it sorts
	 * descending.
	 */
	private String classtvPriTotal = "1";
	@EAInjectView(id = R.id.gridview)
	GridView gridview;
	private String category_id;
	@EAInjectView(id = R.id.partsonll)
	private LinearLayout partsonll;
	@EAInjectView(id = R.id.classpart)
	LinearLayout classpart;
	/**
	 * Holds the "page", "pid" and "name" keys that drive the first load and are copied into the
	 * saved state.
	 */
	private Bundle bundle;
	private String sort;
	private String order;
	private  DisplayImageOptions  options;
	/**
	 * Stays null until onResume sees page 1 or 2; while null, no Umeng or Webtrekk page name is
	 * recorded.
	 */
	private String UM_FLAG;
	private Bundle savedInstanceState;
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.classpartsone);
	}

	private void LoaderBitmap() {
		// Shows the loading drawable while loading, for an empty URI and on failure, and caches
		// images in memory and on disk; RGB_565 takes two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding).showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getBundle() hands the launch bundle out once: it is kept for the saved state.
		if (bundle == null) {
			bundle = savedInstanceState == null ? getBundle()
					: savedInstanceState;
		}
		// Only until the list first loads: a later resume keeps the sort chosen and its list.
		if (bundle != null && adapter == null) {
			// Pages 1 and 2 start the same request. Because adapter is only set after a successful
			// parse, a failed request leaves it null and the next resume tries again.
			switch (bundle.getInt("page")) {
			case 1:
				UM_FLAG = "";
				setAdapter(bundle.getString("pid"), bundle.getString("name"));
				break;
			case 2:
				UM_FLAG = "";
				setAdapter2(bundle.getString("pid"), bundle.getString("name"));
				break;
			default:
				break;
			}
		}
		// Both page cases set UM_FLAG to "", so the tvpj page is the one recorded; the same test
		// governs onPause and onStart.
		if ("".equals(UM_FLAG)) {
			MobclickAgent.onPageStart("and.category.tvpj");
		} else if ("".equals(UM_FLAG)) {
			MobclickAgent.onPageStart("and.category.hzpj");
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if ("".equals(UM_FLAG)) {
			MobclickAgent.onPageEnd("and.category.tvpj");
		} else if ("".equals(UM_FLAG)) {
			MobclickAgent.onPageEnd("and.category.hzpj");
		}
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		Webtrekk.activityStart(this);
		if ("".equals(UM_FLAG)) {
			Webtrekk.trackPage("and.category.tvpj");
		} else if ("".equals(UM_FLAG)) {
			Webtrekk.trackPage("and.category.hzpj");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Webtrekk.activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for onResume, which resolves the bundle there rather than here.
		this.savedInstanceState = savedInstanceState;
	}

	/**
	 * 页面被销毁时调用该方法，保存用户数据
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// If onResume never ran, bundle is null and nothing is saved, so a recreated screen falls
		// back to getBundle().
		if (bundle != null) {
			outState.putInt("page", bundle.getInt("page"));
			outState.putString("pid", bundle.getString("pid"));
			outState.putString("name", bundle.getString("name"));
		}
	}

	/**
	 * Clears order and sort so the first load uses the server's default order, matching the
	 * default tab's look. setAdapter2 does the same.
	 */
	private void setAdapter(String category_id, String name) {
		this.category_id = category_id;
		order = "";
		sort = "";
		getjson(this.category_id, order, sort);
		setTitle(name);

	}

	private void setAdapter2(String category_id, String name) {
		this.category_id = category_id;
		order = "";
		sort = "";
		getjson(this.category_id, order, sort);
		setTitle(name);
	}
	@Override
	protected void initView() {
	}


	   @Override
	public void PhoneAdaptive() 
	{
		super.PhoneAdaptive();
		AdaptiveEngine.heightAdaptive(1080, 120.0, new View[]{});
		// This is the only view this method changes directly.
		partsonll.setBackgroundColor(getResources().getColor(R.color.gray_FFF));
		AdaptiveEngine.textSizeAdaptive(1080, 40, new TextView[]{}); 


		AdaptiveEngine.marginNew(1080, 200, 0,0,0, new View[]{});
		
		AdaptiveEngine.marginAdaptive(1080, 0,0,0,0, new View[]{});

		AdaptiveEngine.marginNew(1080, 150, 0,0,0, new View[]{});
		
		AdaptiveEngine.widthAdaptive(1080, 240.0, new View[]{});
		
		AdaptiveEngine.heightAdaptive(1080, 10.0, new View[]{});
}
	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListener() {
		
	}
    
	
	/**
	 * 获得json
	 */
	public void getjson(String category_id, String orderBy, String sortBy) {
		// The dialog is closed in parserJson's success or failure callback, or in the HTTP
		// onFailure below.
		PromptManager.getInstance(this).showProgressDialog();
		
		client = new LetvShopAcyncHttpClient(false,true,27);
		Map<String, String> param = client.getEncryBodyMap();
		param.put("categoryId", category_id);
		//排序为默认时不传这两个参数
		if(orderBy!=null&&orderBy!=""){
			param.put("orderBy", orderBy);
		}
		// sortBy is added under the same test on orderBy. For price ascending (order
		// "total_price", sort "") this sends an empty sortBy; for descending it sends "desc".
		if(orderBy!=null&&orderBy!=""){
			param.put("sortBy", sortBy);
		}
		
		client.postMethod("http://classification.shop.example/item/list.json", new AsyncHttpResponseHandler(){
			
			public void onSuccess(String response) {
					// The progress dialog stays open here until the parse command finishes.
					parserJson(response);
				super.onSuccess(response);
			}
			
			public void onFailure(Throwable error) {
				//如果请求失败关闭进度条
				PromptManager.getInstance(ClasspartsoneActivity.this).closeProgressDialog();
				super.onFailure(error);
			}
		});
	}
	
	
	final void parserJson(String json){
		//注册命令
		getEAApplication().registerCommand("ParserClassifyTv", ParserClassifyTv.class);
		EARequest request=new EARequest();
		request.setData(client.getDecrypt(json));
		doCommand("ParserClassifyTv", request, new EAIResponseListener() {
			
			@Override
			public void onSuccess(EAResponse response) {
				//关闭进度条
				PromptManager.getInstance(ClasspartsoneActivity.this).closeProgressDialog();
				BaseList classifyList=(BaseList)response.getData();
				// A status other than 200 shows the server message and leaves the current grid and
				// adapter unchanged.
				if(classifyList.getMsgInfo().getStatus()!=200){
					//返回错误则提示错误信息
					CommonUtil.showToast(ClasspartsoneActivity.this, classifyList.getMsgInfo().getMessage());
				}else{
					List datas=classifyList.getEntityList2();
					classpart.setVisibility(View.VISIBLE);
					// Setting adapter to a non-null value also stops onResume from reloading the
					// first page.
					adapter = new ClasspartsoneAdapter(ClasspartsoneActivity.this,datas);
					gridview.setAdapter(adapter);
				}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onRuning(EAResponse response) {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(EAResponse response) {
				//关闭进度条
				PromptManager.getInstance(ClasspartsoneActivity.this).closeProgressDialog();
			}
		}, false);
	}
    
	@OnClick({ R.id.boxacquiescence,R.id.classboxPrice })
	public void col(View view) {
		// Each tap restyles the two sort tabs and the arrow icon, then requests the list again
		// with the new order and sort.
		switch (view.getId()) {
		case R.id.boxacquiescence:
			boxredline.setVisibility(View.VISIBLE);
			boxredlineone.setVisibility(View.GONE);
			boxacquiescencetext.setTextColor(getResources().getColor(
					R.color.red));
			classboxPricetext
					.setTextColor(getResources().getColor(R.color.black));
			oniv.setImageDrawable(getResources().getDrawable(
					R.drawable.ico_category_normal));
			// classtvPriTotal is not reset here. Tapping price (ascending, toggle becomes "2"),
			// then default, then price again gives descending.
			order = "";
			sort = "";
			getjson(category_id,order,sort);
			break;
		case R.id.classboxPrice:

			boxredline.setVisibility(View.GONE);
			boxredlineone.setVisibility(View.VISIBLE);
			classboxPricetext
					.setTextColor(getResources().getColor(R.color.red));
			boxacquiescencetext.setTextColor(getResources().getColor(
					R.color.black));
			order = "total_price";
			// Example: with the toggle at "1", a tap shows the up arrow, sends sort "" and sets
			// the toggle to "2"; the next tap shows the down arrow, sends "desc" and sets it back
			// to "1".
			if (classtvPriTotal.equals("1")) {
				oniv.setImageDrawable(getResources().getDrawable(
						R.drawable.ico_category_goup));
				sort = "";
				getjson(category_id,order,sort);
				classtvPriTotal = "2";
			} else {
				oniv.setImageDrawable(getResources().getDrawable(
						R.drawable.ico_category_godown));
				sort = "desc";
				getjson(category_id,order,sort);
				classtvPriTotal = "1";
			}
			break;

		}
	}
}
