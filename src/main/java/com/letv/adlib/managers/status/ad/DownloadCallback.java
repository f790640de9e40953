/*
 * Follows one file download. The downloader passes a LoadInfo through init or updateLoadInfo, then
 * reports each received chunk length to updateDownloadState. When the running byte total reaches
 * the file size, onComplate records a history entry through AdDownloadDao, moves the temp file to
 * its final path if one is set, and logs the elapsed seconds. getHistory reads the stored entry by
 * URL.
 */
package com.letv.adlib.managers.status.ad;

import android.content.Context;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.DownloadHistory;
import com.letv.adlib.model.ad.LoadInfo;
import com.letv.adlib.model.utils.AdDownloadDao;
import com.letv.adlib.model.utils.FileUtils;
import com.letv.adlib.sdk.types.AdElementMime;

import java.util.Date;

public class DownloadCallback implements IDownloadCallback {


	private LoadInfo loadInfo;
	/**
	 * Bytes received so far. It is volatile and is only updated inside synchronized(this).
	 */
	private volatile  int complated = 0;
	private AdDownloadDao dao;
	private Context context;
	private long startTiem;
    private AdElementMime adElementMime;
	private static final String TAG="downloading";

	public DownloadCallback(Context context,AdElementMime item) {
		this.context=context;
		// dao stays null without a context, so onComplate and getHistory need a non-null context.
		if(context!=null){
			dao=new AdDownloadDao(context);
		}
         this.adElementMime=item;
		// Start time for the elapsed-seconds figure logged on completion.
		startTiem = System.currentTimeMillis();
	}

	@Override
	public void init(LoadInfo loadInfo) {
		this.loadInfo = loadInfo;
	}
	@Override
	public void updateLoadInfo(LoadInfo loadInfo) {
		this.loadInfo = loadInfo;
	}
	@Override
	public void onComplate() {
		// Records the URL, the bytes received and the local store path in the history store.
		final DownloadHistory downloadHistory=new DownloadHistory(loadInfo.getUrlstring(), complated,this.getAdId(),this.getOid(),this.getOiid(), new Date(), "boot",loadInfo.getLocalStorePath());
		dao.updateHistory(downloadHistory);
		if(!TextUtils.isEmpty(loadInfo.getTempPath())){
			FileUtils.fileMove(loadInfo.getTempPath(),loadInfo.getLocalStorePath());
		}
		ARKDebugManager.showArkDebugInfo(TAG,
				"下载完成，花费时间："+ ((System.currentTimeMillis()-startTiem)/1000));
	}

	@Override
	public boolean updateDownloadState(int len) {
		// The lock keeps the add and the size check together. Example: with fileSize 1000, chunks
		// of 600 and then 400 reach 1000, which calls onComplate and returns true.
		synchronized (this){
			complated+=len;
			ARKDebugManager.showArkDebugInfo(TAG,"当前下载："+complated+",url="+loadInfo.getUrlstring());
			boolean reurn;
			// Treats the download as complete once the total reaches fileSize.
			if(complated >= loadInfo.fileSize){
				onComplate();
				reurn=true;
			}else{
				reurn=false;
			}
			return  reurn;
		}

	}

	@Override
	public DownloadHistory getHistory() {
		// Looks up by the current LoadInfo's URL, so init must have run first.
		return dao.getHistory(loadInfo.getUrlstring());
	}

    private int getAdId(){
        if(this.adElementMime!=null){
        }
        return 0;
    }

    private int getOiid(){
        if(this.adElementMime!=null){
        }

        return 0;
    }

    private int getOid(){
        if(this.adElementMime!=null){
        }

        return 0;
    }


}
