/*
 * Presenter for the photo preview screen. It adds nothing to BasePresenter bound to
 * IPreviewPhotoFragment.
 */
package com.lantatia.whiteboardapp.ui.presenter

import com.lantatia.whiteboardapp.ui.iview.IPreviewPhotoFragment
import com.ky.minetrainingapp.comm.mvp.BasePresenter

class PreviewPhotoPresenter : BasePresenter<IPreviewPhotoFragment>() {
}
