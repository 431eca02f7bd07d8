/*
 * Full-screen dialog that collects five text fields needed to finish a service and hands them to
 * the host activity as a ServiceData. The host activity receives results only if it implements
 * FinishDialogListener, which is looked up once when the dialog attaches. The Finish button
 * validates the fields in a fixed order, marks the first empty one and stays open; once all are
 * filled it sends the data and then dismisses. Typing in a marked field restores its normal look,
 * and the Back button notifies the listener and dismisses without validating.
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
import com.allato.voar.model.ServiceData

class FinishServiceDialog : DialogFragment() {

    /**
     * Callbacks the host activity implements to learn whether the dialog was backed out of or
     * finished with data.
     */
    interface FinishDialogListener {
        fun onDialogDismissed()
        fun onFinishServiceClicked(data: ServiceData)
    }

    companion object {
        /**
         * Takes no arguments, so the dialog always starts with empty fields; the tag identifies it
         * in the fragment manager.
         */
        fun show(
            manager: FragmentManager
        ) {
            val dialog = FinishServiceDialog()
            dialog.show(manager, "finish-service-dialog")
        }
    }

    /**
     * Stays null when the activity does not implement the interface and after detach; every call
     * uses a safe call, so the buttons still dismiss without a listener.
     */
    private var listener: FinishDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the activity is checked, so a parent fragment that implements the interface is
        // never found.
        if (requireActivity() is FinishDialogListener) {
            listener = requireActivity() as FinishDialogListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the activity reference so the detached dialog does not keep it.
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, which is why it happens here and not
        // in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached to the container here because DialogFragment adds it itself.
        return inflater.inflate(R.layout.dialog_finish_sevice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.finalizar_atendimento_caps)

        requireView().findViewById<Button>(R.id.buttonBack).setOnClickListener {
            listener?.onDialogDismissed()
            dismiss()
        }

        // When validation fails, isValid has already marked a field and the dialog stays open for
        // correction.
        requireView().findViewById<Button>(R.id.buttonFinish).setOnClickListener {
            if (isValid()) {
                // Text is read at click time and passed as is, without trimming, so a field
                // holding only spaces counts as filled.
                listener?.onFinishServiceClicked(
                    ServiceData(
                        displacement = requireView().findViewById<EditText>(R.id.editTextDistance).text.toString(),
                        vehicleModel = requireView().findViewById<EditText>(R.id.editTextVehicle).text.toString(),
                        causeService = requireView().findViewById<EditText>(R.id.editTextMotive).text.toString(),
                        completionService = requireView().findViewById<EditText>(R.id.editTextConclusion).text.toString(),
                        notesService = requireView().findViewById<EditText>(R.id.editTextObservation).text.toString()
                    )
                )
                // Dismissing after the callback means the listener gets the data while the dialog
                // still exists.
                dismiss()
            }
        }

        // Any edit restores the normal style, even one that empties the field; the error returns
        // only on the next Finish click.
        requireView().findViewById<EditText>(R.id.editTextDistance).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                clearError(requireView().findViewById(R.id.editTextDistance))
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<EditText>(R.id.editTextVehicle).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                clearError(requireView().findViewById(R.id.editTextVehicle))
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<EditText>(R.id.editTextMotive).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                clearError(requireView().findViewById(R.id.editTextMotive))
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<EditText>(R.id.editTextConclusion).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                clearError(requireView().findViewById(R.id.editTextConclusion))
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<EditText>(R.id.editTextObservation).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                clearError(requireView().findViewById(R.id.editTextObservation))
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    // Marks the first empty field and reports whether all fields are filled.
    private fun isValid(): Boolean {
        // The check order decides which field is marked: if distance and motive are both empty,
        // only distance is marked and motive keeps its current style.
        if (requireView().findViewById<EditText>(R.id.editTextDistance).text.isEmpty()) {
            showFieldError(requireView().findViewById(R.id.editTextDistance))
            return false
        }

        if (requireView().findViewById<EditText>(R.id.editTextVehicle).text.isEmpty()) {
            showFieldError(requireView().findViewById(R.id.editTextVehicle))
            return false
        }

        if (requireView().findViewById<EditText>(R.id.editTextMotive).text.isEmpty()) {
            showFieldError(requireView().findViewById(R.id.editTextMotive))
            return false
        }

        if (requireView().findViewById<EditText>(R.id.editTextConclusion).text.isEmpty()) {
            showFieldError(requireView().findViewById(R.id.editTextConclusion))
            return false
        }

        if (requireView().findViewById<EditText>(R.id.editTextObservation).text.isEmpty()) {
            showFieldError(requireView().findViewById(R.id.editTextObservation))
            return false
        }

        return true
    }

    /**
     * The hint is recoloured as well as the background, because a marked field is empty and only
     * its hint is visible.
     */
    private fun showFieldError(editText: EditText) {
        editText.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_error_edit_text)
        editText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.error))
    }

    /**
     * Applied on every edit whether or not the field was marked, which resets it to the default
     * drawable and gray hint.
     */
    private fun clearError(editText: EditText) {
        editText.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_edit_text)
        editText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.textGray))
    }
}
