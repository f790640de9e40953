/*
 * Base class for the pay SDK's fragments. It inflates the layout a subclass names in getLayoutId,
 * and once the activity exists it reads the arguments Bundle: the trade stored under the
 * "lepay_context" key, the skin colours, the pay config and the chosen pay mode. For that key it
 * then sets up the network and trade services. Last it calls initInflater and initData, which
 * subclasses override to find their views and fill them. The protected fields are filled in
 * onActivityCreated, so before then they hold their defaults or null.
 */
package com.letv.lepaysdk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.ETypeCY;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.TradeManager;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.CacheMap;
import com.letv.lepaysdk.utils.LogUtils;

public abstract class BaseFragment extends Fragment {
	protected Context context;
	protected TradeInfo tradeInfo;
	protected ETypeCY payTypeCY;
	protected String lepayContextKey;
	protected NetworkManager adService;
	protected LayoutInflater inflater;
	protected LePayHelper networkClient;
	protected TradeManager tradeDataManager;
	/**
	 * Starts as an empty map and is replaced in onActivityCreated, either by the trade's own skin
	 * or by the static TradeInfo.skinMaps.
	 */
	protected CacheMap skinMaps = new CacheMap();
	/**
	 * This default instance is kept when the arguments carry no "lepay_config" entry.
	 */
	protected LePayConfig payConfig = new LePayConfig();
	protected Paymodes paymodes;
	/**
	 * Set in onCreateView and returned by getView. findView reads it, so calling findView before
	 * the view is inflated throws a NullPointerException.
	 */
	private View rootView;

	public static final String LANG_TAG = "LangTag";
	public static final String TRADEINFO_TAG = "TradeinfoTAG";
	public static final String PAYMODES_TAG = "PaymodesTAG";
	public static final String CONFIG_TAG = "ConfigTAG";
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();
		LogUtils.d("onCreate");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		LogUtils.d("onCreateView");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView=inflater.inflate(getLayoutId(),container,false);
		return rootView;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		context = getActivity();
		Bundle bundle=getArguments();
		if (bundle!=null) {
			if (bundle.containsKey("lepay_context")) {
				lepayContextKey=bundle.getString("lepay_context");
				// This can return null when no trade is stored under the key; the skin then falls
				// back to the static TradeInfo.skinMaps.
				tradeInfo = TradeManager.getInstance().getTradeInfo(lepayContextKey);
			if (tradeInfo != null) {
				skinMaps = tradeInfo.getSkinMaps();
			}else {
				skinMaps = TradeInfo.skinMaps;

			}
			// initServices needs lepayContextKey, so it runs only when the key was passed.
			initServices();
			}else {
				skinMaps = TradeInfo.skinMaps;
			}
			if (bundle.containsKey("lepay_config")){
				payConfig= (LePayConfig)bundle.getSerializable("lepay_config");
			}
			if (bundle.containsKey(PAYMODES_TAG)){
				paymodes= (Paymodes)bundle.getSerializable(PAYMODES_TAG);
			}
		}
		// initInflater runs before initData, so the views a subclass finds in the first are ready
		// when the second fills them.
		initInflater();
		initData();
	}
	public void initInflater() {
		inflater = LayoutInflater.from(getActivity());
	}
	public void initData(){

	}
	public View findView(int id) {
		return rootView.findViewById(id);
	}
	public abstract int getLayoutId();

	/**
	 * initManager runs first so that the two getters below can find the managers for this
	 * lepayContextKey.
	 */
	void initServices() {
		LePayManager payManager = LePayManager.getInstance();
		payManager.initManager(getActivity(),lepayContextKey);
		this.adService = payManager.getmNetworkManager(lepayContextKey);
		this.tradeDataManager = payManager.getmTradeManager(lepayContextKey);
		this.networkClient = new LePayHelper(getActivity(), lepayContextKey);
	}
	/**
	 * The caller's onActivityResult gets the state under "ePayStatus" and the message under
	 * "content".
	 */
	protected void finishWithResult(int result, ELePayState state, String msg) {
		getActivity().setResult(result, new Intent().putExtra("ePayStatus", state).putExtra("content", msg));
		getActivity().finish();
	}
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.d("onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
