/*
 * Builds and shows a full-width modal dialog from an optional icon, title, message and up to two
 * buttons, all configured through the nested Builder. The Builder collects nullable settings and
 * passes them to the private constructor in show(). onCreate then fills the dialog_alert layout
 * and hides each view whose setting is null. A service status, when given, restyles both buttons.
 * Button clicks go to the listener interfaces together with the dialog itself, so callers can
 * dismiss it.
 */
package com.allato.voar.ui.alertdialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.allato.voar.R
import com.allato.voar.ui.services.constants.ServiceStatus

/**
 * The constructor is private, so instances come only from Builder.show(). A null argument means
 * that part is hidden or left at its default.
 */
class VoarAlertDialog private constructor(
    context: Context,
    private val icon: Int?,
    private val title: Int?,
    private val msg: Int?,
    private val primaryButtonTitle: Int?,
    private val secondaryButtonTitle: Int?,
    private val listenerPrimaryButton: OnClickListenerPrimaryButton?,
    private val listenerSecondaryButton: OnClickListenerSecondaryButton?,
    private val cancelable: Boolean?,
    private val status: Int?,
    private val txtMsg: String?
) : Dialog(context) {

    /**
     * Views are looked up only after setContentView, so that call must come first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_alert)

        // A MATCH_PARENT width with a WRAP_CONTENT height stretches the dialog across the
        // available width and makes it only as tall as its contents.
        window!!.let {
            val params = it.attributes
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            window!!.attributes = params
        }

        icon?.let { findViewById<ImageView>(R.id.dialogIcon).setImageResource(icon) }
            ?: findViewById<ImageView>(R.id.dialogIcon).setVisibility(View.GONE)

        title?.let { findViewById<TextView>(R.id.dialogTitle).setText(title) }
            ?: findViewById<TextView>(R.id.dialogTitle).setVisibility(View.GONE)

        // A string resource message takes priority over a plain text message, and with neither set
        // the message view is hidden. For example, withMsg(id) plus withTextMsg("x") shows the
        // resource text.
        msg?.let { findViewById<TextView>(R.id.dialogMsg).setText(msg) }
            ?: txtMsg?.let { findViewById<TextView>(R.id.dialogMsg).setText(txtMsg) }
            ?: findViewById<TextView>(R.id.dialogMsg).setVisibility(View.GONE)

        primaryButtonTitle?.let { findViewById<Button>(R.id.dialogPrimaryButton).setText(primaryButtonTitle) }
            ?: findViewById<Button>(R.id.dialogPrimaryButton).setVisibility(View.GONE)

        secondaryButtonTitle?.let { findViewById<Button>(R.id.dialogSecondaryButton).setText(secondaryButtonTitle) }
            ?: findViewById<Button>(R.id.dialogSecondaryButton).setVisibility(View.GONE)

        // When cancelable was never set, the Dialog keeps its own default.
        cancelable?.let { setCancelable(cancelable) }

        // Service status 8 switches the buttons to the orange style
        status?.let {
            // Any status other than ServiceStatus.PAUSED gets the green button background and
            // accent-colored secondary text. With no status at all, both buttons keep their layout
            // styling.
            val primaryButton = findViewById<Button>(R.id.dialogPrimaryButton)
            primaryButton.background = when (status) {
                ServiceStatus.PAUSED -> ResourcesCompat.getDrawable(primaryButton.resources, R.drawable.shape_orange_button_filled, null)
                else -> ResourcesCompat.getDrawable(primaryButton.resources, R.drawable.shape_green_button, null)
            }

            val secondaryButton = findViewById<Button>(R.id.dialogSecondaryButton)
            secondaryButton.setTextColor(
                when (status) {
                    ServiceStatus.PAUSED -> secondaryButton.resources.getColor(R.color.orange)
                    else -> secondaryButton.resources.getColor(R.color.colorAccent)
                }
            )
        }

        // Listeners are optional, so a click with no listener does nothing. The dialog is not
        // dismissed here, so a listener must call dismiss() itself if needed.
        findViewById<Button>(R.id.dialogPrimaryButton).setOnClickListener { listenerPrimaryButton?.onClick(this) }

        findViewById<Button>(R.id.dialogSecondaryButton).setOnClickListener { listenerSecondaryButton?.onClick(this) }
    }

    /**
     * Each setter stores one value and returns the same Builder so calls can be chained. Calling a
     * setter twice keeps the last value.
     */
    class Builder(private val context: Context) {

        private var icon: Int? = null
        private var title: Int? = null
        private var msg: Int? = null
        private var txtMsg: String? = null
        private var primaryButtonTitle: Int? = null
        private var secondaryButtonTitle: Int? = null
        private var listenerPrimaryButton: OnClickListenerPrimaryButton? = null
        private var listenerSecondaryButton: OnClickListenerSecondaryButton? = null
        private var cancelable: Boolean? = null
        private var status: Int? = null

        fun withIcon(@DrawableRes icon: Int) = also { this.icon = icon }
        fun withTitle(@StringRes title: Int) = also { this.title = title }
        fun withMsg(@StringRes msg: Int) = also { this.msg = msg }
        fun withTextMsg(textMsg: String) = also { this.txtMsg = textMsg }
        /**
         * This takes a nullable id, so passing null hides the primary button again.
         */
        fun primaryButtonTitle(title: Int?) = also {
            this.primaryButtonTitle = title
        }

        fun secondaryButtonTitle(title: Int?) = also {
            this.secondaryButtonTitle = title
        }

        fun setOnClickListenerPrimaryButton(listener: OnClickListenerPrimaryButton) =
            also { this.listenerPrimaryButton = listener }

        fun cancelable(cancelable: Boolean) = also { this.cancelable = cancelable }

        fun setOnClickListenerSecondaryButton(listener: OnClickListenerSecondaryButton) =
            also { this.listenerSecondaryButton = listener }

        /**
         * The status only affects button colors; onCreate compares it with ServiceStatus.PAUSED.
         */
        fun setServiceStatus(status: Int) = also { this.status = status }

        /**
         * Each call builds and shows a new dialog and returns it.
         */
        fun show() = VoarAlertDialog(
            context, icon, title, msg, primaryButtonTitle, secondaryButtonTitle,
            listenerPrimaryButton, listenerSecondaryButton, cancelable, status, txtMsg
        ).also { it.show() }
    }

    /**
     * Each button has its own interface, and each callback receives the dialog that was clicked.
     */
    interface OnClickListenerPrimaryButton {
        fun onClick(dialog: VoarAlertDialog)
    }

    interface OnClickListenerSecondaryButton {
        fun onClick(dialog: VoarAlertDialog)
    }
}
