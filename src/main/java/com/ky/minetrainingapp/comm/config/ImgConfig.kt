/*
 * Holds Universal Image Loader settings. initImageLoader configures the global ImageLoader
 * singleton, and the two option builders return per-request display options. One set is for
 * general images, with a placeholder and a fade-in. The other is for avatars, where the caller
 * decides on disk caching. Callers pass these options with display requests against the singleton
 * this class or AppApplication initializes.
 */
package com.ky.minetrainingapp.comm.config

import android.content.Context
import android.graphics.Bitmap
import com.ky.minetrainingapp.R
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.nostra13.universalimageloader.utils.StorageUtils

/**
 * Universal Image Loader工具类
 */
class ImgConfig {

    companion object {

        /**
         * 初始化 ImageLoader配置
         */
        fun initImageLoader(context: Context) {
            // Creates or reuses an "imageloader/Cache" folder in the app's own cache area, used by
            // the LRU disk cache below.
            var cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "imageloader/Cache") //获取到缓存的目录地址
            // Decoded bitmaps are capped at 480x800 in memory and loaded by three threads. The
            // disk cache holds at most 100 files or 80 MB. Downloads use a 5,000 ms connect
            // timeout and a 30,000 ms read timeout.
            val config = ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                //线程池内加载的数量
                .threadPoolSize(3)
                //设置线程的优先级
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                /** 设置硬盘大小 */
                .diskCacheSize(80 * 1024 * 1024)
                .discCacheFileNameGenerator(Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .diskCache(LruDiskCache(cacheDir, null, Md5FileNameGenerator(), 80 * 1024 * 1024L, 100))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs()// 设置显示日志
                .build()

            // ImageLoader keeps its first configuration, so if AppApplication.initImageLoader
            // already ran, this call does not replace it.
            ImageLoader.getInstance().init(config)

        }

        /**
         * @return DisplayImageOptions
         */
        fun getLoaderOption(): DisplayImageOptions {
            // The same placeholder covers loading, an empty URI and failure. Images are cached in
            // memory and on disk and stretched to the target view's size. RGB_565 uses 2 bytes per
            // pixel instead of 4. Resetting the view first keeps a recycled view from showing its
            // previous image.
            return DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.moreng_bg)
                .showImageForEmptyUri(R.mipmap.moreng_bg)
                .showImageOnFail(R.mipmap.moreng_bg)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(RoundedBitmapDisplayer(20)) //设置显示弧度
                .displayer(FadeInBitmapDisplayer(100))
                .build()
        }

        /**
         * 获取用户头像的图片加载器
         * @return displayImageOptions
         */
        fun getAvatarLoaderOption(cacheOnDisk: Boolean): DisplayImageOptions {
            // Has no loading placeholder, so the view is only cleared while loading. Passing false
            // for cacheOnDisk keeps avatars in memory only, so a changed avatar is fetched again
            // after memory eviction.
            return DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.avatar_moren_bg)
                .cacheOnDisk(cacheOnDisk)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(
                    true)
                .showImageOnFail(R.mipmap.avatar_moren_bg)
                .build()
        }
    }


}
