// Hand-written replacement for kotlin-android-extensions' synthetic properties (layout activity_main).
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.allato.voar.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTitle: TextView get() = findViewById(R.id.toolbarTitle)
val Activity.mainViewPager: ViewPager get() = findViewById(R.id.mainViewPager)

/**
 * The services page's view, looked up in the activity's hierarchy: null while that page's view is
 * not attached, as the extensions gave it (no null assertion), which is what MainActivity's null
 * checks test.
 */
val Activity.swipeRefreshServices: SwipeRefreshLayout get() = viewOrNull(R.id.swipeRefreshServices)

@Suppress("UNCHECKED_CAST")
private fun <T> Activity.viewOrNull(id: Int): T = findViewById<View>(id) as T
