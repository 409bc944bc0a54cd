// Stand-in for the media picker library's parameters (com.doris.media.picker), which no registry serves.
package com.doris.media.picker.model

/** What to pick: the stand-in always picks one image. */
class MediaPickerParameter

/** What to preview. */
class MediaPickerPreviewParameter {
    var path = ""
        private set

    fun path(path: String): MediaPickerPreviewParameter {
        this.path = path
        return this
    }
}
