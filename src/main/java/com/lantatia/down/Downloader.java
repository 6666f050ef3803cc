/*
 * Downloads one URL on a worker thread into a sibling ".downloading" temp file, then renames it to
 * the target file when done. It resumes from the temp file's length with an HTTP Range request.
 * The constructor only prepares the OkHttp call, and run performs it. Each state change is sent as
 * a Message whose what is the state code and whose arg1 is the percent. handleMessage records it
 * in the shared DownloadInfo, notifies the listener, and on complete or error removes this task
 * from the manager. pause sets a flag that the copy loop checks after each chunk, and the loop
 * then blocks on mPauseLock until resume notifies it.
 */
package com.lantatia.down;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lantatia.log.Lg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 具体的下载器
 */
public class Downloader extends Handler  implements Runnable
{

    protected static final String TAG = "ApkDownloader";

    /**
     * 1024 and 1048576, the thresholds toSize switches units at.
     */
    private static long K_1 = 1024;
    private static long M_1 = K_1 * K_1;


    private static final int BUFFER_SIZE = 4096;	// 缓冲大小

    // 下载信息
    private final DownloadInfo mDowninfo;
    private final File mSaveFile;
    private File mTempFile;

    private long current = 0; //大小
    private Call mCall; //任务
    private boolean append;

    private IDownloadLister mListener;
    /**
     * pause writes this flag on the caller's thread and the download thread reads it, hence
     * atomic. mPauseLock is the monitor the download thread waits on.
     */
    private AtomicBoolean mIsPuase = new AtomicBoolean( false );// 暂停
    private Object mPauseLock = new Object( );

    private DownloaderManger manager;


    /**
     * @param url url
     * @param mSaveFile 下载后存放路径
     */
    public Downloader(OkHttpClient httpClient,String resId,String url, File mSaveFile, DownloaderManger managers) {
        // With the main looper, handleMessage and so the listener and manager calls run on the UI
        // thread, whichever thread sends.
        super(Looper.getMainLooper());
        this.manager = managers;
        this.mDowninfo = new DownloadInfo();
        mDowninfo.url = url;
        mDowninfo.resId = resId;
        mDowninfo.downloadState = DownloadState.init;

        this.mSaveFile = mSaveFile;
        // The target path plus ".downloading", e.g. a.apk becomes a.apk.downloading.
        mTempFile = new File( mSaveFile.getAbsolutePath() + ".downloading" );

        // Only builds the call and queues an init message; no network I/O happens until run.
        start(httpClient);

    }


    private void start(OkHttpClient httpClient) {

        Request request = new Request.Builder().url(mDowninfo.url).build();

        // The resume offset comes from the temp file's length. For example, 1048576 bytes gives
        // "Range: bytes=1048576-" and opens the temp file in append mode.
        if (mTempFile != null && mTempFile.exists() && mTempFile.canWrite() ){
            current = mTempFile.length();
            if (current > 0) {

                append = true;
                request = request.newBuilder()
                        .addHeader("Range", "bytes=" + current + "-")
                        .build();
                Lg.d(TAG, "断点下载位置:"+current+"," + Downloader.toSize(current));
            }
        }

        mCall = httpClient.newCall( request );
        sendMsg(DownloadState.init,0);
    }

    @Override
    public void run()
    {
        // Clearing the flag here discards a pause that was requested before a pool thread picked
        // up this task.
        mIsPuase.set( false );
        sendMsg(DownloadState.start,0);
        Lg.d(TAG ,"开始下载%s....", mDowninfo.resId );
        try
        {
            // Blocks this pool thread until the headers arrive; the body is streamed below.
            Response response = mCall.execute( );

            // A pause requested while waiting for headers parks the thread here, before anything
            // is written.
            if( waitIfPaused( 0 )) {return;}
            Lg.d(TAG ,"%s->得到回复报文....", mDowninfo.resId);

            if (response.code() < 200 || response.code() >= 300 || response.body() == null) {
                // 416: the requested range starts at the end of the file, so it is already complete
                if (response.code() == 416) {
                    Lg.d(TAG ,"%s:已经下载完成...", response);
                    if (mTempFile.exists()) {
                        mTempFile.renameTo(mSaveFile);
                    }
                    sendMsg( DownloadState.downcomplete ,100 );
                    return;
                }
                // Any other non-2xx code, or a missing body, ends the task as an error with
                // percent -1.
                sendMsg( DownloadState.error , -1 );
            } else {
                sendMsg(  DownloadState.downloading ,0 );
                // A 200 answer ignores the Range and carries the whole file, which then replaces
                // the temp file's data.
                if (response.code() != 206) { current = 0; append = false; }
                InputStream is = response.body().byteStream();
                // Remaining length plus the bytes already present gives the full size. For
                // example, 600 remaining after 400 gives a total of 1000. Without a content length
                // (chunked transfer) the size is unknown and the loop reads to the end of stream.
                long total = response.body().contentLength() < 0 ? Long.MAX_VALUE : response.body().contentLength()+current;
                int progress = 0;
                // The -1 start makes the first chunk always send a message, even at 0%. After that
                // a message goes out only when the integer percent rises.
                int tmpProgress = -1;
                if (!mTempFile.exists()) {
                    mTempFile.createNewFile();
                }
                // Append stays true only for a 206 resume; in every other case the temp file is
                // truncated.
                FileOutputStream fos = new FileOutputStream(mTempFile,append);
                if (is == null) {return;}
                try
                {
                    byte[] buffer = new byte[ BUFFER_SIZE ];
                    int len;
                    // The size check stops once the expected total is reached. With an unknown
                    // length only end of stream ends the loop.
                    while( current < total  && ( len = is.read( buffer ) ) != -1 )
                    {
                        // shutdownNow on the manager's pool interrupts this thread. Returning
                        // leaves the temp file in place for a later Range resume and sends no
                        // final state.
                        if( Thread.currentThread( ).isInterrupted( ) ){
                            return;
                        }
                        current += len;
                        fos.write( buffer, 0, len );
                        // E.g. 400 of 1000 bytes gives 40. With total at Long.MAX_VALUE the
                        // percent stays 0.
                        progress = (int) (( current * 100 ) / total);

                        if (progress > tmpProgress) {
                            tmpProgress = progress;
                            sendMsg( DownloadState.downloading ,tmpProgress );

                        }
                        if( waitIfPaused( progress ) ) {return ;}

                    }
                    Lg.d(TAG ,"%s->下载完成", mDowninfo.resId);
                    // The rename comes before the completion message, so listeners receive a
                    // finished target file.
                    mTempFile.renameTo(mSaveFile);
                    sendMsg( DownloadState.downcomplete ,100 );

                } finally
                {
                    is.close( );
                    fos.flush();
                    fos.close();
                }
            }
        }catch( Exception e ){
            e.printStackTrace();
            Lg.e(TAG ,"%s->下载异常:"+e, mDowninfo.resId );
            // Any exception, including a write or read failure mid-copy, ends as an error with
            // percent -1.
            sendMsg( DownloadState.error , -1 );

        }
    }

