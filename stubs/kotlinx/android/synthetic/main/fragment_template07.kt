// Stand-in for Kotlin Android Extensions' synthetic views of layout fragment_template07.
package kotlinx.android.synthetic.main.fragment_template07

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.talletec.resume.make.R

/**
 * Without a fragment view, requireView throws here, whereas the plugin's property gives null.
 */
val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
val Fragment.container: View get() = requireView().findViewById(R.id.layout_container)
val Fragment.iv_avatar: ImageView get() = requireView().findViewById(R.id.iv_avatar)
val Fragment.tv_name: TextView get() = requireView().findViewById(R.id.tv_name)
val Fragment.tv_mobile: TextView get() = requireView().findViewById(R.id.tv_mobile)
val Fragment.tv_city: TextView get() = requireView().findViewById(R.id.tv_city)
val Fragment.tv_email: TextView get() = requireView().findViewById(R.id.tv_email)
val Fragment.tv_education: TextView get() = requireView().findViewById(R.id.tv_education)
val Fragment.tv_job_intention: TextView get() = requireView().findViewById(R.id.tv_job_intention)
