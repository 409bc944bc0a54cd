// Stand-in for the media picker library's result contract (com.doris.media.picker), which no registry serves.
package com.doris.media.picker.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.doris.media.picker.model.MediaPickerParameter

/** The pick's outcome: isPicker when an image was chosen, firstPath its uri as text. */
class MediaPickerResult(val isPicker: Boolean, val firstPath: String)

/** Opens the system image picker. */
class MediaPickerContract : ActivityResultContract<MediaPickerParameter, MediaPickerResult>() {
    override fun createIntent(context: Context, input: MediaPickerParameter): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)

    override fun parseResult(resultCode: Int, intent: Intent?): MediaPickerResult {
        val uri = if (resultCode == Activity.RESULT_OK) intent?.data else null
        return MediaPickerResult(uri != null, uri?.toString() ?: "")
    }
}
