/*
 * Mutable record of one download's URL, resource id, percent and state.
 */
package com.lantatia.down;

public class DownloadInfo
{
    public String url;
    public int progress;
    public String resId;

    public DownloadState downloadState;
}
