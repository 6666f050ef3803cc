/*
 * Empty view contract for the photo screen, the view type of PhotoPresenter.
 */
package com.lantatia.whiteboardapp.ui.iview

interface IPhotoFragment {
}
