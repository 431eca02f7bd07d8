// Hand-written replacement for kotlin-android-extensions' synthetic properties (layout activity_init_service).
package kotlinx.android.synthetic.main.activity_init_service

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.Chronometer
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.allato.voar.R

/**
 * Each property looks the view up again in the activity's content view on every access. When the
 * id is absent, the non-null return type makes the getter throw instead of returning null, and a
 * view of another class fails the cast.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * toolbar and toolbarTitle share their names with the activity_main file's properties and look up
 * the same ids; the caller's import decides which package's version is used.
 */
val Activity.toolbarTitle: TextView get() = findViewById(R.id.toolbarTitle)
/**
 * Typed as a plain View, so any widget class with this id is accepted.
 */
val Activity.loadingServiceInProgress: View get() = findViewById(R.id.loadingServiceInProgress)
val Activity.containerLoadingEta: View get() = findViewById(R.id.containerLoadingEta)
val Activity.caseETA: TextView get() = findViewById(R.id.caseETA)
val Activity.containerServiceInProgress: View get() = findViewById(R.id.containerServiceInProgress)
val Activity.caseIdMercuriusCase: TextView get() = findViewById(R.id.caseIdMercuriusCase)
val Activity.caseAddress: TextView get() = findViewById(R.id.caseAddress)
val Activity.caseCustomerName: TextView get() = findViewById(R.id.caseCustomerName)
val Activity.casePlate: TextView get() = findViewById(R.id.casePlate)
val Activity.caseVehicle: TextView get() = findViewById(R.id.caseVehicle)
val Activity.caseContainerButtons: View get() = findViewById(R.id.caseContainerButtons)
val Activity.caseContainerInitService: View get() = findViewById(R.id.caseContainerInitService)
val Activity.caseChronometer: Chronometer get() = findViewById(R.id.caseChronometer)
val Activity.btNotifyDelay: Button get() = findViewById(R.id.btNotifyDelay)
val Activity.btRefuseService: Button get() = findViewById(R.id.btRefuseService)
/**
 * Typed as TextView although named as a button, so the layout may declare a TextView or any
 * subclass of it, such as Button.
 */
val Activity.btChangeLocation: TextView get() = findViewById(R.id.btChangeLocation)
val Activity.btInitFinalizeService: Button get() = findViewById(R.id.btInitFinalizeService)
val Activity.btPauseService: Button get() = findViewById(R.id.btPauseService)
