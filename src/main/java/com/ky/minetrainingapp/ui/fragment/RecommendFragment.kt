/*
 * Shows a vertical list of six NewsInfo entries built in code and handed to RecommendAdapter.
 * Every entry gets the same text fields and differs only in itemType and in its image and video
 * URL lists. Together they cover item types 1 to 5, with type 3 appearing twice. onChildCreateView
 * fills newsInfos first. Then, once per fragment instance, it attaches the layout manager, creates
 * the adapter, calls initItemTypes, registers this fragment as the item-child click listener, and
 * finally sets the adapter on the RecyclerView.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.model.NewsInfo
import com.ky.minetrainingapp.ui.adapter.RecommendAdapter
import com.ky.minetrainingapp.ui.iview.IRecommendFragment
import com.ky.minetrainingapp.ui.presenter.RecommendPresenter

/**
 * 推荐
 */
class RecommendFragment : BaseMvpFragment<IRecommendFragment, RecommendPresenter>(),
    IRecommendFragment,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Bound by view id; it is lateinit, so it must be bound before onChildCreateView reads it.
     */
    @BindView(R.id.recommend_recyclerview)
    lateinit var recommendRecyclerView: RecyclerView

    /**
     * This list is passed to RecommendAdapter on creation; each onChildCreateView call appends six
     * more entries, since nothing here clears it.
     */
    var newsInfos = mutableListOf<NewsInfo>()

    /**
     * Stays null until the first setup and doubles as the once-only guard further down.
     */
    var adapter: RecommendAdapter? = null

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)

        // 单图
        val singlePhotoNewsInfo = NewsInfo()
        // Every text field is set to the string "1" and isAttention to true; the same eleven
        // assignments repeat for all six entries.
        singlePhotoNewsInfo.newsId = "1"
        singlePhotoNewsInfo.photoUrl = "1"
        singlePhotoNewsInfo.newsType = "1"
        singlePhotoNewsInfo.isAttention = true
        singlePhotoNewsInfo.newsTitle = "1"
        singlePhotoNewsInfo.releaseTime = "1"
        singlePhotoNewsInfo.attribution = "1"
        singlePhotoNewsInfo.newsContent = "1"
        singlePhotoNewsInfo.commentNum = "1"
        singlePhotoNewsInfo.forwardingNum = "1"
        singlePhotoNewsInfo.goodNum = "1"

        // Type 1 is paired with exactly one image and an empty video list.
        singlePhotoNewsInfo.itemType = 1
        val imgUrls = ArrayList<String>()
        imgUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212471971&di=8efc5c1f23bcb56b0d5b08e2013424ca&imgtype=0&src=http%3A%2F%2Fp4.ssl.cdn.btime.com%2Ft0176d7395a0a2779bf.jpg")
        // The video list stays empty, but it is still assigned, so this entry's videoUrls holds a
        // list even without videos.
        val videoUrls = ArrayList<String>()
        singlePhotoNewsInfo.imgUrls = imgUrls
        singlePhotoNewsInfo.videoUrls = videoUrls

        // 多图
        val morePhotoNewsInfo = NewsInfo()
        morePhotoNewsInfo.newsId = "1"
        morePhotoNewsInfo.photoUrl = "1"
        morePhotoNewsInfo.newsType = "1"
        morePhotoNewsInfo.isAttention = true
        morePhotoNewsInfo.newsTitle = "1"
        morePhotoNewsInfo.releaseTime = "1"
        morePhotoNewsInfo.attribution = "1"
        morePhotoNewsInfo.newsContent = "1"
        morePhotoNewsInfo.commentNum = "1"
        morePhotoNewsInfo.forwardingNum = "1"
        morePhotoNewsInfo.goodNum = "1"

        // Type 3 with three images; the last entry also uses type 3 but with six images, so the
        // image count alone does not decide the type.
        morePhotoNewsInfo.itemType = 3
        val morePhotoImgUrls = ArrayList<String>()
        morePhotoImgUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212471971&di=8efc5c1f23bcb56b0d5b08e2013424ca&imgtype=0&src=http%3A%2F%2Fp4.ssl.cdn.btime.com%2Ft0176d7395a0a2779bf.jpg")
        morePhotoImgUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212527024&di=94b6e69d996b064a7a98b70ba590c6fc&imgtype=0&src=http%3A%2F%2Fupload.taihainet.com%2F2016%2F0925%2F1474796392983.jpeg")
        morePhotoImgUrls.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=250626245,2442736501&fm=26&gp=0.jpg")
        val morePhotoVideoUrls = ArrayList<String>()

        morePhotoNewsInfo.imgUrls = morePhotoImgUrls
        morePhotoNewsInfo.videoUrls = morePhotoVideoUrls

        // Type 2 carries two images, and both are also used by the type 3 entry above.
        val specialTopicInfo = NewsInfo()
        specialTopicInfo.newsId = "1"
        specialTopicInfo.photoUrl = "1"
        specialTopicInfo.newsType = "1"
        specialTopicInfo.isAttention = true
        specialTopicInfo.newsTitle = "1"
        specialTopicInfo.releaseTime = "1"
        specialTopicInfo.attribution = "1"
        specialTopicInfo.newsContent = "1"
        specialTopicInfo.commentNum = "1"
        specialTopicInfo.forwardingNum = "1"
        specialTopicInfo.goodNum = "1"

        specialTopicInfo.itemType = 2
        val specialTopicImgUrls = ArrayList<String>()
        specialTopicImgUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212527024&di=94b6e69d996b064a7a98b70ba590c6fc&imgtype=0&src=http%3A%2F%2Fupload.taihainet.com%2F2016%2F0925%2F1474796392983.jpeg")
        specialTopicImgUrls.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=250626245,2442736501&fm=26&gp=0.jpg")
        val specialTopicVideoUrls = ArrayList<String>()

        specialTopicInfo.imgUrls = specialTopicImgUrls
        specialTopicInfo.videoUrls = specialTopicVideoUrls

        // 四图
        val fourPhotoNewsInfo = NewsInfo()
        fourPhotoNewsInfo.newsId = "1"
        fourPhotoNewsInfo.photoUrl = "1"
        fourPhotoNewsInfo.newsType = "1"
        fourPhotoNewsInfo.isAttention = true
        fourPhotoNewsInfo.newsTitle = "1"
        fourPhotoNewsInfo.releaseTime = "1"
        fourPhotoNewsInfo.attribution = "1"
        fourPhotoNewsInfo.newsContent = "1"
        fourPhotoNewsInfo.commentNum = "1"
        fourPhotoNewsInfo.forwardingNum = "1"
        fourPhotoNewsInfo.goodNum = "1"

        // Type 4 with four images; the first three repeat the images of the first type 3 entry in
        // the same order.
        fourPhotoNewsInfo.itemType = 4
        val fourPhotoImgUrls = ArrayList<String>()
        fourPhotoImgUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212471971&di=8efc5c1f23bcb56b0d5b08e2013424ca&imgtype=0&src=http%3A%2F%2Fp4.ssl.cdn.btime.com%2Ft0176d7395a0a2779bf.jpg")
        fourPhotoImgUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212527024&di=94b6e69d996b064a7a98b70ba590c6fc&imgtype=0&src=http%3A%2F%2Fupload.taihainet.com%2F2016%2F0925%2F1474796392983.jpeg")
        fourPhotoImgUrls.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=250626245,2442736501&fm=26&gp=0.jpg")
        fourPhotoImgUrls.add("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1996508226,1808773011&fm=26&gp=0.jpg")
        val fourPhotoVideoUrls = ArrayList<String>()

        fourPhotoNewsInfo.imgUrls = fourPhotoImgUrls
        fourPhotoNewsInfo.videoUrls = fourPhotoVideoUrls

        // 视频
        val videoNewsInfo = NewsInfo()
        videoNewsInfo.newsId = "1"
        videoNewsInfo.photoUrl = "1"
        videoNewsInfo.newsType = "1"
        videoNewsInfo.isAttention = true
        videoNewsInfo.newsTitle = "1"
        videoNewsInfo.releaseTime = "1"
        videoNewsInfo.attribution = "1"
        videoNewsInfo.newsContent = "1"
        videoNewsInfo.commentNum = "1"
        videoNewsInfo.forwardingNum = "1"
        videoNewsInfo.goodNum = "1"

        // Type 5 is the only entry with a non-empty video list: one image and one video URL.
        videoNewsInfo.itemType = 5
        val videoNewsImgUrls = ArrayList<String>()
        videoNewsImgUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212471971&di=8efc5c1f23bcb56b0d5b08e2013424ca&imgtype=0&src=http%3A%2F%2Fp4.ssl.cdn.btime.com%2Ft0176d7395a0a2779bf.jpg")

        val videoNewsVideoUrls = ArrayList<String>()
        videoNewsVideoUrls.add("https://201904.41popo.com/20191101/4/1/xml/91_b0a993da8df54ee89152d03aafe8c25b.mp4")

        videoNewsInfo.imgUrls = videoNewsImgUrls
        videoNewsInfo.videoUrls = videoNewsVideoUrls

        // 多图
        val sixPhotoNewsInfo = NewsInfo()
        sixPhotoNewsInfo.newsId = "1"
        sixPhotoNewsInfo.photoUrl = "1"
        sixPhotoNewsInfo.newsType = "1"
        sixPhotoNewsInfo.isAttention = true
        sixPhotoNewsInfo.newsTitle = "1"
        sixPhotoNewsInfo.releaseTime = "1"
        sixPhotoNewsInfo.attribution = "1"
        sixPhotoNewsInfo.newsContent = "1"
        sixPhotoNewsInfo.commentNum = "1"
        sixPhotoNewsInfo.forwardingNum = "1"
        sixPhotoNewsInfo.goodNum = "1"

        // The second type 3 entry has six images, and its first four match the type 4 entry's
        // images.
        sixPhotoNewsInfo.itemType = 3
        val sixPhotoImgUrls = ArrayList<String>()
        sixPhotoImgUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212471971&di=8efc5c1f23bcb56b0d5b08e2013424ca&imgtype=0&src=http%3A%2F%2Fp4.ssl.cdn.btime.com%2Ft0176d7395a0a2779bf.jpg")
        sixPhotoImgUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212527024&di=94b6e69d996b064a7a98b70ba590c6fc&imgtype=0&src=http%3A%2F%2Fupload.taihainet.com%2F2016%2F0925%2F1474796392983.jpeg")
        sixPhotoImgUrls.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=250626245,2442736501&fm=26&gp=0.jpg")
        sixPhotoImgUrls.add("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1996508226,1808773011&fm=26&gp=0.jpg")
        sixPhotoImgUrls.add("http://img5.imgtn.bdimg.com/it/u=331986481,2871387796&fm=26&gp=0.jpg")
        sixPhotoImgUrls.add("http://img4.imgtn.bdimg.com/it/u=1669923830,1294934474&fm=26&gp=0.jpg")
        val sixPhotoVideoUrls = ArrayList<String>()

        sixPhotoNewsInfo.imgUrls = sixPhotoImgUrls
        sixPhotoNewsInfo.videoUrls = sixPhotoVideoUrls

        // Insertion order fixes list order: positions 0 to 5 carry types 1, 3, 2, 4, 5 and 3.
        newsInfos.add(singlePhotoNewsInfo)
        newsInfos.add(morePhotoNewsInfo)
        newsInfos.add(specialTopicInfo)
        newsInfos.add(fourPhotoNewsInfo)
        newsInfos.add(videoNewsInfo)
        newsInfos.add(sixPhotoNewsInfo)

        // Guards against a second setup, so a repeat call only appends to newsInfos and leaves the
        // existing adapter and layout manager in place.
        if (adapter == null) {
            // VERTICAL is already the default of LinearLayoutManager(context), so this setting
            // does not change the scroll direction.
            recommendRecyclerView.layoutManager = LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = RecommendAdapter(newsInfos)
            // initItemTypes runs after the adapter receives the list and before the adapter is
            // attached to the RecyclerView, so its setup comes before the first bind.
            adapter!!.initItemTypes()
            // Child click events go to this fragment's onItemChildClick, which receives the
            // adapter, the clicked view and the position.
            adapter!!.onItemChildClickListener = this
            recommendRecyclerView.adapter = adapter
        }
    }

    override fun swipeRefresh() {

    }

    override fun onMessage(msg: String?) {

    }

    /**
     * Hides the top title bar rather than setting a title, the same as the professional skill
     * training page.
     */
    override fun setTitleBar(titleView: View?) {
        hideTopTitle()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
