package com.ky.minetrainingapp.ui.fragment

// the fragment initialization parameters
private const val HTML_URL_PARAM = "url"
/**
 * These keys must match the ones MyCollectionFragment puts when it opens news details.
 */
private const val CONTENT_ID_PARAM = "content_id"
private const val CONTENT_COMMS_PARAM = "comments"
private const val CONTENT_FORWORS_PARAM = "forwards"
private const val CONTENT_THUMBS_PARAM = "thumbs"
private const val IS_THUMBS_PARAM = "is_thumbs"
private const val WHETHER_OR_NOT_COLLECT = "whetherOrNotCollect"
private const val TEXT_TYPE = "text"
private const val POSITION_PARAM = "position"
