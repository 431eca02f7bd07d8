// Hand-written replacement for kotlin-android-extensions' synthetic properties (layout activity_login).
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import com.allato.voar.R

val Activity.buttonDoLogin: Button get() = findViewById(R.id.buttonDoLogin)
