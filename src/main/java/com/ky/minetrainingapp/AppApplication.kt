/*
 * Sets up process-wide state when the Android application starts. The framework calls
 * attachBaseContext first, which starts Lg console logging. onCreate then stores the application
 * and its context in companion fields and configures the Universal Image Loader singleton. Other
 * code reads those fields through the companion, so getInstance and getContext return null until
 * onCreate has run.
 */
package com.ky.minetrainingapp

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.lantatia.log.Lg
import com.netease.neliveplayer.playerkit.sdk.model.SDKOptions
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.nostra13.universalimageloader.utils.L
import com.nostra13.universalimageloader.utils.StorageUtils

class AppApplication : MultiDexApplication() {

    private val TAG = "MainTabActivity"

    override fun onCreate() {
        super.onCreate()
        mInstance = this
        mContext = applicationContext
        // initImageLoader reads mContext, so the assignment above must come first; otherwise the
        // configuration builder would receive a null context.
        initImageLoader()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        Lg.init(this, "ky-", 10, true) //控制台日志打印
    }

    companion object context {
        private var mInstance: AppApplication? = null
        private var mContext: Context? = null
        var config: SDKOptions? = null

        /**
         * get instance
         * @return
         */
        fun getInstance(): AppApplication? {
            return mInstance
        }

        /**
         * 获取上下文
         * @return
         */
        fun getContext(): Context? {
            return mContext
        }

        // 初始化ImageLoader
        fun initImageLoader() {
            var cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
                "officercar/picCache")
            // Memory cache is 2 * 1024 * 1024 = 2,097,152 bytes and the LRU disk cache 80 * 1024 *
            // 1024 = 83,886,080 bytes, with MD5-hashed file names. LIFO serves the newest request
            // first.
            val configuration = ImageLoaderConfiguration.Builder(mContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(2 * 1024 * 1024).diskCacheSize(80 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory().diskCache(LruDiskCache(cacheDir, Md5FileNameGenerator(), 80 * 1024 * 1024L))
                .diskCacheFileNameGenerator(Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build()
            ImageLoader.getInstance().init(configuration)
            // Runs on every start, so images cached on disk in earlier runs are downloaded again.
            ImageLoader.getInstance().clearDiskCache()
            L.writeLogs(false)
        }
    }
}
