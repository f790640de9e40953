/*
 * Fetches phone attribute data for one product id on a background LeHttpTask. It closes the
 * progress dialog and passes a non-null result to the IBribery callback. Each started task is
 * added to a list so that killAll can cancel them together.
 */
package com.letv.letvshop.model;

import android.content.Context;

import com.letv.letvshop.bean.response.PhonselectBean;
import com.letv.letvshop.engine.ServerEngine;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.net.LeHttpTask;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.List;

public class PhoneAttributModel extends BaseModel {
private List<LeHttpTask> taskList = new ArrayList<LeHttpTask>();
private PhonselectBean  phonselectBean;
private Context context;
/**
 * Product id sent with the request. It stays empty when the no-argument constructor is used.
 */
private String pid="" ;

	public PhoneAttributModel() {
		super();
	}

	public PhoneAttributModel(String pid) {
		this.pid = pid;
	}


	public void killAll() {
		for (LeHttpTask task : taskList) {
			if (task != null)
				task.cancel(true);
		}
		taskList.clear();
		taskList = null;
	}

	/**
	 * Set this before getPhoneAttribut, since both the task and the progress dialog are built with
	 * this context.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	
	/**
	 * 
	 * 获取手机参数的数据
	 * 
	 * @param iBribery
	 */
	public void getPhoneAttribut(final IBribery iBribery) {
		LeHttpTask<Void, Void, PhonselectBean> task = new LeHttpTask<Void, Void, PhonselectBean>(context, false) {
			@Override
			protected PhonselectBean doInBackground(Void... params) {
				return ServerEngine.getInstance()
						.getPhonselectproperties(pid);
			}

			@Override
			protected void onPostExecute(PhonselectBean result) {
				super.onPostExecute(result);
				// The dialog is closed whether or not data arrived. A null result just skips the
				// callback, so the caller gets no error signal.
				PromptManager.getInstance(context).closeProgressDialog();
				if (result != null) {
					iBribery.goldData(result);
			}
		}};
		task.executeRun();
		taskList.add(task);
	}

}
