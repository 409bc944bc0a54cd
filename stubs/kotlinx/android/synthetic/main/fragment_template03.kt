// Stand-in for Kotlin Android Extensions' synthetic views of layout fragment_template03 (kotlinx.android.synthetic).
package kotlinx.android.synthetic.main.fragment_template03

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.talletec.resume.make.R

/**
 * Before the fragment's view exists, requireView throws here, while the plugin's property gives
 * null; the plugin also caches the views it finds.
 */
val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
val Fragment.screenshot_container: ConstraintLayout get() = requireView().findViewById(R.id.layout_container)
val Fragment.iv_avatar: QMUIRadiusImageView get() = requireView().findViewById(R.id.iv_avatar)
val Fragment.tv_name: TextView get() = requireView().findViewById(R.id.tv_name)
val Fragment.tv_national: TextView get() = requireView().findViewById(R.id.tv_national)
val Fragment.tv_birthday: TextView get() = requireView().findViewById(R.id.tv_birthday)
val Fragment.tv_political_landscape: TextView get() = requireView().findViewById(R.id.tv_political_landscape)
val Fragment.tv_mobile: TextView get() = requireView().findViewById(R.id.tv_mobile)
val Fragment.tv_email: TextView get() = requireView().findViewById(R.id.tv_email)
val Fragment.tv_city: TextView get() = requireView().findViewById(R.id.tv_city)
val Fragment.tv_job_intention: TextView get() = requireView().findViewById(R.id.tv_job_intention)
