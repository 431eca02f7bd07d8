// Hand-written replacement for kotlin-android-extensions' synthetic properties (layout fragment_services).
package kotlinx.android.synthetic.main.fragment_services

import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.allato.voar.R

/**
 * Each getter searches the fragment's view anew. requireView throws IllegalStateException before
 * the view is created or after it is destroyed, unlike the activity_main version, which yields
 * null.
 */
val Fragment.swipeRefreshServices: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefreshServices)
val Fragment.btSelectServices: Button get() = requireView().findViewById(R.id.btSelectServices)
val Fragment.rvServices: RecyclerView get() = requireView().findViewById(R.id.rvServices)
