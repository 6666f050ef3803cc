package com.ky.minetrainingapp.ui.fragment

/**
 * These keys are file-private, so code in other files cannot refer to these constants.
 */
private const val HTML_URL_PARAM = "url"
private const val HTML_TITLE_NAME = "titleName"
