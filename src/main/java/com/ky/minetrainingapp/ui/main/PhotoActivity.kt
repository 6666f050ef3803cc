/*
 * Opens an image full screen: onCreate hides the status bar, reads the path from the intent extra,
 * has Glide load it into the ImageView, and closes the activity on a tap.
 */
package com.ky.minetrainingapp.ui.main

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.BaseActivity

/**
 * 查看大图：全屏显示 extra "ImgPath" 所指的图片，点击图片返回
 */
class PhotoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_photo)
        val ivPhoto = findViewById<ImageView>(R.id.iv_photo)
        var imgPath = getStringExtra("ImgPath", "")
        // Pages may give a scheme-relative address such as "//host/a.jpg".
        if (imgPath.startsWith("//")) {
            imgPath = "http:$imgPath"
        }
        Glide.with(this).load(imgPath).into(ivPhoto)
        ivPhoto.setOnClickListener { finish() }
    }
}
