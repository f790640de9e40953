/*
 * Receives player lifecycle calls and rebroadcasts them to its observers, each wrapped in an
 * ObserverBean that carries an ON_ type code. OnVideoStart acts only once per instance. It
 * captures the player delegate, broadcasts the start, and fetches overlay ad data on a background
 * thread. The result returns through a Handler to adLoaded, which reads the first element's
 * mediaFileUrl and registers either an AVDManager or a MovieBookUtils as an observer. Observers
 * added there arrive later, so they miss the start broadcast and see only later events. All other
 * events are dropped while the manager is disabled or before OnVideoStart has set the delegate.
 */
package com.letv.adlib.managers.status.video;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.ad.AdStatusManager;
import com.letv.adlib.managers.status.ad.IAdStatusManager;
import com.letv.adlib.managers.status.avd.AVDInitParam;
import com.letv.adlib.managers.status.avd.AVDManager;
import com.letv.adlib.managers.status.avd.IAVDManager;
import com.letv.adlib.managers.status.moviebook.MovieBookUtils;
import com.letv.adlib.model.ad.types.LetvVideoAdZoneType;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.sdk.jni.AdSdkApi;
import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;

import java.util.List;
import java.util.Observable;

/**
 * 对外提供的调用类
 * 根据后台返回的参数，确定哪一个观察者（MVC 中的Model 观察模式）
 * 被激活，并开始对外提供服务。
 */
public class MobileVideoStatusManager extends Observable implements IVideoStatusInformer {
	public static final int ON_ACTIVITY_EXIT = 9;
	public static final int ON_ACTIVITY_PAUSE = 7;
	public static final int ON_ACTIVITY_RESUME = 8;
	public static final int ON_DESTROY = 10;
	public static final int ON_VIDEO_COMPLETE = 6;
	public static final int ON_VIDEO_ERROR = 5;
	public static final int ON_VIDEO_PAUSE = 2;
	public static final int ON_VIDEO_RESIZE = 4;
	public static final int ON_VIDEO_RESUME = 3;
	public static final int ON_VIDEO_START = 1;
	/**
	 * Set true only when the constructor gets null params; once set, no event is broadcast and no
	 * ad is requested.
	 */
	private boolean disableFloatLayer = false;
	private IPlayerStatusDelegate playerStatusDelegate; 
	private ArkAdReqParam reqParams;
	/**
	 * Set before the disabled check, so even a disabled manager treats every later start as
	 * already handled.
	 */
	private boolean hasRequested = false;
	private List<AdElementMime> adList;

	public MobileVideoStatusManager(ArkAdReqParam reqParam){
		this.reqParams=reqParam;
		if(reqParams == null){
			disableFloatLayer=true;
			ARKDebugManager.showArkDebugInfo("移动端禁用AVD");
		}
	}

    @Override
    public void OnVideoStart(Boolean isVip) {
        try {
        ARKDebugManager.showArkDebugInfo("OnVideoStart isVip="+isVip);
            if(hasRequested)return;
            hasRequested=true;
            if(disableFloatLayer) return ;
            if (reqParams != null) {
                playerStatusDelegate = reqParams.iPlayerStatusDelegate;
            }
            // A null isVip throws on unboxing and lands in the catch after hasRequested is already
            // true, so no start broadcast or ad request follows.
            if (isVip) {
                reqParams.isVIP = true;
            }
            // 创建ad-由各业务实例化
            this.setChanged();
            this.notifyObservers(new ObserverBean(ON_VIDEO_START, isVip));
            // 创建 OverlayAD
            requestOverlayAd(getReqParaString(LetvVideoAdZoneType.OVERLAY));
        }catch(Exception e){
            ARKDebugManager.showArkErrorInfo("avd:开始播放报错", e);
        }
    }

