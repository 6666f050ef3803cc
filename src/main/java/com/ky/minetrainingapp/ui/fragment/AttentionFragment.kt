/*
 * Shows a vertical feed of news entries built entirely from hard-coded sample NewsInfo objects,
 * with no presenter request made here. onChildCreateView appends six samples to newsInfos that
 * differ only in itemType and in their image and video URL lists. It then binds an
 * AttentionAdapter over that list, calling initItemTypes before the adapter is attached. A tap on
 * a news row opens the news details screen through DispatcherActivity, while the dispose icon,
 * pull-to-refresh and presenter messages reach empty handlers.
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
import com.ky.minetrainingapp.ui.adapter.AttentionAdapter
import com.ky.minetrainingapp.ui.iview.IAttentionFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.AttentionPresenter
import com.ky.minetrainingapp.ui.view.FitPopupUtil

/**
 * Description: 关注页面
 */
class AttentionFragment : BaseMvpFragment<IAttentionFragment, AttentionPresenter>(), IAttentionFragment, BaseQuickAdapter.OnItemChildClickListener {

	@BindView(R.id.attention_recyclerview)
	lateinit var attentionRecyclerView: RecyclerView

	/**
	 * This is created once in onChildCreateView and kept for later view creations.
	 */
	private var adapter: AttentionAdapter? = null
	/**
	 * The adapter holds this list by reference; the samples are appended to it on each call to
	 * onChildCreateView.
	 */
	private val newsInfos by lazy { mutableListOf<NewsInfo>() }

