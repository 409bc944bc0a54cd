// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_info: each name finds its R.id.
package kotlinx.android.synthetic.main.activity_info

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.talletec.resume.make.R

/**
 * Each access here calls findViewById again, unlike the plugin, which caches the views it finds
 * for each Activity.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.top_bar)
val Activity.top_bar: QMUITopBarLayout get() = findViewById(R.id.top_bar)
val Activity.fl_container: FrameLayout get() = findViewById(R.id.adContainer)
val Activity.fl_ad_container: FrameLayout get() = findViewById(R.id.adContainer)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
val Activity.cl_info_input: ConstraintLayout get() = findViewById(R.id.cl_info_input)
val Activity.et_content: EditText get() = findViewById(R.id.et_content)
val Activity.btn_confirm: TextView get() = findViewById(R.id.tv_commit)
val Activity.tv_confirm: TextView get() = findViewById(R.id.tv_commit)
