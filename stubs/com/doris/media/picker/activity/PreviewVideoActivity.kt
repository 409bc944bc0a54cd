// Stand-in for the media picker library's video preview (com.doris.media.picker), which no registry serves.
package com.doris.media.picker.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import com.doris.media.picker.model.MediaPickerPreviewParameter

/** Plays the "path" extra in a VideoView. */
class PreviewVideoActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoView = VideoView(this)
        val root = FrameLayout(this)
        root.setBackgroundColor(0xFF000000.toInt())
        root.addView(videoView, FrameLayout.LayoutParams(-1, -2, android.view.Gravity.CENTER))
        setContentView(root)
        videoView.setMediaController(MediaController(this))
        videoView.setVideoURI(Uri.parse(intent.getStringExtra("path") ?: ""))
        videoView.start()
    }

    companion object {
        fun show(context: Context, parameter: MediaPickerPreviewParameter) {
            context.startActivity(Intent(context, PreviewVideoActivity::class.java).putExtra("path", parameter.path))
        }
    }
}
