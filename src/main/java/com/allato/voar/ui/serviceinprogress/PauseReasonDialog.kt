/*
 * Collects a pause reason in a full-screen dialog and passes it to the host activity through a
 * callback interface. The companion's show adds a new instance under a fixed tag. onAttach takes
 * the listener only if the activity implements the interface, and onDetach clears it so the dialog
 * keeps no activity reference. The pause button checks the field before sending, and a text
 * watcher restores normal styling after any edit.
 */
package com.allato.voar.ui.serviceinprogress

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.allato.voar.R

/**
 * Full-screen form whose required pause reason is handed to the host activity.
 */
class PauseReasonDialog : DialogFragment() {

    /**
     * The reason passed here is never empty, because the pause button checks the field before
     * calling.
     */
    interface PauseDialogListener {
        fun onPauseServiceClicked(reason: String)
    }

    companion object {
        fun show(
            manager: FragmentManager
        ) {
            val dialog = PauseReasonDialog()
            dialog.show(manager, "pause-reason-dialog")
        }
    }

    /**
     * Stays null when the activity does not implement the interface; pressing pause then only
     * dismisses and the reason is dropped.
     */
    private var listener: PauseDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checks the activity, not a parent fragment, so a fragment hosting this dialog never
        // becomes the listener.
        if (requireActivity() is PauseDialogListener) {
            listener = requireActivity() as PauseDialogListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pause_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.pausar_atendimento_caps)

        requireView().findViewById<Button>(R.id.buttonBack).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(R.id.buttonPause).setOnClickListener {
            // Nothing is sent while the reason is empty; the dialog stays open with the field marked.
            val reason = requireView().findViewById<EditText>(R.id.editTextReason)
            // Only a zero-length field fails; a reason of two spaces has length 2 and is sent.
            if (reason.text.isEmpty()) {
                reason.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_error_edit_text)
                reason.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.error))
            } else {
                listener?.onPauseServiceClicked(reason.text.toString())
                dismiss()
            }
        }

        // Any edit, even deleting everything, clears the error look; emptiness is checked again
        // only on the next pause click.
        requireView().findViewById<EditText>(R.id.editTextReason).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val reason = requireView().findViewById<EditText>(R.id.editTextReason)
                reason.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_edit_text)
                reason.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.textGray))
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}
