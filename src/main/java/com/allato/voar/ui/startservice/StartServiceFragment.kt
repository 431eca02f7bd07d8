/*
 * Collects a contact name and phone number, validates them and saves them through PrefsUser, then
 * asks the host activity, reached as IMainActivityView, to move to the address confirmation
 * screen. The phone field's formatting follows the country code field: a watcher on the code turns
 * its digits into a region and calls updatePhoneNumberFormatter, which swaps the phone watcher and
 * reformats the text. Every field resets its error styling on edit, and validate marks the first
 * field that fails. All views are looked up through requireView, so setup must run after the view
 * exists.
 */
package com.allato.voar.ui.startservice

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.allato.voar.R
import com.allato.voar.model.DataItem
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.common.NavigatorController
import com.allato.voar.ui.main.IMainActivityView
import com.allato.voar.ui.main.Screen
import com.allato.voar.util.Mask
import com.allato.voar.util.PhoneUtils
import com.allato.voar.util.Utils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StartServiceFragment : Hilt_StartServiceFragment(), IStartServiceView {

    @Inject
    lateinit var prefsUser: PrefsUser

    @Inject
    lateinit var navigationController: NavigatorController

    @Inject
    lateinit var phoneUtils: PhoneUtils

    /**
     * Set in onAttach from the host context; every click handler below relies on it, so it cannot
     * be read before attach.
     */
    private lateinit var listener: IMainActivityView

    /**
     * The phone formatter now attached, kept so updatePhoneNumberFormatter can detach it before
     * adding the next; without that, two formatters would rewrite the same text.
     */
    private var phoneNumberWatcher: TextWatcher? = null
    private var countryCodeWatcher: TextWatcher? = null

    companion object {
        fun create(): StartServiceFragment {
            return StartServiceFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement IMainActivityView; any other host makes this cast throw
        // ClassCastException during attach.
        listener = context as IMainActivityView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reports this screen to Firebase Analytics under the name "Iniciar Atendimento" each time
        // the fragment is created.
        FirebaseAnalytics.getInstance(activity!!).setCurrentScreen(activity!!, "Iniciar Atendimento", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_start_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here rather than in onCreateView because initButtonListeners reads everything
        // through requireView, which throws until the view has been returned.
        initButtonListeners()
    }

    private fun initButtonListeners() {
        requireView().findViewById<Button>(R.id.buttonStart).setOnClickListener {
            // Nothing is saved or navigated unless every field passes validate; a failure only
            // restyles one field.
            if (validate()) {
                Utils.hideKeyboard(requireContext(), requireView().findViewById(R.id.editTextName))
                // Name and unformatted phone are saved before onNextClick, so they are stored
                // when the host moves on.
                prefsUser.saveUsername(requireView().findViewById<EditText>(R.id.editTextName).text.toString())
                prefsUser.saveUserPhone(
                    phoneUtils.unformattedPhone(
                        requireView().findViewById<EditText>(R.id.editTextPhoneCountryCode).text.toString(),
                        requireView().findViewById<EditText>(R.id.editTextPhoneNumber).text.toString()
                    )
                )
                listener.onNextClick(Screen.CONFIRM_ADDRESS)
            }
        }

        requireView().findViewById<Button>(R.id.buttonBack).setOnClickListener {
            Utils.hideKeyboard(requireContext(), requireView().findViewById(R.id.editTextName))
            listener.onBackClick()
        }

        val countryCode = phoneUtils.detectPhoneCountryCode()
        val phoneCountryCode = phoneUtils.getCountryCodeForRegionCode(countryCode)

        requireView().findViewById<EditText>(R.id.editTextName).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit undoes the styling showFieldError applied, so an error mark lasts only
                // until the user types in that field.
                clearError(requireView().findViewById(R.id.editTextName))
            }
        })

        // This first pass uses the detected region directly, before the watchers below exist; the
        // country code text set at the end of this method then drives the formatter through its
        // own watcher.
        updatePhoneNumberFormatter(countryCode)

        requireView().findViewById<EditText>(R.id.editTextPhoneNumber).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                clearError(requireView().findViewById(R.id.editTextPhoneNumber))
            }
        })

        requireView().findViewById<EditText>(R.id.editTextPhoneCountryCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                clearError(requireView().findViewById(R.id.editTextPhoneCountryCode))
            }
        })

        // Watchers on this field run in the order they were added: error reset, this mask, then
        // the region update below.
        countryCodeWatcher = Mask.applyCountryCodeMask(requireView().findViewById(R.id.editTextPhoneCountryCode))
            .also {
                requireView().findViewById<EditText>(R.id.editTextPhoneCountryCode).addTextChangedListener(it)
            }

        // Adiciona listener que atualiza o formatador de número quando o código do país mudar
        requireView().findViewById<EditText>(R.id.editTextPhoneCountryCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Keeps only digits, so "+55" gives 55. An empty field, or digits too many for an
                // Int, gives 0, which is still passed to getRegionCodeForCountryCode.
                val countryCodeDigits = s?.filter { it.isDigit() }?.toString()
                val countryCodeInt = countryCodeDigits?.toIntOrNull() ?: 0
                val newRegion = phoneUtils.getRegionCodeForCountryCode(countryCodeInt)
                updatePhoneNumberFormatter(newRegion)
            }
        })

        // Setting the text fires the three watchers above, so any error styling on the field is
        // cleared and the phone formatter is rebuilt for the region of this code.
        requireView().findViewById<EditText>(R.id.editTextPhoneCountryCode).setText(phoneCountryCode.toString())
    }

    /**
     * "BR" gets Mask's phone mask and any other region code gets the platform
     * PhoneNumberFormattingTextWatcher for that region. For example, switching to "BR" with "(11)
     * 2345-6789" typed removes the old watcher, adds the mask and rewrites the field as
     * "1123456789", so the mask formats it from plain digits.
     */
    private fun updatePhoneNumberFormatter(regionCode: String) {
        // Remove watcher anterior se existir
        phoneNumberWatcher?.let { oldWatcher ->
            requireView().findViewById<EditText>(R.id.editTextPhoneNumber).removeTextChangedListener(oldWatcher)
        }

        // Cria e aplica novo watcher baseado no região
        phoneNumberWatcher = if (regionCode == "BR") {
            // Formato brasileiro com máscara específica
            Mask.applyPhoneNumberMask(requireView().findViewById(R.id.editTextPhoneNumber))
        } else {
            // Formato internacional
            PhoneNumberFormattingTextWatcher(regionCode)
        }

        requireView().findViewById<EditText>(R.id.editTextPhoneNumber).addTextChangedListener(phoneNumberWatcher)

        // Força reformatação do texto atual
        val currentText = requireView().findViewById<EditText>(R.id.editTextPhoneNumber).text.toString()
        // Clearing first and then setting plain digits makes the new watcher format the number
        // from scratch instead of working on the previous region's punctuation.
        val digitsOnly = currentText.filter { it.isDigit() }
        requireView().findViewById<EditText>(R.id.editTextPhoneNumber).setText("")
        requireView().findViewById<EditText>(R.id.editTextPhoneNumber).setText(digitsOnly)

        // Atualiza dica
        phoneUtils.getPhoneNumberHint(regionCode)?.let {
            // The hint stays as it was when getPhoneNumberHint returns null.
            requireView().findViewById<EditText>(R.id.editTextPhoneNumber).hint = it
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field is marked per
     * click. The name only has to be non-empty, so spaces pass. The phone must keep at least 8
     * characters after Mask.unformatPhone, so a number that unformats to 7 characters is rejected
     * even though the field is not empty.
     */
    private fun validate(): Boolean {
        if (requireView().findViewById<EditText>(R.id.editTextName).text.isEmpty()) {
            showFieldError(requireView().findViewById(R.id.editTextName))
            return false
        }
        if (requireView().findViewById<EditText>(R.id.editTextPhoneCountryCode).text.toString().isEmpty()) {
            showFieldError(requireView().findViewById(R.id.editTextPhoneCountryCode))
            return false
        }
        if (requireView().findViewById<EditText>(R.id.editTextPhoneNumber).text.toString().isEmpty()) {
            showFieldError(requireView().findViewById(R.id.editTextPhoneNumber))
            return false
        }
        if (Mask.unformatPhone(requireView().findViewById<EditText>(R.id.editTextPhoneNumber).text.toString()).length < 8) {
            showFieldError(requireView().findViewById(R.id.editTextPhoneNumber))
            return false
        }
        return true
    }

    /**
     * Swaps the background drawable and hint color; clearError restores the normal pair, so the
     * two methods must change together when styles change.
     */
    private fun showFieldError(editText: EditText) {
        editText.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_error_edit_text)
        editText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.error))
    }

    private fun clearError(editText: EditText) {
        editText.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_edit_text)
        editText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.textGrayLight))
    }

    /**
     * Sends the user to login and finishes the host activity, so back navigation cannot return to
     * this screen.
     */
    override fun unauthorized() {
        navigationController.navigateToLogin(activity!!)
        activity?.finish()
    }

    override fun updateData(data: DataItem) {
        // Writes only the address line, leaving the typed name and phone untouched.
        requireView().findViewById<TextView>(R.id.textViewAddress).text = data.placeDescription.toString()
    }
}