	override fun onChildCreateView(view: View) {
		showContentLayout(false)

		// Every sample sets all of its text fields to "1"; only itemType, imgUrls and videoUrls
		// vary. This one has itemType 1, one image URL and no video.
		val singlePhotoNewsInfo = NewsInfo().apply {
			newsId = "1"
			photoUrl = "1"
			newsType = "1"
			isAttention = true
			newsTitle = "1"
			releaseTime = "1"
			attribution = "1"
			newsContent = "1"
			commentNum = "1"
			forwardingNum = "1"
			goodNum = "1"
			itemType = 1
			imgUrls = mutableListOf("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212471971&di=8efc5c1f23bcb56b0d5b08e2013424ca&imgtype=0&src=http%3A%2F%2Fp4.ssl.cdn.btime.com%2Ft0176d7395a0a2779bf.jpg")
			videoUrls = mutableListOf()
		}

		// This sample has itemType 3 and three image URLs.
		val morePhotoNewsInfo = NewsInfo().apply {
			newsId = "1"
			photoUrl = "1"
			newsType = "1"
			isAttention = true
			newsTitle = "1"
			releaseTime = "1"
			attribution = "1"
			newsContent = "1"
			commentNum = "1"
			forwardingNum = "1"
			goodNum = "1"
			itemType = 3
			imgUrls = mutableListOf(
				"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212471971&di=8efc5c1f23bcb56b0d5b08e2013424ca&imgtype=0&src=http%3A%2F%2Fp4.ssl.cdn.btime.com%2Ft0176d7395a0a2779bf.jpg"
				, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212527024&di=94b6e69d996b064a7a98b70ba590c6fc&imgtype=0&src=http%3A%2F%2Fupload.taihainet.com%2F2016%2F0925%2F1474796392983.jpeg"
				, "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=250626245,2442736501&fm=26&gp=0.jpg")
			videoUrls = mutableListOf()
		}

		// This sample has itemType 2 and two image URLs.
		val twoPhotoNewsInfo = NewsInfo().apply {
			newsId = "1"
			photoUrl = "1"
			newsType = "1"
			isAttention = true
			newsTitle = "1"
			releaseTime = "1"
			attribution = "1"
			newsContent = "1"
			commentNum = "1"
			forwardingNum = "1"
			goodNum = "1"
			itemType = 2
			imgUrls = mutableListOf("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212527024&di=94b6e69d996b064a7a98b70ba590c6fc&imgtype=0&src=http%3A%2F%2Fupload.taihainet.com%2F2016%2F0925%2F1474796392983.jpeg"
				, "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=250626245,2442736501&fm=26&gp=0.jpg")
			videoUrls = mutableListOf()
		}

		// This sample has itemType 4 and four image URLs.
		val fourPhotoNewsInfo = NewsInfo().apply {
			newsId = "1"
			photoUrl = "1"
			newsType = "1"
			isAttention = true
			newsTitle = "1"
			releaseTime = "1"
			attribution = "1"
			newsContent = "1"
			commentNum = "1"
			forwardingNum = "1"
			goodNum = "1"
			itemType = 4
			imgUrls = mutableListOf("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212471971&di=8efc5c1f23bcb56b0d5b08e2013424ca&imgtype=0&src=http%3A%2F%2Fp4.ssl.cdn.btime.com%2Ft0176d7395a0a2779bf.jpg"
				, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212527024&di=94b6e69d996b064a7a98b70ba590c6fc&imgtype=0&src=http%3A%2F%2Fupload.taihainet.com%2F2016%2F0925%2F1474796392983.jpeg"
				, "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=250626245,2442736501&fm=26&gp=0.jpg"
				, "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1996508226,1808773011&fm=26&gp=0.jpg")
			videoUrls = mutableListOf()
		}

		//测试视频功能
		val videoNewsInfo = NewsInfo().apply {
			newsId = "1"
			photoUrl = "1"
			newsType = "1"
			isAttention = true
			newsTitle = "1"
			releaseTime = "1"
			attribution = "1"
			newsContent = "1"
			commentNum = "1"
			forwardingNum = "1"
			goodNum = "1"
			// This is the only sample with a non-empty videoUrls: itemType 5, one image URL and
			// one video URL.
			itemType = 5
			imgUrls = mutableListOf("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212471971&di=8efc5c1f23bcb56b0d5b08e2013424ca&imgtype=0&src=http%3A%2F%2Fp4.ssl.cdn.btime.com%2Ft0176d7395a0a2779bf.jpg")
			videoUrls = mutableListOf("https://201904.41popo.com/20191101/4/1/xml/91_b0a993da8df54ee89152d03aafe8c25b.mp4")
		}

		val sixPhotoNewsInfo = NewsInfo().apply {
			newsId = "1"
			photoUrl = "1"
			newsType = "1"
			isAttention = true
			newsTitle = "1"
			releaseTime = "1"
			attribution = "1"
			newsContent = "1"
			commentNum = "1"
			forwardingNum = "1"
			goodNum = "1"
			// This shares itemType 3 with the three-image sample but carries six image URLs, so
			// rows of the same type get image lists of different lengths.
			itemType = 3
			imgUrls = mutableListOf(
				"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212471971&di=8efc5c1f23bcb56b0d5b08e2013424ca&imgtype=0&src=http%3A%2F%2Fp4.ssl.cdn.btime.com%2Ft0176d7395a0a2779bf.jpg"
				, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577212527024&di=94b6e69d996b064a7a98b70ba590c6fc&imgtype=0&src=http%3A%2F%2Fupload.taihainet.com%2F2016%2F0925%2F1474796392983.jpeg"
				, "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=250626245,2442736501&fm=26&gp=0.jpg"
				, "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1996508226,1808773011&fm=26&gp=0.jpg"
				, "http://img5.imgtn.bdimg.com/it/u=331986481,2871387796&fm=26&gp=0.jpg"
				, "http://img4.imgtn.bdimg.com/it/u=1669923830,1294934474&fm=26&gp=0.jpg")
			videoUrls = mutableListOf()
		}

		// The order of appending sets the row order from top to bottom, giving itemTypes 1, 3, 2,
		// 4, 5, 3.
		newsInfos.add(singlePhotoNewsInfo)
		newsInfos.add(morePhotoNewsInfo)
		newsInfos.add(twoPhotoNewsInfo)
		newsInfos.add(fourPhotoNewsInfo)
		newsInfos.add(videoNewsInfo)
		newsInfos.add(sixPhotoNewsInfo)

		// On a later call only the samples are appended; the existing adapter over the same list
		// is reused and not notified here.
		if (adapter == null) {
			val layoutManager = LinearLayoutManager(activity)

			layoutManager.orientation = LinearLayoutManager.VERTICAL

			attentionRecyclerView.layoutManager = layoutManager

			adapter = AttentionAdapter(newsInfos)
			// initItemTypes runs before the click listener is set and before the RecyclerView gets
			// the adapter, so the adapter is set up before any row is bound.
			adapter!!.initItemTypes()
			adapter!!.onItemChildClickListener = this

			attentionRecyclerView.adapter = adapter
		}
	}

	override fun setTitleBar(titleView: View) {
		// Unlike the other fragments, which set ivLeft and tvTitle, this one hides the inherited
		// top title.
		hideTopTitle()
	}

	override fun onMessage(msg: String?) {

	}

	override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		when (view.id) {
			R.id.iv_news_dispose -> {
			}
			// The row opens the news details layout with no extras, so the tapped position is not
			// passed on.
			R.id.item_news -> {
				//新闻详情
				DispatcherActivity.initData.build(activity!!, R.layout.fragment_news_details).navigation()
			}
		}
	}

	/**
	 * 在 anchorView 处显示弹窗
	 */
	private fun initPopup(anchorView: View) {
		val popup = FitPopupUtil(activity, "")

		// The click handler is set before showPopup, so it is in place when the popup appears.
		popup.setOnClickListener {

		}

		popup.showPopup(anchorView)
	}

	override fun swipeRefresh() {

	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_attention
	}

	override fun onBackPressed(): Boolean {
		return false
	}
}