    @Override
    public void OnVideoPause(boolean bFromUser) {
        try{
            ARKDebugManager.showArkDebugInfo("OnVideoPause fromUser="+bFromUser);
            // canBeContinue() is true when events must be skipped: the manager is disabled, or no
            // delegate was captured by OnVideoStart.
            if(canBeContinue())return;
            this.setChanged();
            this.notifyObservers(new ObserverBean(ON_VIDEO_PAUSE, bFromUser));
        }catch(Exception e){
            ARKDebugManager.showArkErrorInfo("avd:暂停报错", e);
        }
    }

    @Override
    public void OnVideoResume(boolean bFromUser) {
        try{
            if(canBeContinue())return;
            this.setChanged();
            this.notifyObservers(new ObserverBean(ON_VIDEO_RESUME, bFromUser));
        }catch(Exception e){
            ARKDebugManager.showArkErrorInfo("avd:继续播放报错", e);
        }
    }

    @Override
    public void OnVideoResize(Rect mPlayerRect) {
        try{
            if(canBeContinue())return;
            Rect r=mPlayerRect;
            if(r==null){
                // The delegate is non-null here because canBeContinue already returned false.
                r=playerStatusDelegate.getPlayerRect();
            }
            this.setChanged();
            this.notifyObservers(new ObserverBean(ON_VIDEO_RESIZE, r));
        }catch(Exception e){
            ARKDebugManager.showArkErrorInfo("avd:Change size报错", e);
        }
    }

    @Override
    public void OnVideoComplate() {
        try{
            if(canBeContinue())return;
            this.setChanged();
            // Complete, error, exit and destroy events carry the first ad element, or null when no
            // ad data arrived.
            this.notifyObservers(new ObserverBean(ON_VIDEO_COMPLETE, getSingleInstance()));
        }catch(Exception e){
            ARKDebugManager.showArkErrorInfo("avd:开始结束报错", e);
        }
    }

    @Override
    public void onVideoError() {
        try{
           if(canBeContinue())return;
            this.setChanged();
            this.notifyObservers(new ObserverBean(ON_VIDEO_ERROR, getSingleInstance()));
        }catch(Exception e){
            ARKDebugManager.showArkErrorInfo("avd:加载视频报错", e);
        }
    }

    @Override
    public void OnActivityResume() {
        try{
            if(canBeContinue())return;
            this.setChanged();
            this.notifyObservers(new ObserverBean(ON_ACTIVITY_RESUME, null));
        }catch(Exception e){
            ARKDebugManager.showArkErrorInfo("avd:OnActivityResume报错", e);
        }
    }

    @Override
    public void OnActivityExit() {
        try{
            if(canBeContinue())return;
            this.setChanged();
            this.notifyObservers(new ObserverBean(ON_ACTIVITY_EXIT, getSingleInstance()));
        }catch(Exception e){
            ARKDebugManager.showArkErrorInfo("avd:OnActivityExit报错", e);
        }
    }

    @Override
    public void destory() {
        try{
            if(canBeContinue())return;
            this.setChanged();
            this.notifyObservers(new ObserverBean(ON_DESTROY, getSingleInstance()));
        }catch(Exception e){
            ARKDebugManager.showArkErrorInfo("avd:清理报错", e);
        }
    }

    /**
     * 当Activity的onPause()方法被调用时
     */

    @Override
    public void OnActivityPause() {
        try{
            if(canBeContinue())return;
            this.setChanged();
            this.notifyObservers(new ObserverBean(ON_ACTIVITY_PAUSE, null));
        }catch(Exception e){
            ARKDebugManager.showArkErrorInfo("avd:OnActivityPause报错", e);
        }
    }

    @Override
	public void OnChangBitStream(String streamKey) {
	}

    private boolean canBeContinue(){
    	return disableFloatLayer || playerStatusDelegate==null;
    }

	private ArkAdReqParam getReqParaString(LetvVideoAdZoneType type) {
		// Falls back to a fresh ArkAdReqParam when the manager was built without one.
		ArkAdReqParam reqParam=reqParams;
		if(reqParam==null){
			reqParam=new ArkAdReqParam();
		}
		reqParam.adZoneType = ArkAdReqParam.LetvAdZoneType.OVERLAY;
		return reqParam;
	}

