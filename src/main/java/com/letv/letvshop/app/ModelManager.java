/*
 * Hands out the app's model objects from one lazily created instance. The logon and footer models
 * are built once and then reused. The title bar, web kit, push, share, upgrade and logon receiver
 * models are built fresh on every call, and the latest upgrade model and receiver are also kept in
 * fields.
 */
package com.letv.letvshop.app;

import android.app.Activity;
import android.content.Context;

import com.letv.letvshop.model.FootBarModel;
import com.letv.letvshop.model.ZalvozoLoginModel;
import com.letv.letvshop.model.PushUMeng;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.model.UpgradeLetvModel;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.letv.letvshop.model.logon_model.ILogonReceiver;
import com.letv.letvshop.model.share_model.ShareUMeng;
import com.letv.letvshop.model.web_model.IWebKitModel;
import com.letv.letvshop.model.web_model.WebGeneral;
import com.letv.letvshop.modelImpl.IFootModel;
import com.letv.letvshop.modelImpl.IPushModel;
import com.letv.letvshop.modelImpl.IShareModel;
import com.letv.letvshop.modelImpl.IUpgradeModel;

public class ModelManager {
	private IUpgradeModel upgrade;
	private ILogonModel logon;
	private ILogonReceiver receiver;
	private FootBarModel foot;
	private static ModelManager manager;

	private ModelManager() {
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static ModelManager getInstance() {

		if (manager == null) {
			manager = new ModelManager();
		}

		return manager;
	}

	

	public  boolean  isLetvInlay() {

		return false;

	}
	
	

	/**
	 * Unlike getLogonModel, this never creates a model, so it returns null until getLogonModel has
	 * been called.
	 */
	public ILogonModel getLogonModel2() {

		return logon;

	}

	public ILogonModel getLogonModel() {

		if (logon == null) {

			logon = new ZalvozoLoginModel();
		}
		return logon;

	}


	public TitleBarModel getTitleBar() {
		return new TitleBarModel(false);
	}


	public IFootModel getFootBar() {
		if(foot==null){
			foot = new FootBarModel(false);
		}
		return foot;
	}


	public IWebKitModel getWebKitModel() {
		return new WebGeneral();
	}


	public IPushModel getPushModel() {
		return new PushUMeng();
	}

	public IShareModel getShareModel() {
		return new ShareUMeng();
	}

	public IUpgradeModel getUpgradeModel() {

		// Replaces the stored instance on each call, so the field holds the most recent one.
		upgrade = new UpgradeLetvModel();

		return upgrade;
	}

	public ILogonReceiver getLeLogonReceiver() {

		receiver = new A();
		return receiver;
	}

	/**
	 * This is what getLeLogonReceiver returns. Both of its methods have empty bodies, so
	 * registering and unregistering have no effect.
	 */
	class A implements ILogonReceiver {

		@Override
		public void registerLogon(Context context) {
		}

		@Override
		public void unregisterLogon(Context context) {
		}

	}

	class B implements IUpgradeModel {

		@Override
		public void showUpgradePage(Activity activity) {
			
		}

		

		@Override
		public void showUpgrade(Activity activity) {
			
			
		}

		@Override
		public void exitLetvApp() {
			
		}

	}

	

}
