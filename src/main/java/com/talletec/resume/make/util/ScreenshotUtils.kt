/*
 * Turns a view into a PNG in a pictures folder. captureView draws the view into a bitmap of its
 * current size. saveBitmap writes that bitmap under a time-stamped name and asks the media scanner
 * to index the file.
 */
package com.talletec.resume.make.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Environment
import android.view.View
import java.io.File
import java.io.FileOutputStream

object ScreenshotUtils {

    /**
     * 把视图绘制成同尺寸的图片
     */
    @JvmStatic
    fun captureView(view: View): Bitmap {
        // Uses the laid-out width and height, so a view that has not been measured has size zero
        // and createBitmap throws.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * 保存到相册：写入公共图片目录（不可写时用应用的图片目录），再通知媒体库
     */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap) {
        val name = "resume_${System.currentTimeMillis()}.png"
        val file = try {
            write(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name), bitmap)
        } catch (e: Exception) {
            write(File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name), bitmap)
        }
        MediaScannerConnection.scanFile(context, arrayOf(file.path), arrayOf("image/png"), null)
    }

    private fun write(file: File, bitmap: Bitmap): File {
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