	/*-----------------------------------------------------------------------------
	 * 请求Overlay广告。
	 *-----------------------------------------------------------------------------*/
	@SuppressLint("HandlerLeak")
	private void requestOverlayAd(final ArkAdReqParam reqParam ) {
			// The Handler is tied to the calling thread's Looper, so adList is written and
			// adLoaded runs on that thread, not the worker.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					try {
						if (msg.obj == null) {
							ARKDebugManager.showArkDebugInfo("返回浮层数据空");
						} else {
							adList = (List<AdElementMime>) msg.obj;
							adLoaded();
						}
					} catch (Exception e) {
						ARKDebugManager.showArkErrorInfo("创建Handler出错", e);
					}
				}
			};
			// The ad request runs off the calling thread; its result, possibly null, is posted
			// back through the handler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					List<AdElementMime> list = CommonAdDataService.getAdData(
							reqParam);
					ARKDebugManager.showArkDebugInfo("请求浮层 list="+list);
					handler.obtainMessage(1, list).sendToTarget();
				}
			}).start();
	}
	/**
	 * 返回的广告信息
	 */
	private void adLoaded(){
		// Only the first element decides which observer is created.
		if(adList!=null&&adList.size()>0){
			final AdElementMime item=adList.get(0);
			if(!TextUtils.isEmpty(item.mediaFileUrl)){
				// The match ignores case, so a mediaFileUrl of "AVD" also takes this branch.
				if("avd".equals(item.mediaFileUrl.toLowerCase())){//播放avd广告
					IAdStatusManager adStatusManager=new AdStatusManager(item);
					adStatusManager.onAdPlayStart();
					ARKDebugManager.showArkDebugInfo("请求浮层成功！avd");
					//创建实例
					IAVDManager avdManager=new AVDManager(playerStatusDelegate);
					//创建Avd业务Observer，注册到MobileVideoStatusManager
					this.addObserver(avdManager);
					AVDInitParam param=new AVDInitParam(reqParams, avdManager);
					boolean createResult=avdManager.createAVDLayer(param);
					if(createResult){
						AdSdkApi.hasAvd(true);
					}else{
						// A failed layer is reported as a load error, while hasAvd is left unset.
						adStatusManager.onAdLoadError();
					}
				}else if("moviebook".equals(item.mediaFileUrl.toLowerCase())){
					IAdStatusManager adStatusManager=new AdStatusManager(item);
					adStatusManager.onAdPlayStart();
					ARKDebugManager.showArkDebugInfo("请求浮层成功！影譜");
					//创建影譜业务Observer，注册到MobileVideoStatusManager
					MovieBookUtils movieBookUtils = new MovieBookUtils(reqParams);
					this.addObserver(movieBookUtils);
					// 是否有悬浮层
					AdSdkApi.hasAvd(true);
				}
			}
		}
	}

	/**
	 * 得到第一个广告
	 */
	private AdElementMime getSingleInstance(){
		if(adList!=null&&adList.size()>0){
			return adList.get(0);
		}
		return null;
	}

	/**
	 * mType is one of the ON_ constants. mData holds a Boolean for start, pause and resume, a Rect
	 * for resize, and an AdElementMime or null for complete, error, exit and destroy. It is null
	 * for both activity events.
	 */
	public class ObserverBean<T> {
		/*
		 * 标明数据类型
		 */
		int mType;
		/*
		 * 不同类型的数据
		 */
		T mData;
		/*
		 * 不同用户传递的数据
		 */
		Object uData;

		public int getType() {
			return mType;
		}

		public T getData() {
			return mData;
		}

		public Object getuData() {
			return uData;
		}

		public ObserverBean(int type) {
			this.mType = type;
		}

		public ObserverBean(int type, T data) {
			this.mType = type;
			this.mData = data;
		}

		public ObserverBean(int type, T data, Object uData) {
			this.mType = type;
			this.mData = data;
			this.uData = uData;
		}
	}
}
