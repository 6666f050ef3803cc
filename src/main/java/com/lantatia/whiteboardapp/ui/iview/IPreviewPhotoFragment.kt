/*
 * Empty view contract for the photo preview screen, the view type of PreviewPhotoPresenter.
 */
package com.lantatia.whiteboardapp.ui.iview

interface IPreviewPhotoFragment {
}
