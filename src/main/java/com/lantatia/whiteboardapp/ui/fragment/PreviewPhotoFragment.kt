/*
 * Hosts a ViewPager of photo pages. When the view is created, it builds three PhotoInfo entries
 * and wraps each in a PhotoFragment in list order. It then hands the fragment list to a
 * PhotoPagerAdapter. photoLists and photoFragments share that order, so page i shows
 * photoLists[i]. The title bar is hidden and back presses return false.
 */
package com.lantatia.whiteboardapp.ui.fragment

import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.lantatia.whiteboardapp.ui.iview.IPreviewPhotoFragment
import com.lantatia.whiteboardapp.ui.presenter.PreviewPhotoPresenter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.model.PhotoInfo
import com.ky.minetrainingapp.ui.adapter.PhotoPagerAdapter

class PreviewPhotoFragment : BaseMvpFragment<IPreviewPhotoFragment, PreviewPhotoPresenter>(),
    IPreviewPhotoFragment {

    @BindView(R.id.photo_viewpager)
    lateinit var photoViewPager: ViewPager
    /**
     * One page per entry of photoLists, filled in the same order by the loop below.
     */
    var photoFragments = mutableListOf<Fragment>()
    /**
     * Entries are appended in onChildCreateView; each becomes one page.
     */
    var photoLists = mutableListOf<PhotoInfo>()


    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        // num and sum are strings that PhotoFragment shows as position and total, so "1" and "3"
        // read as 1 /3.
        var info = PhotoInfo();
        info.imgName = "图片1"
        info.imgUrl =
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1582782154253&di=952a51d3d753b2999ec7f76323f93ed1&imgtype=jpg&src=http%3A%2F%2Fimg0.imgtn.bdimg.com%2Fit%2Fu%3D2464547320%2C3316604757%26fm%3D214%26gp%3D0.jpg"
        info.txtContent = "但情感数据又发生的第三方法师法师法师法师法师法师发"
        info.num = "1"
        info.sum = "3"
        var info1 = PhotoInfo();
        info1.imgName = "图片2"
        info1.imgUrl =
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1582782199216&di=59d037639395b7eed559bcf1e1399004&imgtype=0&src=http%3A%2F%2Fattach.bbs.miui.com%2Fforum%2F201306%2F23%2F110328s72xxse7lfis9fnd.jpg"
        info1.txtContent = "但情感数据又发生的第三方法师法师法师法师法师法师发"
        info1.num = "2"
        info1.sum = "3"
        var info2 = PhotoInfo();
        info2.imgName = "图片3"
        info2.imgUrl =
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1582782199216&di=59d037639395b7eed559bcf1e1399004&imgtype=0&src=http%3A%2F%2Fattach.bbs.miui.com%2Fforum%2F201306%2F23%2F110328s72xxse7lfis9fnd.jpg"
        info2.txtContent = "但情感数据又发生的第三方法师法师法师法师法师法师发"
        info2.num = "3"
        info2.sum = "3"
        photoLists.add(info)
        photoLists.add(info1)
        photoLists.add(info2)
        // Each PhotoInfo goes to its page through the constructor; the fragment reads it when its
        // own view is created.
        for (photoInfo in photoLists) {
            photoFragments.add(PhotoFragment(photoInfo))
        }
        // The pages live in this fragment's child manager, so they go and come back with it.
        photoViewPager.adapter =
            PhotoPagerAdapter(childFragmentManager, photoFragments)
        // Opens on index 0, the entry whose num is "1".
        photoViewPager.currentItem = 0

    }

    /**
     * Returning false does not claim the back press for this screen.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun setTitleBar(titleView: View?) {
        hideTopTitle()
    }

    override fun onMessage(msg: String?) {


    }

    override fun getLayoutId(): Int = R.layout.fragment_preview_photo
    override fun swipeRefresh() {

    }
}