    /**
     * 处理子线程的消息
     */
    @Override
    public void handleMessage(Message msg) {
        // Codes that match no state parse to none and are ignored.
        DownloadState state = DownloadState.parseByCode(msg.what);
        if (state != DownloadState.none) {
            // A percent of 100 is recorded as complete even when it arrives with a downloading
            // message.
            mDowninfo.downloadState = msg.arg1== 100? DownloadState.downcomplete  : state;
            mDowninfo.progress = msg.arg1;
            if( mListener != null ) {
                mListener.onUpdate( mDowninfo, mSaveFile);
            }
            // This tests the message's own state, not the adjusted one, so a downloading message
            // at 100 does not remove the task. Once removed, create with the same resId builds a
            // new Downloader.
            if (state == DownloadState.downcomplete || state == DownloadState.error) {
                manager.removeDownloader( this );
                manager = null;
            }
        }
    }

    /**
     * Returns true when run must stop, false to continue copying.
     */
    private boolean waitIfPaused( int percent )
    {
        if( mIsPuase.get() )
        {
            synchronized( mPauseLock )
            {

                // Rechecked under the lock because resume may clear the flag between the first
                // read and acquiring the monitor. Its notifyAll on this same lock is what wakes
                // the wait below.
                if( !mIsPuase.get() )
                {
                    return false;
                }
                try {
                    Lg.d(TAG ,"停止下载, wait....");
                    sendMsg(DownloadState.pause , percent );
                    mPauseLock.wait();
                } catch (InterruptedException e) {
                    Lg.e(TAG,"curr thread interrupted");
                    // An interrupt while paused ends the download. Only a pause reached at 100
                    // percent is finished by renaming the temp file.
                    if (percent == 100) {
                        if (mTempFile.exists()) {
                            mTempFile.renameTo(mSaveFile);
                        }
                        sendMsg( DownloadState.downcomplete ,100 );

                    }
                    return true;
                }
            }
        }

        return false;
    }



    private void sendMsg(DownloadState state ,int progress ){
        sendDelayMsg(state ,progress ,0);
    }

    private void sendDelayMsg(DownloadState state ,int progress ,long delayMillis ){
        // Dropping pending messages of the same state keeps only the newest one. A burst of
        // downloading updates thus collapses to the latest percent before the main thread handles
        // it.
        removeMessages( state.getCode());
        sendMessageDelayed( obtainMessage( state.getCode() ,progress ,0) ,delayMillis);
    }

    public void resume()
    {
        // The state read here is the one handleMessage last recorded, so a queued message may not
        // be reflected yet.
        if (DownloadState.downloading == mDowninfo.downloadState ||
                DownloadState.downcomplete == mDowninfo.downloadState) {
            return;
        }
        sendMsg(DownloadState.start , mDowninfo.progress );
        mIsPuase.set( false );
        synchronized( mPauseLock )
        {
            mPauseLock.notifyAll( );
        }
    }

    public void pause()
    {
        if( DownloadState.pause == mDowninfo.downloadState ) {return;}

        // The -1 percent shows in DownloadInfo until waitIfPaused sends pause again with the real
        // percent.
        sendMsg(DownloadState.pause, -1);
        mIsPuase.set( true );
    }

    public void cancel()
    {

    }

    public DownloadInfo getDowninfo(){
        return mDowninfo;
    }


    public void setListener(IDownloadLister listener) {
        this.mListener = listener;
    }

    private static float getTwoNum(float f)
    {
        // Truncates rather than rounds to two decimals, e.g. 2.349 becomes 2.34.
        return ((int) (f * 100)) / 100f;
    }

    /**
     * E.g. 1572864 gives "1.5 M", 1536 gives "1.5 K" and 500 gives "500 B".
     */
    public static String toSize(long length)
    {
        if (length >= M_1) return getTwoNum((float) length / M_1) + " M";
        else if (length >= K_1) return getTwoNum((float) length / K_1) + " K";
        else return length + " B";
    }

    public boolean isDownloading() {
        return ( mDowninfo!=null && mDowninfo.downloadState == DownloadState.downloading );
    }
}
