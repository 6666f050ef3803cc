/*
 * Shows one photo page. When the view is created, it loads the image of the PhotoInfo passed to
 * the constructor into an ImageView with Universal Image Loader. It then fills three text views
 * with that photo's position, total and caption. The lateinit views must already be bound by
 * ButterKnife when onChildCreateView runs, or reading them throws. onResume then sets the status
 * bar again each time the page is shown.
 */
package com.lantatia.whiteboardapp.ui.fragment

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.lantatia.whiteboardapp.ui.iview.IPhotoFragment
import com.lantatia.whiteboardapp.ui.presenter.PhotoPresenter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.comm.utils.StatusBarUtil
import com.ky.minetrainingapp.model.PhotoInfo
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer

class PhotoFragment(var photoInfo: PhotoInfo) : BaseMvpFragment<IPhotoFragment, PhotoPresenter>(), IPhotoFragment {

    @BindView(R.id.photo_view)
    lateinit var photoView: ImageView
    @BindView(R.id.tv_photo_num)
    lateinit var tvPhotoNum: TextView
    @BindView(R.id.tv_photo_sum)
    lateinit var tvPhotoSum: TextView
    @BindView(R.id.tv_photo_content)
    lateinit var tvPhotoContent: TextView

    override fun swipeRefresh() {

    }

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        // Images are cached in memory and on disk, stretched to the view size and decoded as
        // ARGB_8888 at 4 bytes per pixel. The view is reset before each load so it never briefly
        // shows a previous picture.
        var options = DisplayImageOptions.Builder()
            .cacheOnDisk(true) // 是否缓存到磁盘
            .cacheInMemory(true) // 是否缓存到内存
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .resetViewBeforeLoading(true)
            .displayer(RoundedBitmapDisplayer(20))
            .displayer(FadeInBitmapDisplayer(100))
            .build()
        var url=          photoInfo.imgUrl
        var isLocal = photoInfo.isLocal
        ImageLoader.getInstance().displayImage(if (isLocal) "file://${url!!}" else url, photoView, options)
        tvPhotoNum.text = photoInfo.num
        // The total gets a leading slash so the two views read together, e.g. 2 and /3.
        tvPhotoSum.text = "/" + photoInfo.sum
        tvPhotoContent.text =  photoInfo.txtContent
    }

    override fun onBackPressed(): Boolean {

        return false
    }

    override fun setTitleBar(titleView: View?) {
        hideTopTitle()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so the black status bar returns after another screen has
        // changed it.
        StatusBarUtil.setStatusBarColor(activity, R.color.black)
        CommUtils.setAndroidNativeLightStatusBar(activity, false)
    }

    override fun onMessage(msg: String?) {


    }

    override fun getLayoutId(): Int = R.layout.fragment_photo
}
