/*
 * Lets the user pick an address by typing a query and returns the chosen place to the caller.
 * Typed text is filtered, debounced and sent through SearchAddressViewModel, and the predictions
 * that come back fill the list. Tapping a prediction geocodes it and finishes with its description
 * and, when found, its coordinates. On start it checks the location providers. With none on, a
 * dialog sends the user to settings and the check runs again on return. Otherwise one device fix
 * biases the search, falling back to the location string passed in.
 */
package com.allato.voar.ui.searchaddress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxbinding2.widget.RxTextView
import com.allato.voar.R
import com.allato.voar.model.googleplaces.PredictionsItem
import com.allato.voar.ui.alertdialog.VoarAlertDialog
import com.allato.voar.ui.searchaddress.adapter.SearchAddressAdapter
import dagger.hilt.android.AndroidEntryPoint
import io.nlopez.smartlocation.SmartLocation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class SearchAddressActivity : Hilt_SearchAddressActivity() {

    /**
     * Search centre taken from the "location" extra; used only while no device fix has arrived.
     */
    private var location: String? = null
    /**
     * Filled asynchronously by the one-shot fix; once non-null it takes precedence over the extra.
     */
    private var userLocation: LatLng? = null

    private val searchAddressViewModel: SearchAddressViewModel by viewModels()

    private var querySearchDisposable: Disposable? = null

    private val places = mutableListOf<PredictionsItem>()
    /**
     * The adapter starts from this list and is refreshed with each response's predictions.
     */
    private val adapter = SearchAddressAdapter(R.layout.item_place, places)

    companion object {
        const val REQUEST_CODE = 126
        // Matched in onActivityResult to re-run the provider check after the settings screen
        // closes.
        const val REQUEST_ENABLE_LOCATION = 127

        fun newIntent(context: Context, location: String): Intent {
            val intent = Intent(context, SearchAddressActivity::class.java)
            // The key must match the one read in onCreate.
            intent.putExtra("location", location)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_address)

        location = intent.getStringExtra("location")

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        title = ""
        findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.confirmar_endereco)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupRecyclerView()
        initDebounceQuerySearch()
        verifyServicesLocation()
    }

    private fun verifyServicesLocation() {
        if (!SmartLocation.with(this).location().state().isAnyProviderAvailable) {
            VoarAlertDialog.Builder(this)
                    .withIcon(R.drawable.ic_alert_warning_sign)
                    .withTitle(R.string.ativar_localizacao)
                    .withMsg(R.string.msg_ativar_localizacao)
                    .cancelable(false)
                    .primaryButtonTitle(R.string.ativar)
                    .setOnClickListenerPrimaryButton(object : VoarAlertDialog.OnClickListenerPrimaryButton {
                        override fun onClick(dialog: VoarAlertDialog) {
                            dialog.dismiss()
                            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_ENABLE_LOCATION)
                        }
                    }).show()
        } else {
            // Delivers a single position; searches made before it arrives use the extra instead.
            SmartLocation.with(this).location().oneFix().start { location -> userLocation = LatLng(location.latitude, location.longitude) }
        }
    }

    private fun initDebounceQuerySearch() {
        // Worked example: "Rua" (3 chars) is dropped by the filter, while "Rua A" passes. If no
        // change follows within 300 ms, it is emitted and sent as "Rua+A", with the centre
        // formatted "lat, lng" and radius "200000" (a string, as the API method takes it).
        querySearchDisposable = RxTextView.textChanges(findViewById<EditText>(R.id.edtSearchAddress))
                .filter { charSequence -> charSequence.length > 3 }
                .debounce(300, TimeUnit.MILLISECONDS)
                .map { charSequence -> charSequence.toString() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { string ->
                    val searchLocation = userLocation?.let { "${it.latitude}, ${it.longitude}" } ?: location!!
                    // The returned LiveData delivers the places response, and its predictions list
                    // (possibly null) replaces the adapter's data.
                    searchAddressViewModel.getPlacesByQuery(getString(R.string.MAPS_WEB_API_KEY), string.replace(" ", "+"), searchLocation, "200000")
                            .observe(this, Observer { place ->
                                adapter.setNewData(place?.predictions)
                            })
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored, so if providers are still off the dialog appears again.
        if (requestCode == REQUEST_ENABLE_LOCATION) {
            verifyServicesLocation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The search stream and a location fix still awaited end with the screen.
        querySearchDisposable?.dispose()
        SmartLocation.with(this).location().stop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar arrow acts as back, so no result is set and the caller receives
            // RESULT_CANCELED.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        findViewById<RecyclerView>(R.id.rvAddressSugestions).layoutManager = manager
        findViewById<RecyclerView>(R.id.rvAddressSugestions).adapter = adapter
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val place: PredictionsItem = adapter.getItem(position) as PredictionsItem
                // Geocoding tries the full description first and falls back to the secondary text
                // only if that yields null.
                var address = searchAddressViewModel.getAddressByPlaceName(place.description)
                val intent = Intent()
                // The place text is always returned, but lat/lng extras are added only when one of
                // the lookups found an address.
                intent.putExtra("place", place.description)
                if (address == null)
                    address = searchAddressViewModel.getAddressByPlaceName(place.structuredFormatting?.secondaryText)

                address?.let {
                    intent.putExtra("lat", it.latitude)
                    intent.putExtra("lng", it.longitude)
                }

                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }
}
