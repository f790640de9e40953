/*
 * Builds the shop home screen: a pull-to-refresh list of ten fixed sections (banner pager, icon
 * grid, headline ads, then phone, TV and several product-tile blocks), plus a search bar and two
 * floating red-packet widgets from an external SDK. initView finds the views and creates the
 * red-packet widgets, initData requests the home data and the default search word, and setListener
 * wires refresh, scrolling and back-to-top. getNewRequest hands a SingleBribery callback to
 * HomeModel; on success goldData installs a ten-row MallAdapter, whose getView reads the lists and
 * images stored on the shared home model. Two Timers drive red-packet polling and a countdown that
 * hides the forecast widget, and the hidden flag is checked whenever a widget would be shown.
 */
package com.letv.letvshop.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.component.Leviewpager.LeViewPager;
import com.easy.android.framework.component.Leviewpager.LeViewPagerAdapter;
import com.easy.android.framework.component.Leviewpager.callback.ILeViewpagerCallback;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.httpcoresdk.utils.HttpMD5Utils;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.SearchActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ConfigImageLoader;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.manager.SystemBarTintManager;
import com.letv.letvshop.model.home_model.HomeModel;
import com.letv.letvshop.model.home_model.MallCircle;
import com.letv.letvshop.model.home_model.MallIconAdapter;
import com.letv.letvshop.model.home_model.MallJump;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.HomeInitInfoUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.redpacketsdk.RedPacketSdk;
import com.letv.redpacketsdk.RedPacketSdkManager;
import com.letv.redpacketsdk.bean.PollingResult;
import com.letv.redpacketsdk.callback.RedPacketDialogDisplayCallback;
import com.letv.redpacketsdk.callback.RedPacketForecastCallback;
import com.letv.redpacketsdk.callback.RedPacketPollingCallback;
import com.letv.redpacketsdk.callback.RedPacketViewListener;
import com.letv.redpacketsdk.ui.RedPacketForecastView;
import com.letv.redpacketsdk.ui.RedPacketUI;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城Home
 */
public class MallFragment extends BaseFragment implements Serializable {

	/**
	 * Image loader and display options are fetched once in onCreate and reused for every section
	 * image.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * Created lazily in getNewRequest and kept for the fragment's life; MallAdapter and
	 * SingleBribery read its lists and background images directly.
	 */
	private HomeModel home;

