/*
 * Holds two file-private string constants, url and titleName, for web page extras.
 */
package com.ky.minetrainingapp.ui.fragment

private const val HTML_URL_PARAM: String = "url"

private const val HTML_TITLE_NAME: String = "titleName"
