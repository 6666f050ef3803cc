/*
 * Keeps one Downloader per resource id and runs them on a fixed pool of three threads, so further
 * downloads wait in the executor's queue. A lazily created single instance is shared by callers.
 * Callers create, pause and resume tasks by resId. A Downloader calls removeDownloader once it
 * completes or fails. onUpdate forwards whatever it receives to every listener registered with
 * addListener.
 */
package com.lantatia.down;

import android.text.TextUtils;

import com.lantatia.Http;
import com.lantatia.log.Lg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.OkHttpClient;

public class DownloaderManger
	implements IDownloadLister
{
	private static final String TAG = "BatchDownloadManger";
	static  DownloaderManger 	mInstance;
	private List<IDownloadLister> mListeners = new ArrayList<>();
	private Map<String,Downloader> mDownQueue = new HashMap<>();
    private OkHttpClient  mOkHttp;
    private ExecutorService mExe;

    private static final  int MAX_DOWN_NUM = 3;


    private DownloaderManger()
    {
        mOkHttp = Http.getInstance().getOkHttpClient();
        // Each Downloader occupies its thread for its whole run, including time spent paused, so
        // three paused tasks hold up the whole queue.
        mExe = Executors.newFixedThreadPool(MAX_DOWN_NUM, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                t.setName("文件批量下载线程--->" + t.getId());
                Lg.e(TAG,"创建下载线程.......");
                return t;
            }
        });
    }

	public static DownloaderManger instance(){
		if( mInstance == null )
		{
			mInstance = new DownloaderManger();
		}
		return mInstance;
	}

	/**
	 * For a resId already queued this returns that task's info. The new lister, url and saveDir
	 * are then not used. saveDir is passed on as the target file path itself.
	 */
	public DownloadInfo create(String resId,String url, File saveDir , IDownloadLister lister )
	{
        if( TextUtils.isEmpty( resId ) )
        {
            throw new NullPointerException( "资源id不能为空" );
        }

        if( TextUtils.isEmpty( url ) )
        {
            throw new NullPointerException( "保存路径不能为空" );
        }

		Downloader d = mDownQueue.get( resId );
		if( d == null )
		{
			// Construction builds the request, adding a Range header when a temp file exists, and
			// queues the init message.
			d = new Downloader( mOkHttp,resId,url ,saveDir ,this );
			d.setListener( lister );
			mDownQueue.put( resId , d );
			mExe.execute( d );

		}
		return d.getDowninfo();
	}

	/**
	 * 暂停某个下载任务
	 * @param resId 资源id
	 */
	public void pause( String resId )
	{
		if( resId == null )
		{
			return;
		}
		Downloader d = mDownQueue.get( resId);
		if( d != null )
		{
			d.pause();
		}
	}

	/**
	 * 恢复某个下载任务
	 * @param resId 资源id
	 */
	public void resume( String resId )
	{
		if( resId == null )
		{
			return;
		}
		Downloader d = mDownQueue.get(resId);

		if( d != null )
		{
			d.resume();
		}
	}

	/**
	 * 返回当前真正下载的任务数
	 */
	public int countDownloading()
	{
		Set<String> ks = mDownQueue.keySet();
		if( ks == null || ks.size() == 0 )
		{
			return 0;
		}

		Iterator<String> it = ks.iterator();
		int i = 0;
		while( it.hasNext() )
		{
			String resId = it.next();
			// Counts only tasks whose recorded state is downloading; paused, queued or starting
			// ones are excluded.
			i+= mDownQueue.get( resId ).isDownloading() ? 1 : 0;
		}
		Lg.d( TAG, "当前正在运行的线程: %d",i );
		return i;
	}

	public void addListener(IDownloadLister listener)
	{
		mListeners.add( listener );
	}

	/**
	 * Clearing the listener after removal stops further updates to the caller for this task.
	 */
	public void removeDownloader(Downloader down){
		DownloadInfo downloadInfo = down.getDowninfo();
		if (downloadInfo != null){
			String resId = downloadInfo.resId;
			if (resId != null) {
				mDownQueue.remove(downloadInfo.resId);
				down.setListener(null);
			}
		}

	}

	@Override
	public void onUpdate(DownloadInfo baseObject, File saveFile) {
		if( mListeners != null )
		{
			for(IDownloadLister l : mListeners)
			{
				l.onUpdate( baseObject ,saveFile);
			}
		}
	}

	public void removeListener(IDownloadLister listener){

		if( mListeners != null )
		{
			mListeners.remove(listener);
		}
	}

	/**关闭所有下载任务*/
	public void closeAllDownload() {
		// Interrupts running downloads, which stop at their next chunk check or paused wait, and
		// drops queued ones. The pool accepts no new tasks afterwards.
		mExe.shutdownNow();
	}
}