	private LayoutInflater inflater;
	private View searchPanel;
	/**
	 * home显示搜索框
	 */
	private EditText searchText;
	/**
	 * 首页搜索条显示的默认搜索词
	 */
	private String SearchDefaultStr;
	/**
	 * Search-bar background image, shown only when the home data carries a bg_search entry.
	 */
	private ImageView searchbg;
	/**
	 * Receives the startup advert image that goldData loads after saving its details.
	 */
	private ImageView homeStratAdver;
	/**
	 * Back-to-top control; the scroll listener shows it once the rows above the viewport are
	 * taller than the list itself.
	 */
	private View clickTop;
	private JumpSearch jumpSearch;
	private XListView mallListView;
	/**
	 * Replaced by goldData with a ten-row adapter whenever it is null or still the one-row
	 * placeholder built by shitData.
	 */
	private MallAdapter mallAdapter;
	private View footView;
	/**
	 * Millisecond timestamp of the last time the page became visible; reused when it is hidden
	 * again so both analytics events carry the same id.
	 */
	private String currenttime = "";
	/**
	 * Cleared after the first scheduling of the polling task, so a later poll result never
	 * schedules the same TimerTask twice, which Timer rejects with an exception.
	 */
	private boolean isRollRate = true;
	private ImageView searchTop;
	private SingleBribery singleBribery;
	/**
	 * Number of banner adverts as returned, taken before goldData appends duplicates; the page
	 * indicator uses it as its dot count.
	 */
	private int viewPagerSize;
	private LetvShopAcyncHttpClient linkClient;
	// 红包的UI
	private RedPacketUI mRedPacketUI;
	// 红包预估的UI
	private RedPacketForecastView mRedPacketForecastView;
	/**
	 * Single lazily created task that re-polls red-packet info; see getTaskObj.
	 */
	private TimerTask task;
	private TimerTask taskForecast;
	private Timer timer = new Timer();
	private Timer timerForecast = new Timer();
	/**
	 * Countdown in forecast-timer ticks (one per second) before the forecast widget is hidden.
	 */
	private int recLen = 30;
   /**
    * Mirrors the last onHiddenChanged value so SDK callbacks arriving later do not show widgets
    * while this page is hidden.
    */
   private boolean hidden = false;
	/**
	 * Sets or clears only the translucent-status bit in the window flags, leaving the other flags
	 * untouched; for example, with on false it ANDs the flags with the inverted bit.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentStatus(Activity activity, boolean on) {// 透明状态栏
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private SystemBarTintManager tintManager;

	private void changeTheme() {
	}

	/**
	 * timer
	 * 
	 * @return
	 */
	private TimerTask getTaskObj() {
		// Builds the polling task once and returns the same instance afterwards. The Timer thread
		// runs it, so it switches to the UI thread before calling lunxun, and it does nothing once
		// the fragment has no activity.
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					FragmentActivity activity = getActivity();
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								lunxun();
							}
						});
					}
				}
			};
		}
		return task;
	}
	/**
	 * taskForecast 30s后关闭预估红包
	 * @return
	 */
	private TimerTask getTaskForecastObj() {
		// Like getTaskObj, one instance per fragment. Each tick decrements recLen on the UI
		// thread; starting at 30, the first tick (delay 0) leaves 29 and the 31st tick takes it to
		// -1, so the widget is hidden and the timer cancelled about 30 seconds after scheduling.
		if (taskForecast == null) {
			taskForecast = new TimerTask() {
				@Override
				public void run() {
					FragmentActivity activity = getActivity();
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								recLen--;
								if (recLen < 0) {
									isForecastRedPacket = false;
									mRedPacketForecastView.setVisibility(View.GONE);
									timerForecast.cancel();
								}
							}
						});
					}
				}
			};
		}
		return taskForecast;
	}
	/**
	 * Set by the SDK's show callback and cleared by hide, showToast and gotoGiftPage; decides
	 * whether the red-packet widget reappears when the page is shown again.
	 */
	private boolean isRedPacket = false;
	/**
	 * Set when the SDK returns a forecast view and cleared by the countdown or when the forecast
	 * dialog is dismissed.
	 */
	private boolean isForecastRedPacket = false;
	
	/**
	 * The red-packet widget is visible only when the page is shown and a packet is pending;
	 * mRedPacketUI must already exist, which initView guarantees.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden && isRedPacket) {
			mRedPacketUI.setVisibility(View.VISIBLE);
		} else {
			mRedPacketUI.setVisibility(View.GONE);
		}
		// When hiding, the stored currenttime is reported unchanged; when showing, a new timestamp
		// is taken first so the next hide pairs with it.
		if (hidden) {
			EALogger.i("onPause", "onHiddenChanged==mall-----" + "false" + "-----" + currenttime);
			AgnesUtil.getInstance(getActivity()).reportacEvent(false, "homepage-a", "homepage-a-" + currenttime);
		} else {
			currenttime = "" + new Date().getTime();
			EALogger.i("onPause", "onHiddenChanged==mall-----" + "true" + "-----" + currenttime);
			AgnesUtil.getInstance(getActivity()).reportacEvent(true, "homepage-a", "homepage-a-" + currenttime);
		}
		// The forecast view is only assigned if the SDK offered one, so it may still be null here.
		if (mRedPacketForecastView != null) {
			if (!hidden && isForecastRedPacket) {
				mRedPacketForecastView.setVisibility(View.VISIBLE);
			} else {
				mRedPacketForecastView.setVisibility(View.GONE);
				
			}
		}

	}
	// 初始化红包预估 轮询接口
	private void initRedPackForecastView() {
		// Asks the SDK for a forecast widget; when one is offered it is attached to the window and
		// the one-second countdown starts immediately.
		RedPacketSdk.getInstance().getForecastView(getActivity(), new RedPacketForecastCallback() {

			@Override
			public void getCallback(Boolean has, RedPacketForecastView view) {
				EALogger.e("MainActivity", "initRedPackForecastView + getCallback has =" + has);
				if (has && view != null) {
					mRedPacketForecastView = view;
					isForecastRedPacket = true;
					showRedketForecastViewLocation();
					timerForecast.schedule(getTaskForecastObj(), 0, 1000);
				}
			}
		});
	}
	/**
	 * Creates the red-packet widget with callbacks that keep isRedPacket in step with what the SDK
	 * reports. It must run after initRedPackForecastView's view lookups and before any
	 * onHiddenChanged, because those methods dereference mRedPacketUI.
	 */
	private void initRedPacketView() {
		mRedPacketUI = RedPacketSdk.getInstance().getRedPacketView(getActivity(), new RedPacketViewListener() {

			@Override
			public void show() {// 有红包时回调
				EALogger.e("MainActivity", "MainActivity show view");
				isRedPacket = true;
				// The show callback may arrive while another tab is in front, so visibility and
				// the exposure event follow the hidden flag.
				if (!hidden) {
					mRedPacketUI.setVisibility(View.VISIBLE);
					AgnesUtil.getInstance(getActivity()).reportClickEvent("A2-11-11");
				} else {
					mRedPacketUI.setVisibility(View.GONE);
				}
			}

			@Override
			public void hide() {
				EALogger.e("MainActivity", "MainActivity hide view");
				mRedPacketUI.setVisibility(View.GONE);
				isRedPacket = false;
			}

			@Override
			public void share(String url, String picUrl, String title) {
				EALogger.e("MainActivity", "MainActivity shareRedPacket url=" + url);
				AgnesUtil.getInstance(getActivity()).reportClickEvent("A2-11-13");
				// The shared content comes from the home init info, not from the url, picUrl and
				// title passed in, which are only logged.
				ModelManager.getInstance().getShareModel().showShareNotRequest(getActivity(),
						HomeInitInfoUtil.getInstance().getShareContentStr(),
						HomeInitInfoUtil.getInstance().getSharePicStr(),
						HomeInitInfoUtil.getInstance().getShareUrlStr(),
						HomeInitInfoUtil.getInstance().getShareContentStr());
				RedPacketSdkManager.getInstance().setHasShared();
			}

			@Override
			public void gotoGiftPage(final String url) {
				EALogger.e("MainActivity", "MainActivity gotoRedPacketList url=" + url);
				isRedPacket = false;
				// The gift page needs a signed-in user: the signed link is built only in the login
				// success callback, because it uses the user's sso token.
				ModelManager.getInstance().getLogonModel().showLogonPage(getActivity(), new ILogonCallBack() {
					@Override
					public void successRun() {
						String path = "";
						long timestamp = System.currentTimeMillis();
						// The auth hash covers device id, the user's sso token, the timestamp and
						// a fixed suffix. The same timestamp is sent in the path, so the
						// receiver can rebuild the hash.
						String md5String = CommonUtil.getDeviceId(getActivity()) + AppApplication.user.getSso_tk() + timestamp
								+ "SALT_PLACEHOLDER";

						String md5 = HttpMD5Utils.toMd5(md5String).toLowerCase();
						// The link appends device id, timestamp, the lowercase MD5 and an app id
						// as path segments after the URL the SDK supplied.
						path = (url + "/deviceId/" + CommonUtil.getDeviceId(getActivity()))
								+ "/time/" + timestamp + "/auth/" + md5
								+ "/appId/APP_ID_PLACEHOLDER";
						ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 37, path);
					}

				});

			}

			@Override
			public void showToast() {
				EALogger.e("MainActivity", "showRpToast");
				isRedPacket = false;
			}

			@Override
			public void gotoWeb(String url) {
				ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 37, url);
			}
		});
		// Attaching and positioning must happen before the SDK is given the widget, so that the
		// SDK works with a view already in the window.
		setRedPacketLocation();
		RedPacketSdk.getInstance().updateRedPacketUI(mRedPacketUI);
		// Polling starts only when the home init info flag equals "1"; a null flag or any other
		// value skips it.
		if(HomeInitInfoUtil.getInstance().getIsShowHb() != null&&HomeInitInfoUtil.getInstance().getIsShowHb().equals("1")){
			lunxun();
		}
	}

	/**
	 * Fetches red-packet info once. The first result with a rollRate other than -1 schedules
	 * repeat polls every rollRate minutes; for example rollRate 5 gives 5 * 1000 * 60 = 300000 ms
	 * for both the delay and the period. A rollSwitch of 0 cancels the timer.
	 */
	private void lunxun() {
		// 初始化UI层之后开始轮训
		RedPacketSdk.getInstance().getRedPacketInfo(new RedPacketPollingCallback() {

			@Override
			public void onReceivePollingResult(PollingResult result) {// 返回的回调
				EALogger.e("MainActivity", ("rollRate=" + result.rollRate + ";rollSwitch="
						+ result.rollSwitch + ";hasRedPacket=" + result.hasRedPacket));

				if (isRollRate && result.rollRate != -1) {
					timer.schedule(getTaskObj(), result.rollRate * 1000 * 60, result.rollRate * 1000 * 60);// 每rollRate分钟执行一次
					isRollRate = false;
				}
				if (result.rollSwitch == 0) {
					timer.cancel();
				}
			}
		});

	}

	/**
	 * The decor view holds the whole window, so the widget floats above every fragment; its layout
	 * params are cast to FrameLayout params to set gravity and margin.
	 */
	private void setRedPacketLocation() {
		// 添加到activity顶层
		((ViewGroup) getActivity().getWindow().getDecorView()).addView(mRedPacketUI);
		// 设置位置
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRedPacketUI.getLayoutParams();
		params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		// Bottom margin of 250 px; the forecast widget uses 500 px so the two stack without
		// overlapping at the bottom-right.
		params.setMargins(0, 0, 0, 250);
		mRedPacketUI.setLayoutParams(params);
		// 有的时候，还不确定是否出现，可以调用这句，等有红包再显示
		mRedPacketUI.setVisibility(View.GONE);
	}

	/**
	 * Positions the forecast widget the same way as the red-packet widget but higher up, shows it
	 * at once, and records an exposure event.
	 */
	private void showRedketForecastViewLocation() {
		EALogger.d("MainActivity", "showRedketForecastView");
		if (mRedPacketForecastView != null) {
			// 设置位置
			((ViewGroup) getActivity().getWindow().getDecorView()).addView(mRedPacketForecastView);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRedPacketForecastView.getLayoutParams();
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			params.setMargins(0, 0, 0, 500);
			mRedPacketForecastView.setLayoutParams(params);
			mRedPacketForecastView.setVisibility(View.VISIBLE);
			AgnesUtil.getInstance(getActivity()).reportClickEvent("A2-11-12");
			mRedPacketForecastView.setDialogDisplayCallback(new RedPacketDialogDisplayCallback() {

				@Override
				public void onShow() {
				}

				// Dismissing the dialog clears the flag, so onHiddenChanged no longer shows the
				// widget.
				@Override
				public void onDismiss() {
					// 对话框消失
					isForecastRedPacket = false;
				}
			});
			EALogger.d("MainActivity", "RedketForecastView set location");
		}
	}

	@Override
	protected View setLayout(LayoutInflater inflater) {
		// mRootView is the fragment root that f() appears to search, while initView looks up the
		// list and startup image through the activity.
		mRootView = inflater.inflate(R.layout.home_mall3, null);
		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ConfigImageLoader.getImageLoader();
		options = ConfigImageLoader.getDisplayImageOptions();
		// On recreation from saved state the home data is requested again at once, because the
		// data is not restored from the bundle.
		if (savedInstanceState != null) {
			if (mallListView != null) {
			}
			getNewRequest();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only a marker string is saved; the home data itself is not written to the bundle.
		if (home != null) {
			outState.putString("homeData", "error");
		}
	}

	@Override
	protected void initView() {
		inflater = LayoutInflater.from(getActivity());
		mallListView = (XListView) getActivity().findViewById(R.id.mall_listview);
		homeStratAdver = (ImageView) getActivity().findViewById(R.id.mall_home_start_adver);
		// Load-more is disabled; only pull-to-refresh is used, and onLoadMore is empty.
		mallListView.setPullLoadEnable(false);
		searchPanel = f(R.id.home_mall_search);
		searchText = (EditText) f(R.id.search_frame_text);
		searchTop = (ImageView) f(R.id.search_title_top_system);
		searchbg = (ImageView) f(R.id.search_title_bg);
		setLocalSearch(searchPanel, searchText);
		clickTop = f(R.id.click_operation_top);
		// INVISIBLE rather than GONE keeps the control's space in the layout while hidden.
		clickTop.setVisibility(View.INVISIBLE);
		// The footer is inflated once here and re-attached by goldData after each successful load.
		footView = inflater.inflate(R.layout.home_mall3_foot, null);
		initRedPackForecastView();
		initRedPacketView();

		 changeTheme();
	}

	@Override
	protected void initData() {
		// In this mode data loading waits for the login check to succeed and then runs on the UI
		// thread; if the check never succeeds nothing is requested.
		if (AppApplication.buyByWatching) {
			ModelManager.getInstance().getLogonModel().checkLogonIfExist(getActivity(), new ILogonCallBack() {

				@Override
				public void successRun() {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getNewRequest();
							getSearchDefault();
						}
					});
				}

			});
		} else {
			getNewRequest();
			getSearchDefault();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Analytics events are sent only when the footer bar reports state 1, presumably this tab;
		// onPause uses the same test so the events pair up.
		if (ModelManager.getInstance().getFootBar().getCurrentFootState() == 1) {
			currenttime = "" + new Date().getTime();
			EALogger.i("onPause", "onResume==mall-----" + "true" + "-----" + currenttime);
			AgnesUtil.getInstance(getActivity()).reportacEvent(true, "homepage-a", "homepage-a-" + currenttime);
		}
		// The red-packet widget is created in initView and may not exist yet when onResume first
		// runs.
		if (mRedPacketUI != null){
			mRedPacketUI.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (ModelManager.getInstance().getFootBar().getCurrentFootState() == 1) {
			EALogger.i("onPause", "onPause==mall-----" + "false" + "-----" + currenttime);
			AgnesUtil.getInstance(getActivity()).reportacEvent(false, "homepage-a", "homepage-a-" + currenttime);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mRedPacketUI != null){
			mRedPacketUI.stop();
		}
	}

	@Override
	public void onDestroy() {
		// Both timers are cancelled before the SDK widget is destroyed and the SDK data is
		// cleared, so no pending tick touches them afterwards.
		timer.cancel();
		timerForecast.cancel();
		if (mRedPacketUI != null){
			mRedPacketUI.destroy();
		}
		RedPacketSdkManager.getInstance().clean();//清除数据
		super.onDestroy();
	}

	/**
	 * Returns a 300 ms fade-in combined with a slide down from one own height above; the 0.5 delay
	 * staggers each child by 150 ms, in normal order.
	 */
	protected LayoutAnimationController getAnimationController() {
		int duration = 300;
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	@Override
	protected void setListener() {
		// Refresh issues a new request and ends the pull state at once, without waiting for the
		// response.
		mallListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getNewRequest();
				mallListView.stopRefresh();
				mallListView.stopLoadMore();
			}

			@Override
			public void onLoadMore() {

			}
		});
		mallListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int firstVisibleItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					ListAdapter mAdapter = view.getAdapter();
					int totalHeight = 0;
					try {
						for (int i = 0; i < firstVisibleItem; i++) {
							View listItem = mAdapter.getView(i, null, view);
							listItem.measure(0, 0);
							totalHeight += listItem.getMeasuredHeight();
						}
					} catch (Exception e) {
						totalHeight = 0;
					}
					int measuredHeight = view.getMeasuredHeight();
					if (totalHeight > measuredHeight) {
						clickTop.setVisibility(View.VISIBLE);
					} else {
						clickTop.setVisibility(View.INVISIBLE);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Cached so onScrollStateChanged, which does not receive it, knows how many rows
				// lie above the viewport.
				this.firstVisibleItem = firstVisibleItem;
			}
		});
		clickTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumping to the first row also hides the control straight away instead of waiting
				// for the next idle scroll.
				mallListView.setSelection(0);
				clickTop.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * 请求首页数据
	 */
	private void getNewRequest() {
		// home and singleBribery are created once and reused. Clearing the model's lists before
		// each fetch keeps a refresh from appending to old data; the response arrives later
		// through the SingleBribery callbacks.
		if (home == null) {
			home = new HomeModel((EAFragmentActivity) getActivity());
		}

		if (singleBribery == null) {
			singleBribery = new SingleBribery();
		}

		home.clearArrays();
		home.getHomeAdvertise(singleBribery);
	}

	/**
	 * 设置本地搜索
	 * 
	 * @param searchText
	 */
	private void setLocalSearch(View searchPanel, TextView searchText) {

		// Making the field non-focusable keeps taps from raising the keyboard, so click and
		// long-click both open the search screen instead.
		searchText.setFocusable(false);
		if (jumpSearch == null)
			jumpSearch = new JumpSearch();

		searchPanel.setBackgroundResource(R.color.white_new_title);
		searchText.setOnClickListener(jumpSearch);
		searchText.setOnLongClickListener(jumpSearch);
	}

	/**
	 * 设置分类搜索
	 * 
	 */
	public void setClassifySearch(View searchPanel, TextView searchText) {
		// Same behaviour as setLocalSearch but also makes the whole panel clickable and shows the
		// last fetched default word as a hint; if that fetch has not finished, the hint is null.
		searchPanel.setBackgroundResource(R.color.white_new_title);
		searchText.setFocusable(false);
		if (jumpSearch == null)
			jumpSearch = new JumpSearch();

		searchPanel.setOnClickListener(jumpSearch);
		searchText.setOnClickListener(jumpSearch);
		searchText.setOnLongClickListener(jumpSearch);
		searchText.setHint(SearchDefaultStr);
	}

	/**
	 * Builds the HTTP client once; getSearchDefault reuses it on every call.
	 */
	private void getAcynHttpClient() {
		if (linkClient == null)
			linkClient = new LetvShopAcyncHttpClient(false, true, 27);
	}

	/**
	 * Fetches the default search word. Only a status of "200" with a non-empty first entry in
	 * result.defaultWord updates the hint and SearchDefaultStr; other responses leave both
	 * unchanged.
	 */
	private void getSearchDefault() {
		getAcynHttpClient();
		linkClient.getEncryBodyMap().put("", "");
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				EALogger.i("DefaultSearch", content);
				JSONObject jsonAll;
				try {
					jsonAll = new JSONObject(content);
					jsonAll.optString("message");
					String status = jsonAll.optString("status");
					if ("200".equals(status)) {
						JSONObject object = jsonAll.optJSONObject("result");
						JSONArray jsonArray = object.optJSONArray("defaultWord");
						if (jsonArray != null && jsonArray.length() > 0) {
							String optString = jsonArray.optString(0);
							if (TextTools.isNotNULL(optString)) {
								searchText.setHint(optString);
								SearchDefaultStr = optString;
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		};

		linkClient.postMethod("http://msearch.shop.example/api/query/getDefaultWord.json", handler);

	}

	/**
	 * 搜索控制类
	 */
	private class JumpSearch implements View.OnClickListener, View.OnLongClickListener {

		/**
		 * Both handlers pass the current default word to SearchActivity so that screen can prefill
		 * it, and both use a cross-fade transition.
		 */
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("searchDefault", SearchDefaultStr);
			intoActivity(SearchActivity.class, bundle);
			getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		}

		@Override
		public boolean onLongClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("searchDefault", SearchDefaultStr);
			intoActivity(SearchActivity.class, bundle);
			getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			// Returning false leaves the long press unconsumed.
			return false;
		}

	}

	/**
	 * Uses one view type per position, so position 0 is always the banner pager, 1 the icon grid,
	 * and so on to 9. isFail true gives all ten rows; false gives a single empty placeholder row.
	 * Every row reads its data straight from the shared home model.
	 */
	public class MallAdapter extends BaseAdapter {
		/**
		 * viewPager
		 */
		private final int viewPager = 0;
		/**
		 * 上图标
		 */
		private final int icon = 1;
		/**
		 * 经典配件
		 */
		private final int headlineAdv = 2;
		/**
		 * headline
		 */
		private final int headline = 3;
		/**
		 * 手机精选
		 */
		private final int phone = 4;
		/**
		 * 电视乐视
		 */
		private final int tv = 5;
		/**
		 * 智能硬件
		 */
		private final int intelligent = 6;
		/**
		 * 配件
		 */
		private final int part = 7;
		/**
		 * 体育
		 */
		private final int sports = 8;
		/**
		 * 周边
		 */
		private final int periphery = 9;

		/**
		 * Also the row count in the ten-row mode; getItemViewType returns the position, so it must
		 * match the number of positions.
		 */
		private final int ViewTypeCount = 10;
		/**
		 * 隶属于 ViewHolder
		 */
		private ViewPagerHolder holder = null;
		/**
		 * 图标
		 */
		private IconHolder iconHolder = null;
		private HeadAdvHolder headHolder = null;
		private HeadLineHolder headlineHolder = null;
		private PhoneHolder phoneHolder = null;
		private TvHolder tvHolder = null;
		private PartHolder partHolder = null;
		private PartHolder intellHolder = null;
		private PartHolder sportsHolder = null;
		private PartHolder peripheryHolder = null;
		/**
		 * Cleared after the first banner image finishes loading, so the pager height is fitted
		 * only once per adapter.
		 */
		private boolean isAdaptive = true;

		private MallIconAdapter iconAdapter;
		private boolean isFail = false;

		/**
		 * Loads the advert picture and stores the advert and its analytics tag on the view, where
		 * the shared MallJump click listener reads them.
		 */
		private void display(Advertise adver, ImageView imageView, String tag) {
			imageLoader.displayImage(adver.getPicUrl(), imageView, options);
			imageView.setTag(R.id.about_jump, adver);
			imageView.setTag(R.id.about_umeng, tag);
			imageView.setOnClickListener(MallJump.getInstance(getActivity()));
		}

		public MallAdapter(boolean isFail) {
			this.isFail = isFail;
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return ViewTypeCount;
		}

		@Override
		public int getCount() {
			// The single-row mode is what shitData installs when the first load fails, and
			// goldData replaces it on the next success.
			return isFail ? ViewTypeCount : 1;
		}

		@Override
		public Objects getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// In single-row mode every position gets an empty layout, so nothing below touches the
			// possibly empty home model.
			if (getCount() == 1) {
				return new LinearLayout(getActivity());
			}
			switch (position) {
			case viewPager:
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.home_mall3_viewpager, null);
					holder = new ViewPagerHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewPagerHolder) convertView.getTag();
				}
				// Only rows 0 and 1 reuse convertView; rows 2 to 9 inflate a fresh layout each
				// time they are bound.
				List<View> pagerViews = new ArrayList<View>();
				ArrayList<Advertise> arrayList = home.topList;
				int size = arrayList.size();
				if (size > 0) {
					pagerViews.clear();
					// The indicator uses viewPagerSize rather than the list size, so a two-advert
					// list duplicated to four pages still shows two dots.
					holder.mall_home_indicator.invalidate(viewPagerSize, 0);
					for (int i = 0; i < size; i++) {
						ImageView image = new ImageView(getActivity());
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						image.setTag(arrayList.get(i).getPicUrl());
						image.setTag(R.id.about_jump, arrayList.get(i));
						// Analytics tags number the banners from 1: index 0 gets "A2-1-1".
						image.setTag(R.id.about_umeng, "A2-1-" + (i + 1));
						image.setOnClickListener(MallJump.getInstance(getActivity()));
						pagerViews.add(image);
					}
					LeViewPagerAdapter adapter = new LeViewPagerAdapter(pagerViews,
							ConfigImageLoader.getDisplayImageOptions(), new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String arg0, View arg1) {
								}

								@Override
								public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									// The pager height is scaled to the screen width using the
									// image's aspect ratio. For example, a 750x360 image on a 1080
									// px screen gives 1080 * (360 / 750) = 518.4, set as 518.
									if (isAdaptive) {
										float height = (float) loadedImage.getHeight();
										float width = (float) loadedImage.getWidth();
										float Swidth = (float) AppApplication.ScreenWidth;
										float Sheight = Swidth * (height / width);
										holder.mall_home_view_pager.getLayoutParams().height = (int) Sheight;
										isAdaptive = false;
									}
								}

								@Override
								public void onLoadingCancelled(String arg0, View arg1) {
								}
							});
					// Each bind creates a new pager adapter and callback; the adapter's second
					// argument is the initial index, and the callback maps the real position back
					// to a dot.
					holder.mall_home_view_pager.setAdapter(adapter, viewPagerSize);// 设置初始显示下标
					holder.mall_home_view_pager.setViewPagerPollingDelayTime(3000);
					holder.mall_home_view_pager.startViewPagerPolling();
					holder.mall_home_view_pager.setViewPagerCallback(new ILeViewpagerCallback() {

						@Override
						public void changePager(int position, int realPosition) {
							holder.mall_home_indicator.invalidate(viewPagerSize, realPosition);
						}
					});
				}
				if (home.bg_loop != null) {
					holder.mall_home_loop_bg.setVisibility(View.VISIBLE);
					imageLoader.displayImage(home.bg_loop.getPicUrl(), holder.mall_home_loop_bg, options);
				} else {
					holder.mall_home_loop_bg.setVisibility(View.GONE);
				}
				break;
			case icon:
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.home_mall3_icon, null);
					iconHolder = new IconHolder(convertView);
					convertView.setTag(iconHolder);
				} else {
					iconHolder = (IconHolder) convertView.getTag();
				}
				if (home.bg_navigation != null) {
					iconHolder.mall_home_icon_bg.setVisibility(View.VISIBLE);
					imageLoader.displayImage(home.bg_navigation.getPicUrl(), iconHolder.mall_home_icon_bg, options);
				} else {
					iconHolder.mall_home_icon_bg.setVisibility(View.GONE);
				}
				// The grid adapter is created and attached once; later binds only give it the
				// current middleList.
				if (iconAdapter == null) {
					iconAdapter = new MallIconAdapter(inflater);
					iconHolder.gridView.setAdapter(iconAdapter);
				}
				iconAdapter.setList(home.middleList);
				iconHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Advertise adver = (Advertise) parent.getItemAtPosition(position);
						// Tags run from "A2-2-1" for the first icon.
						AgnesUtil.getInstance(getContext()).reportClickEvent("A2-2-" + (position + 1));
						MallJump.getInstance(getActivity()).IconJump(adver, context);
					}
				});// 每个类别设置点击事件
				if (home.bg_two_up != null) {
					iconHolder.mall_home_icon_bottom.setVisibility(View.VISIBLE);
					imageLoader.displayImage(home.bg_two_up.getPicUrl(), iconHolder.mall_home_icon_bottom, options);
				} else {
					// Without a bg_two_up entry the bottom strip is filled with a flat gray
					// instead of being hidden.
					iconHolder.mall_home_icon_bottom.setImageResource(R.color.gray_f4);
				}

				break;
			case headlineAdv:
				// Only the first two headline adverts are shown; a list of one fills the first
				// slot alone.
				convertView = inflater.inflate(R.layout.home_mall3_headline_adv, null);
				headHolder = new HeadAdvHolder(convertView);
				convertView.setTag(headHolder);
				if (home.headlineList != null && home.headlineList.size() > 0) {
					display(home.headlineList.get(0), headHolder.mall_headline_adv1, "A2-3-1");
					if (home.headlineList.size() >= 2)
						display(home.headlineList.get(1), headHolder.mall_headline_adv2, "A2-3-2");
				}
				if (home.bg_two != null) {
					headHolder.mall_headline_bg.setVisibility(View.VISIBLE);
					imageLoader.displayImage(home.bg_two.getPicUrl(), headHolder.mall_headline_bg, options);
				} else {
					headHolder.mall_headline_bg.setVisibility(View.GONE);
				}
				break;
			case headline:
				convertView = inflater.inflate(R.layout.home_mall3_headline, null);
				headlineHolder = new HeadLineHolder(convertView);
				convertView.setTag(headlineHolder);
				if (home.bg_two_down != null) {
					imageLoader.displayImage(home.bg_two_down.getPicUrl(), headlineHolder.mall_headline_top, options);
				} else {
					// Resource id 0 clears any image left on the view.
					headlineHolder.mall_headline_top.setImageResource(0);
				}
				headlineHolder.mall_headline_title.setText(home.titleName_hot);
				if (home.homeF1Color != null && home.homeF1Color.size() > 0) {
					Advertise advertise = home.homeF1Color.get(0);
					// The first homeF1Color entry carries colours in its fields: getType supplies
					// the title background and getName the text colour.
					headlineHolder.mall_headline_title.setBackgroundColor(Maths.ColorFormat(advertise.getType()));
					headlineHolder.mall_headline_title.setTextColor(Maths.ColorFormat(advertise.getName()));
				} else {
					headlineHolder.mall_headline_title.setBackgroundColor(Color.WHITE);
					headlineHolder.mall_headline_title.setTextColor(Color.parseColor("#333333"));
				}
				// Items beyond the five holder slots are skipped. Tags start at "A2-3-3" because
				// the two headline adverts use "A2-3-1" and "A2-3-2".
				if (home.varyList != null && home.varyList.size() > 0) {// 只能使用5个控件
					for (int i = 0; i < home.varyList.size(); i++) {
						if (i < 5)
							display(home.varyList.get(i), headlineHolder.mall_hots[i], "A2-3-" + (i + 3));
					}
				}
				break;
			case phone:
				convertView = inflater.inflate(R.layout.home_mall3_phone, null);
				phoneHolder = new PhoneHolder(convertView);
				convertView.setTag(phoneHolder);
				phoneHolder.mall_phone_title.setText(home.titleName_sphone);
				if (home.phoneAdv != null) {// 设置图片
					display(home.phoneAdv, phoneHolder.mall_mobile_adv, "A2-4-1");
				}
				// At most three phone tiles exist; tags continue after the large phone advert's
				// "A2-4-1".
				if (home.phoneList != null && home.phoneList.size() > 0) {// 只能使用3个控件
					display(home.phoneList.get(0), phoneHolder.mall_mobile_1, "A2-4-2");
					if (home.phoneList.size() >= 2)
						display(home.phoneList.get(1), phoneHolder.mall_mobile_2, "A2-4-3");
					if (home.phoneList.size() >= 3)
						display(home.phoneList.get(2), phoneHolder.mall_mobile_3, "A2-4-4");
				}
				break;
			case tv:
				convertView = inflater.inflate(R.layout.home_mall3_tv, null);
				tvHolder = new TvHolder(convertView);
				convertView.setTag(tvHolder);
				tvHolder.mall_tv_title.setText(home.titleName_stv);
				if (home.tvAdv != null) {// 设置图片
					display(home.tvAdv, tvHolder.mall_tv_adv, "A2-5-1");
				}
				// At most five TV tiles; index 0 is tagged "A2-5-2" after the large advert's
				// "A2-5-1".
				if (home.tvList != null && home.tvList.size() > 0) {// 只能使用5个控件
					for (int i = 0; i < home.tvList.size(); i++) {
						if (i < 5)
							display(home.tvList.get(i), tvHolder.mall_tvs[i], "A2-5-" + (i + 2));
					}
				}
				break;
			// The last four rows share one layout and holder with seven tile slots; an empty or
			// null list hides the section title, though the large advert is still shown if
			// present.
			case intelligent:
				convertView = inflater.inflate(R.layout.home_mall3_part, null);
				intellHolder = new PartHolder(convertView);
				convertView.setTag(intellHolder);
				intellHolder.mall_part_title.setVisibility(View.VISIBLE);
				intellHolder.mall_part_title.setText(home.titleName_mfl);
				if (home.intelligentAdv != null) {// 设置图片
					display(home.intelligentAdv, intellHolder.mall_part_adv, "A2-6-1");
				}
				if (home.intelligentList != null && home.intelligentList.size() > 0) {// 只能使用7个控件
					for (int i = 0; i < home.intelligentList.size(); i++) {
						if (i < 7)
							display(home.intelligentList.get(i), intellHolder.mall_parts[i], "A2-6-" + (i + 2));
					}
				} else {
					intellHolder.mall_part_title.setVisibility(View.GONE);
				}
				break;
			case part:
				convertView = inflater.inflate(R.layout.home_mall3_part, null);
				partHolder = new PartHolder(convertView);
				convertView.setTag(partHolder);
				partHolder.mall_part_title.setVisibility(View.VISIBLE);
				partHolder.mall_part_title.setText(home.titleName_parts);
				if (home.partAdv != null) {// 设置图片
					display(home.partAdv, partHolder.mall_part_adv, "A2-7-1");
				}
				// Items past the seventh are ignored; index i is tagged "A2-7-" plus i + 2.
				if (home.partList != null && home.partList.size() > 0) {// 只能使用7个控件
					for (int i = 0; i < home.partList.size(); i++) {
						if (i < 7)
							display(home.partList.get(i), partHolder.mall_parts[i], "A2-7-" + (i + 2));
					}
				} else {
					partHolder.mall_part_title.setVisibility(View.GONE);
				}
				break;
			case sports:
				convertView = inflater.inflate(R.layout.home_mall3_part, null);
				sportsHolder = new PartHolder(convertView);
				convertView.setTag(sportsHolder);
				sportsHolder.mall_part_title.setVisibility(View.VISIBLE);
				sportsHolder.mall_part_title.setText(home.titleName_sports);
				if (home.sportsAdv != null) {// 设置图片
					display(home.sportsAdv, sportsHolder.mall_part_adv, "A2-8-1");
				}
				// Same seven-slot rule as the part row, with tags under "A2-8-".
				if (home.sportsList != null && home.sportsList.size() > 0) {// 只能使用7个控件
					for (int i = 0; i < home.sportsList.size(); i++) {
						if (i < 7)
							display(home.sportsList.get(i), sportsHolder.mall_parts[i], "A2-8-" + (i + 2));
					}
				} else {
					sportsHolder.mall_part_title.setVisibility(View.GONE);
				}
				break;
			case periphery:
				convertView = inflater.inflate(R.layout.home_mall3_part, null);
				peripheryHolder = new PartHolder(convertView);
				convertView.setTag(peripheryHolder);
				peripheryHolder.mall_part_title.setVisibility(View.VISIBLE);
				peripheryHolder.mall_part_title.setText(home.titleName_periphery);
				if (home.peripheryAdv != null) {// 设置图片
					display(home.peripheryAdv, peripheryHolder.mall_part_adv, "A2-9-1");
				}
				// Same seven-slot rule, with tags under "A2-9-".
				if (home.peripheryList != null && home.peripheryList.size() > 0) {// 只能使用7个控件
					for (int i = 0; i < home.peripheryList.size(); i++) {
						if (i < 7)
							display(home.peripheryList.get(i), peripheryHolder.mall_parts[i], "A2-9-" + (i + 2));
					}
				} else {
					peripheryHolder.mall_part_title.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			return convertView;
		}
	}

	/**
	 * Callback given to HomeModel.getHomeAdvertise. goldData turns the loaded model into the list,
	 * startup advert, footer bar and search background; shitData falls back to a one-row
	 * placeholder only when no adapter is attached yet.
	 */
	private class SingleBribery extends IBribery implements Serializable {
		@Override
		public void goldData(Object successObj) {
			ArrayList<Advertise> topList = home.topList;
			// Recorded before any copies are appended, so the indicator always counts the adverts
			// actually returned.
			viewPagerSize = topList.size();
			// A list of exactly two is extended to four by appending copies of its two entries in
			// order (A, B, A, B); each copy carries only picture URL, link and type.
			if (topList.size() == 2) {
				Advertise firstCopy = new Advertise();
				firstCopy.setPicUrl(topList.get(0).getPicUrl());
				firstCopy.setLink(topList.get(0).getLink());
				firstCopy.setType(topList.get(0).getType());
				Advertise secondCopy = new Advertise();
				secondCopy.setPicUrl(topList.get(1).getPicUrl());
				secondCopy.setLink(topList.get(1).getLink());
				secondCopy.setType(topList.get(1).getType());
				topList.add(firstCopy);
				topList.add(secondCopy);

			}
			// The condition holds only when startupAdv is null, which removes the stored picture
			// key; any non-null startup advert has its picture, type, link and sku number saved
			// and its image loaded.
			if(home.startupAdv==null
					&&
					(home.startupAdv == null|| TextUtils.isEmpty(home.startupAdv.getPicUrl())))
			{
				SharedPrefUtils.remove(getActivity(),"startupAdv");
				
			}
			else
			{
				SharedPrefUtils.writeStringToSP(getActivity(),"startupAdv",home.startupAdv.getPicUrl());
				SharedPrefUtils.writeStringToSP(getActivity(),"startupType",home.startupAdv.getType());
				SharedPrefUtils.writeStringToSP(getActivity(),"startupLink",home.startupAdv.getLink());
				SharedPrefUtils.writeStringToSP(getActivity(),"startupSkuNo",home.startupAdv.getSkuNo());
				ConfigImageLoader.getImageLoader().displayImage(home.startupAdv.getPicUrl(), homeStratAdver, ConfigImageLoader.getDisplayImageOptions());
			}

			// A new ten-row adapter is built only the first time or when replacing the
			// placeholder; later refreshes keep the adapter and rely on the list redrawing rows
			// from the refilled model.
			if (mallAdapter == null || mallAdapter.getCount() == 1) {
				mallAdapter = new MallAdapter(true);
				mallListView.setAdapter(mallAdapter);
			}
			// Removing before adding keeps the footer attached exactly once across repeated
			// successful loads.
			mallListView.removeFooterView(footView);
			mallListView.addFooterView(footView);
			// The footer bar is restyled only when exactly five entries arrive. The array is
			// flattened as picture URL and link pairs (ten strings), each passed through
			// MatchImgUrl; the second array holds the first entry's type and sku number.
			if (home.footList.size() == 5) {
				ArrayList<Advertise> footList = home.footList;
				String[] strings = { footList.get(0).getPicUrl(), footList.get(0).getLink(),
						footList.get(1).getPicUrl(), footList.get(1).getLink(), footList.get(2).getPicUrl(),
						footList.get(2).getLink(), footList.get(3).getPicUrl(), footList.get(3).getLink(),
						footList.get(4).getPicUrl(), footList.get(4).getLink() };
				for (int i = 0; i < 10; i++)
					strings[i] = Maths.MatchImgUrl(strings[i]);
				String[] s = { footList.get(0).getType(), footList.get(0).getSkuNo() };
				ModelManager.getInstance().getFootBar().initFootItemBg(strings, s);
			}
                         if(home.bg_search != null){
 							searchbg.setVisibility(View.VISIBLE);
							imageLoader.displayImage(home.bg_search.getPicUrl(), searchbg, options);
						 } else
 						{
						  searchbg.setVisibility(View.GONE);
 						} 
 
				 // Without a bg_foot entry an empty string is passed to the footer bar instead of
				 // a URL.
				 if(home.bg_foot != null) { 
					 ModelManager.getInstance().getFootBar().setFootBg(home.bg_foot.getPicUrl()); 
					 } else {
					 ModelManager.getInstance().getFootBar().setFootBg("");
					  } 
					 
		
		}

		@Override
		public void shitData(Object failObj) {
			// An existing adapter, for example from an earlier successful load, is kept on
			// failure, so a failed refresh does not wipe the visible content.
			if (mallListView.getAdapter() == null) {
				// 防重置
				mallAdapter = new MallAdapter(false);
				mallListView.setAdapter(mallAdapter);
				mallListView.removeFooterView(footView);
			}
			super.shitData(failObj);
		}
	}

	/**
	 * Holds the two headline advert slots and their background for row 2.
	 */
	class HeadAdvHolder {
		/**
		 * 头条
		 */
		private ImageView mall_headline_adv1, mall_headline_adv2;
		private ImageView mall_headline_bg;

		public HeadAdvHolder(View convertView) {
			mall_headline_adv1 = (ImageView) convertView.findViewById(R.id.mall_headline_adv1);
			mall_headline_adv2 = (ImageView) convertView.findViewById(R.id.mall_headline_adv2);
			mall_headline_bg = (ImageView) convertView.findViewById(R.id.mall_headline_bg);
		}
	}

	class HeadLineHolder {
		/**
		 * 头条
		 */
		private TextView mall_headline_title;
		private ImageView mall_headline_top;
		/**
		 * Five slots; the headline loop in getView skips any items beyond this.
		 */
		private ImageView[] mall_hots = new ImageView[5];

		public HeadLineHolder(View convertView) {
			mall_headline_title = (TextView) convertView.findViewById(R.id.mall_headline_title);
			mall_hots[0] = (ImageView) convertView.findViewById(R.id.mall_hot_1);
			mall_hots[1] = (ImageView) convertView.findViewById(R.id.mall_hot_2);
			mall_hots[2] = (ImageView) convertView.findViewById(R.id.mall_hot_3);
			mall_hots[3] = (ImageView) convertView.findViewById(R.id.mall_hot_4);
			mall_hots[4] = (ImageView) convertView.findViewById(R.id.mall_hot_5);
			mall_headline_top = (ImageView) convertView.findViewById(R.id.mall_headline_top);
		}
	}

	/**
	 * 手机精选Holder
	 */
	class PhoneHolder {

		/**
		 * Title text and four picture slots for the phone row: one large advert and three tiles.
		 */
		private TextView mall_phone_title;
		private ImageView mall_mobile_adv, mall_mobile_1, mall_mobile_2, mall_mobile_3;

		public PhoneHolder(View convertView) {
			mall_phone_title = (TextView) convertView.findViewById(R.id.mall_phone_title);
			mall_mobile_adv = (ImageView) convertView.findViewById(R.id.mall_mobile_adv);
			mall_mobile_1 = (ImageView) convertView.findViewById(R.id.mall_mobile_1);
			mall_mobile_2 = (ImageView) convertView.findViewById(R.id.mall_mobile_2);
			mall_mobile_3 = (ImageView) convertView.findViewById(R.id.mall_mobile_3);
		}
	}

	/**
	 * 电视乐视
	 */
	class TvHolder {
		/**
		 * Title, large advert and five tile slots for the TV row.
		 */
		private TextView mall_tv_title;
		private ImageView mall_tv_adv;
		private ImageView[] mall_tvs = new ImageView[5];

		public TvHolder(View convertView) {
			mall_tv_title = (TextView) convertView.findViewById(R.id.mall_tv_title);
			mall_tv_adv = (ImageView) convertView.findViewById(R.id.mall_tv_adv);
			mall_tvs[0] = (ImageView) convertView.findViewById(R.id.mall_tv_1);
			mall_tvs[1] = (ImageView) convertView.findViewById(R.id.mall_tv_2);
			mall_tvs[2] = (ImageView) convertView.findViewById(R.id.mall_tv_3);
			mall_tvs[3] = (ImageView) convertView.findViewById(R.id.mall_tv_4);
			mall_tvs[4] = (ImageView) convertView.findViewById(R.id.mall_tv_5);
		}
	}

	/**
	 * 公用
	 */
	class PartHolder {
		/**
		 * Shared by the four product rows built from the same layout; the array size of seven is
		 * the cap the getView loops enforce.
		 */
		private TextView mall_part_title;
		private ImageView mall_part_adv;
		private ImageView[] mall_parts = new ImageView[7];

		public PartHolder(View convertView) {
			mall_part_title = (TextView) convertView.findViewById(R.id.mall_part_title);
			mall_part_adv = (ImageView) convertView.findViewById(R.id.mall_part_adv);
			mall_parts[0] = (ImageView) convertView.findViewById(R.id.mall_part_1);
			mall_parts[1] = (ImageView) convertView.findViewById(R.id.mall_part_2);
			mall_parts[2] = (ImageView) convertView.findViewById(R.id.mall_part_3);
			mall_parts[3] = (ImageView) convertView.findViewById(R.id.mall_part_4);
			mall_parts[4] = (ImageView) convertView.findViewById(R.id.mall_part_5);
			mall_parts[5] = (ImageView) convertView.findViewById(R.id.mall_part_6);
			mall_parts[6] = (ImageView) convertView.findViewById(R.id.mall_part_7);
		}
	}

	/**
	 * Grid图标 Holder
	 */
	class IconHolder {

		/**
		 * Icon grid plus the background and bottom-strip images for row 1.
		 */
		private GridView gridView;
		private ImageView mall_home_icon_bottom, mall_home_icon_bg;

		public IconHolder(View convertView) {
			gridView = (GridView) convertView.findViewById(R.id.mall_home_icon_gridview);
			mall_home_icon_bottom = (ImageView) convertView.findViewById(R.id.mall_home_icon_bottom);
			mall_home_icon_bg = (ImageView) convertView.findViewById(R.id.mall_home_icon_bg);
		}
	}

	/**
	 * 上图标viewpager Holder
	 */
	class ViewPagerHolder {

		/**
		 * Banner pager, its dot indicator and the loop background for row 0; MallAdapter keeps the
		 * last bound instance in a field, which the image-load and page-change callbacks read.
		 */
		private LeViewPager mall_home_view_pager;
		private MallCircle mall_home_indicator;
		private ImageView mall_home_loop_bg;

		public ViewPagerHolder(View convertView) {
			mall_home_view_pager = (LeViewPager) convertView.findViewById(R.id.mall_home_view_pager);
			mall_home_indicator = (MallCircle) convertView.findViewById(R.id.mall_home_indicator);
			mall_home_loop_bg = (ImageView) convertView.findViewById(R.id.mall_home_loop_bg);
		}
	}

}
