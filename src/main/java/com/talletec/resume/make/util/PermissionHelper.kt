/*
 * Checks storage access before a caller writes files. On Android 11 and later it checks whether
 * the app manages all files; on earlier versions it checks whether WRITE_EXTERNAL_STORAGE is
 * granted. If access is granted, the callback runs at once. Otherwise the matching settings screen
 * opens for this package and the callback is not called here.
 */
package com.talletec.resume.make.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat

object PermissionHelper {

    interface PermissionCallback {
        fun onGranted()
    }

    /**
     * 未获得所有文件访问权限时打开系统设置（请求码1025），已获得则回调onGranted
     */
    @JvmStatic
    fun requestPermission(activity: Activity, callback: PermissionCallback, permission: String) {
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager()
        else ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            callback.onGranted()
            return
        }
        val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
        else Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Request code 1025 comes back to the activity's onActivityResult, so any retry after the
        // settings screen has to start there.
        activity.startActivityForResult(Intent(action, Uri.parse("package:" + activity.packageName)), 1025)
    }
}
