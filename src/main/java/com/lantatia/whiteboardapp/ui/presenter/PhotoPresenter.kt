/*
 * Presenter for the photo screen. It adds nothing to BasePresenter bound to IPhotoFragment.
 */
package com.lantatia.whiteboardapp.ui.presenter

import com.lantatia.whiteboardapp.ui.iview.IPhotoFragment
import com.ky.minetrainingapp.comm.mvp.BasePresenter

class PhotoPresenter : BasePresenter<IPhotoFragment>(){
}
