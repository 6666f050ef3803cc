/*
 * Receives each recorded state and percent of a download together with its target file.
 */
package com.lantatia.down;

import java.io.File;

/**
 * 文件下载回调接口
 */
public interface IDownloadLister
{
	public void onUpdate(DownloadInfo pDownloadInfo, File saveFile);
}
