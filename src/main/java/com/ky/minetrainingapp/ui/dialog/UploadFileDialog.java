/*
 * Shows a non-cancelable progress dialog for an upload, an APK download or a cache clear, chosen
 * by the type string, with a simulated progress bar. When started, a Handler advances the bar by 2
 * every 60 to 500 ms up to a random cap of 88 to 98. The real outcome arrives when a caller
 * invokes stopLevel or loadHBLevelFail, which set isDismiss. After that, the button closes the
 * dialog and, for "apk" or "clearCache", calls IUploadFile.installApk; before that, tapping it
 * only shows a waiting toast.
 */
package com.ky.minetrainingapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.ui.widget.HBLevelView;
import com.trainingapp.utils.ToastUtil;

import java.util.Random;

public class UploadFileDialog extends Dialog {
	private Context mContext;

	private TextView tv_open_ok;
	private ImageView btn_close;

	private HBLevelView hbLevel_view;
	private TextView messageText;
	private float count = 0;
	private int maxCount = 100;
	/**
	 * Selects the texts and the end behavior: "apk", "clearCache", or any other value, which is
	 * treated as an upload.
	 */
	private String type = "upload";//upload 上传文件
	/**
	 * Set once a final state is shown; it switches the button from showing a toast to closing the
	 * dialog.
	 */
	private boolean isDismiss = false;
	/**
	 * Unless this is true, loadHBLevel never schedules the first tick and the bar stays at zero.
	 */
	private boolean isStart = false;
	private AudioManager audioManager;


	public UploadFileDialog(@NonNull Context context, boolean isStart,String type) {
		super(context);
		this.mContext = context;
		this.isStart = isStart;
		this.type = type;
	}

	private IUploadFile iUploadFile;


	public void setIUploadFile(IUploadFile iUploadFile) {
		this.iUploadFile = iUploadFile;
	}

	public interface IUploadFile {
		void installApk();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_upload_file);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		tv_open_ok = findViewById(R.id.tv_open_ok);
		btn_close = findViewById(R.id.btn_close);
		hbLevel_view = findViewById(R.id.hbLevel_view);
		messageText = findViewById(R.id.shimingrenzheng_text);

		// Only the upload type shows the close image.
		if(!TextUtils.isEmpty(type)&&"upload".equals(type)) {
			btn_close.setVisibility(View.VISIBLE);
		}else {
			btn_close.setVisibility(View.GONE);
		}


		tv_open_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isDismiss) {
					if(type.equals("apk")&&iUploadFile!=null){
						iUploadFile.installApk();
						UploadFileDialog.this.dismiss();
					}else  if(type.equals("clearCache")){
						iUploadFile.installApk();
						UploadFileDialog.this.dismiss();
					} else {
						UploadFileDialog.this.dismiss();
					}
				}else {
					String textMsg  = "";
					if(type.equals("apk")){
						textMsg  = "正在下载APP，请稍等...";
					} else  if(type.equals("clearCache")){
						textMsg  = "正在清除缓存，请稍等...";
					} else {
						textMsg  = "正在上传中，请稍等...";
					}
					ToastUtil.showShort(getContext(),textMsg);
				}
			}
		});

		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// initHBLevel draws the random cap, and passing it to loadHBLevel keeps that same cap
		// while starting the timer.
		initHBLevel();
		loadHBLevel(maxCount);

	}


	/**
	 * 获取随机的最大进度值
	 *
	 * @return 88到98之间的进度上限
	 */
	private int getRandom() {
		// nextInt gives 0 to 97, modulo 11 reduces that to 0 to 10, then 88 is added. For example,
		// 50 becomes 6, then 94.
		return new Random().nextInt(98) % (108 - 98 + 1) + 98 - 10;
	}


	/**
	 * 获取随机触发时间
	 *
	 * @return 发送下一条消息的delay值
	 */
	private int getRandomTime() {
		// nextInt gives 0 to 499, and modulo 441 folds 441 and above back to 0 to 58. Adding 60
		// gives 60 to 500 ms; for example, 470 becomes 29, then 89.
		return new Random().nextInt(500) % (500 - 60 + 1) + 60;
	}


	/**
	 * 初始化视图
	 */
	public void initHBLevel() {
		maxCount = getRandom();
		count = 0;
		String btnName = "下载中";
		String  message = "正在下载APP，请稍等...";
		if(type.equals("apk")){
			btnName = "下载中";
			message = "正在下载APP，请稍等...";
		} else  if(type.equals("clearCache")){
			btnName = "正在清除中";
			message = "正在清除缓存，请稍等...";
		} else {
			btnName = "上传中";
			message = "正在上传文件，请稍等...";
		}
		tv_open_ok.setText(btnName);
		messageText.setText(message);
		tv_open_ok.setEnabled(false);
		hbLevel_view.setVisibility(View.VISIBLE);
		hbLevel_view.resetLevelProgress(0.0f, 100.0f, count);
	}

	/**
	 * 设置当前进度下载
	 */
	public void loadHBLevel(int maxCount) {
		if (isStart) {
			this.maxCount = maxCount;
			handler.sendMessageDelayed(new Message(), getRandomTime());
		}
	}


	/**
	 * Any type other than "apk", including clearCache, gets the upload failure text.
	 */
	public void loadHBLevelFail() {

		isDismiss = true;
		hbLevel_view.stopNestedScroll();
		hbLevel_view.setVisibility(View.GONE);
		String btnName = "下载失败";
		String  message = "App下载失败，请稍后再试";
		if(type.equals("apk")){
			btnName = "下载失败";
			message = "App下载失败，请稍后再试";
		} else {
			btnName = "上传失败";
			message = "文件上传失败，请稍后再试";
		}
		tv_open_ok.setText(btnName);
		messageText.setText(message);
		tv_open_ok.setEnabled(true);
	}


	/**
	 * 设置当前进度
	 */
	public void setLevelProgress(float process) {
		hbLevel_view.resetLevelProgress(0.0f, 100.0f, process);
	}

	/**
	 * 停止进度
	 */
	public void stopLevel() {
		String btnName = "";
		String  message = "";
		if(type.equals("apk")){
			btnName = "安装";
			message = "APP下载完成，请点击安装按钮进行安装";
		}else  if(type.equals("clearCache")){
			// Cache clearing skips the final button state: it calls the callback and dismisses at
			// once.
			iUploadFile.installApk();
			UploadFileDialog.this.dismiss();
			return;
		}else {
			btnName = "关闭";
			message = "文件上传完成，请点击关闭对话框";
		}
		tv_open_ok.setText(btnName);
		tv_open_ok.setEnabled(true);
		messageText.setText(message);
		isDismiss = true;

	}


	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
	 * the dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			count += 2;
			// With a cap of 94, the ticks show 2 through 92. At 94 neither branch runs, so the
			// chain stops and the bar holds until stopLevel or loadHBLevelFail is called. Only a
			// cap above 100 passed to loadHBLevel lets the timer reach stopLevel by itself.
			if (count < maxCount) {
				setLevelProgress(count);
				handler.sendMessageDelayed(new Message(), getRandomTime());
			} else if (count >= 100) {
				stopLevel();
			}

		}
	};

}
