/*
 * Lets the user confirm a service address on a map and then starts the service. initializeMap
 * clears the per-item state and waits for the map. It takes a given user location, or the first
 * one from the location stream, and geocodes the item's place description. Dragging the map or
 * picking a search result geocodes that point and moves the address text and serviceLatLng to it.
 * Confirming traces a driving route from userLocation to serviceLatLng and then calls
 * updateServiceAddress, bindServiceTracking and, unless the host is changing the address,
 * initService, each one only after the previous SUCCESS. The flow ends by starting
 * FloatingWidgetService, opening Maps navigation and finishing the activity.
 */
package com.allato.voar.ui.confirmaddress

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.directions.route.AbstractRouting
import com.directions.route.Route
import com.directions.route.RouteException
import com.directions.route.Routing
import com.directions.route.RoutingListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import com.allato.voar.R
import com.allato.voar.extensions.longToast
import com.allato.voar.extensions.shortToast
import com.allato.voar.locale.LocaleUtil
import com.allato.voar.model.DataItem
import com.allato.voar.model.ServiceAddressBind
import com.allato.voar.model.ServiceTrackingBind
import com.allato.voar.model.exception.NotFoundError
import com.allato.voar.model.googlegeocoding.ResultsItem
import com.allato.voar.network.Status
import com.allato.voar.services.FloatingWidgetService
import com.allato.voar.sharedpreferences.LocaleStorage
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.alertdialog.VoarAlertDialog
import com.allato.voar.ui.common.LocationStateHolder
import com.allato.voar.ui.common.NavigatorController
import com.allato.voar.ui.main.IMainActivityView
import com.allato.voar.ui.searchaddress.SearchAddressActivity
import com.allato.voar.ui.services.constants.NotificationType
import com.allato.voar.ui.services.constants.ServiceStatus
import com.allato.voar.ui.services.constants.TrackingType
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

/**
 * Hilt injects the four lateinit fields below. listener is set in onAttach, and the cast there
 * throws ClassCastException unless the host activity implements IMainActivityView.
 */
@AndroidEntryPoint
class ConfirmAddressFragment : Hilt_ConfirmAddressFragment(), IConfirmAddressView {

    /**
     * The view model is scoped to this fragment, so it lives as long as the fragment does and not
     * as long as the activity.
     */
    private val confirmAddressViewModel by viewModels<ConfirmAddressViewModel>()

    @Inject
    lateinit var navigationController: NavigatorController

    @Inject
    lateinit var localeStorage: LocaleStorage

    @Inject
    lateinit var locationStateHolder: LocationStateHolder

    @Inject
    lateinit var prefsUser: PrefsUser

    /**
     * It is assigned in onViewCreated. getGoogleMap reads it, so initializeMap's coroutine must
     * not reach getGoogleMap before the view exists.
     */
    private lateinit var mapFragment: SupportMapFragment

    internal lateinit var googleMap: GoogleMap

    /**
     * It is set by initializeMap or onLocationUpdated. It is the route origin, the START_POINT
     * tracking position and the fallback point for geocoding. Only the search button checks
     * isInitialized before reading it.
     */
    internal lateinit var userLocation: LatLng

    /**
     * It holds the place name returned by the search screen. updateLocationInfos shows it once in
     * place of the geocoded formattedAddress and then clears it.
     */
    private var place: String? = null

    /**
     * It is kept so that onStop and onRoutingSuccess can cancel the running route request.
     */
    private var routing: Routing? = null

    private var alertDialog: VoarAlertDialog? = null

    /**
     * It is the subscription to the first location update. It is replaced in initializeMap and
     * disposed in onStop.
     */
    internal var locationTrackingDisposable: Disposable? = null

    /**
     * A null value makes the next camera update zoom to 14. Any other value makes updateCamera
     * keep the map's current zoom.
     */
    internal var zoomCamera: Float? = null

    /**
     * This is the chosen service point. It is null from the start of initializeMap until a geocode
     * succeeds, and startService goes ahead only when it is non-null.
     */
    internal var serviceLatLng: LatLng? = null

    /**
     * While this is true, lookup errors open dialogs. Once it is false they only show toasts. It
     * is cleared by either error dialog and after the first camera update.
     */
    private var firstAccess = true

    private var btDialogInitService: Button? = null

    private var addressNotFound: Boolean = false

    /**
     * It is set by initializeMap. initService reads its status with !!, and the routing callbacks
     * re-geocode its placeDescription.
     */
    internal var item: DataItem? = null

    /**
     * Only camera moves started by a gesture set this flag. The idle listener reads it and clears
     * it, so animateCamera and moveCamera calls never start a geocode.
     */
    private var isDragging = false

    private lateinit var listener: IMainActivityView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as IMainActivityView
    }

    companion object {
        fun create(): ConfirmAddressFragment {
            return ConfirmAddressFragment()
        }
    }

    /**
     * Logs the screen name to Firebase Analytics when the fragment is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireActivity()).setCurrentScreen(
            requireActivity(),
            "Confirmar endereço",
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_confirm_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtonListeners()
        // After recreation the child map fragment already exists under this tag. Reusing it avoids
        // adding a second map to containerMap.
        val mapFragment =
            childFragmentManager.findFragmentByTag("mapFragment") as SupportMapFragment?
        if (mapFragment == null) {
            this.mapFragment = SupportMapFragment()
            val ft = childFragmentManager.beginTransaction()
            ft.add(R.id.containerMap, this.mapFragment, "mapFragment")
            ft.commit()
            // Runs the add transaction at once, so mapFragment is attached before any later
            // getMapAsync call.
            childFragmentManager.executePendingTransactions()
        } else {
            this.mapFragment = mapFragment
        }
    }

    private fun initButtonListeners() {
        requireView().findViewById<ImageView>(R.id.btSearchAddress)
            .setOnClickListener {
                // Until the first location is handled there is no search centre. The text is
                // "lat, lng".
                if (!::userLocation.isInitialized) {
                    requireActivity().shortToast(getString(R.string.falha_identificar_posicao))
                    return@setOnClickListener
                }
                val latLngCoordinates = StringBuilder()
                    .append(userLocation.latitude)
                    .append(", ")
                    .append(userLocation.longitude)
                    .toString()
                // The same request code is checked in onActivityResult.
                startActivityForResult(
                    SearchAddressActivity.newIntent(
                        requireContext(),
                        latLngCoordinates
                    ), SearchAddressActivity.REQUEST_CODE
                )
            }
        requireView().findViewById<Button>(R.id.btConfirmAddress)
            .setOnClickListener {
                // The address text is empty until updateLocationInfos fills it, so a tap does
                // nothing before a lookup has succeeded.
                val txtInfosAddress = requireView().findViewById<TextView>(R.id.txtConfirmAddress).text
                if (txtInfosAddress.isNotEmpty()) {
                    startService()
                }
            }
    }

    /**
     * Disabling the button and showing the wait text blocks repeated taps while the route and the
     * three network steps run. loadFinished re-enables the button on errors.
     */
    private fun startService() {
        if (serviceLatLng != null) {
            requireView().findViewById<Button>(R.id.btConfirmAddress)
                .isEnabled = false
            requireView().findViewById<Button>(R.id.btConfirmAddress).text =
                getString(R.string.aguarde_caps)
            // The dialog is null here, so the failure callbacks have no dialog to dismiss.
            traceRoute(userLocation, serviceLatLng!!, null)
        } else {
            requireActivity().shortToast(getString(R.string.falha_identificar_posicao))
            requireView().findViewById<Button>(R.id.btConfirmAddress).isEnabled = true
            requireView().findViewById<Button>(R.id.btConfirmAddress).text =
                getString(R.string.confirmar_endereco_caps)
        }
    }

    /**
     * Opens turn-by-turn navigation with a google.navigation URI, limited to the Google Maps
     * package. When no activity handles it, the Play Store listing for Maps opens instead.
     */
    private fun initNavigation(
        destination: LatLng
    ) {
        try {
            val navigationIntentUri =
                Uri.parse("google.navigation:q=${destination.latitude},${destination.longitude}")
            val mapIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri)
            mapIntent.`package` = "com.google.android.apps.maps"
            startActivity(mapIntent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.apps.maps")
            )
            startActivity(intent)
        } catch (exception: IllegalArgumentException) {
            Timber.e(exception)
        }
    }

    /**
     * Builds a single driving route with no alternatives, in the language of the user's preferred
     * locale. Only routes[0] is used, and shortestRouteIndex is ignored. A successful route starts
     * the confirmAddress chain.
     */
    private fun traceRoute(
        origin: LatLng,
        destination: LatLng,
        dialog: VoarAlertDialog?
    ) {
        val localeCode = localeStorage.getPreferredLocale()
        val locale = LocaleUtil.getLocaleFromPrefCode(localeCode)
        routing = Routing.Builder()
            .key(getString(R.string.MAPS_WEB_API_KEY))
            .waypoints(origin, destination)
            .language(locale.language)
            .alternativeRoutes(false)
            .travelMode(AbstractRouting.TravelMode.DRIVING)
            .withListener(object : RoutingListener {
                override fun onRoutingFailure(exception: RouteException?) {
                    requireActivity().shortToast(getString(R.string.falha_identificar_posicao))
                    // Geocoding the item's place description again puts the address text and
                    // serviceLatLng back to that place.
                    retrieveAddressInfos(item?.placeDescription)
                    dialog?.dismiss()
                }

                override fun onRoutingStart() {
                }

                override fun onRoutingSuccess(routes: ArrayList<Route>?, shortestRouteIndex: Int) {
                    // When the list is null or empty nothing happens, and the button keeps the
                    // disabled wait state set by startService.
                    if (!routes.isNullOrEmpty()) {
                        val route = routes[0]
                        // Example: "12,5 km" becomes "12,5 " and then "12.5 ". The space before
                        // the unit is kept. A route under one kilometre ("445 m") is sent as
                        // kilometres too ("0.445").
                        val distance = if (route.distanceText.contains("km")) {
                            route.distanceText.replace("km", "").replace(",", ".")
                        } else {
                            (route.distanceValue / 1000.0).toString()
                        }
                        // The host activity supplies the service item, and its id keys both the
                        // address update and the tracking record.
                        val itemService = listener.getItemService()
                        val serviceAddressBind = ServiceAddressBind(
                            itemService.id,
                            requireView().findViewById<TextView>(R.id.txtConfirmAddress).text.toString(),
                            distance,
                            serviceLatLng?.latitude.toString(),
                            serviceLatLng?.longitude.toString()
                        )
                        // The current position is recorded as the START_POINT of tracking. The
                        // Float conversion shortens each coordinate: for example the Double
                        // -23.550520 becomes the Float -23.55052 before it is turned into text.
                        val currentLocationBind = ServiceTrackingBind().apply {
                            serviceId = itemService.id
                            latitude = userLocation.latitude.toFloat().toString()
                            longitude = userLocation.longitude.toFloat().toString()
                            time = Date()
                            type = TrackingType.START_POINT
                        }
                        // itemService.id must be non-null, because the !! throws otherwise.
                        confirmAddress(itemService.id!!, serviceAddressBind, currentLocationBind)
                        Timber.i("Service address lat: %s", serviceAddressBind.latitude)
                        Timber.i("Service address lng: %s", serviceAddressBind.longitude)
                        Timber.i("Address latitude: %s", currentLocationBind.latitude)
                        Timber.i("Address longitude: %s", currentLocationBind.longitude)
                        // The request is cancelled once its result has been used. onStop also
                        // cancels any request that is still running.
                        routing?.cancel(true)
                    }
                }

                // A cancelled route is handled like a failure: a toast, a re-geocode of the place
                // description and a dismiss.
                override fun onRoutingCancelled() {
                    requireActivity().shortToast(getString(R.string.falha_identificar_posicao))
                    retrieveAddressInfos(item?.placeDescription)
                    dialog?.dismiss()
                }
            }).build()
        routing?.execute()
    }

    /**
     * Step one of the confirm chain. Only SUCCESS moves on to bindServiceTracking. LOADING is
     * ignored, and ERROR re-enables the button.
     */
    private fun confirmAddress(
        serviceId: String,
        serviceAddressBind: ServiceAddressBind,
        serviceTrackingBind: ServiceTrackingBind
    ) {
        confirmAddressViewModel.updateServiceAddress(
            serviceId,
            serviceAddressBind
        )
            .observe(this) {
                // Null emissions from the LiveData are skipped.
                it ?: return@observe
                when (it.status) {
                    Status.SUCCESS -> {
                        bindServiceTracking(serviceTrackingBind)
                    }
                    Status.ERROR -> {
                        loadFinished()
                        alertDialog?.dismiss()
                        // Only HTTP errors go to handleHttpError. Any other failure only restores
                        // the button.
                        it.rxHttpError?.let { error ->
                            handleHttpError(error)
                        }
                    }
                    Status.LOADING -> {
                    }
                }
            }
    }

    /**
     * Step two of the chain. The returned tracking entities are saved in PrefsUser, and then the
     * next step depends on the host's isChangingAddress flag.
     */
    private fun bindServiceTracking(serviceTrackingBind: ServiceTrackingBind) {
        confirmAddressViewModel.bindServiceTracking(
            serviceTrackingBind
        )
            .observe(this) {
                it ?: return@observe
                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.let { entities ->
                            prefsUser.saveServiceTracking(entities)
                        }
                        // When the host is changing an existing service's address, the backend
                        // initService call is skipped. The item gets the new coordinates, the host
                        // is told, and the flag is cleared before the same widget, navigation and
                        // finish sequence runs.
                        if (listener.isChangingAddress) {
                            alertDialog?.dismiss()
                            val itemService = listener.getItemService()
                            if (serviceLatLng != null) {
                                itemService.latitude = serviceLatLng!!.latitude.toString()
                                itemService.longitude = serviceLatLng!!.longitude.toString()
                            }
                            listener.initService(itemService)
                            listener.isChangingAddress = false
                            // The origin, the destination and the activityBackground flag go as
                            // extras to FloatingWidgetService.
                            val args = Bundle().apply {
                                putParcelable("origin", userLocation)
                                putParcelable("destination", serviceLatLng)
                                putBoolean("activityBackground", true)
                            }
                            requireActivity().startService(
                                Intent(requireActivity(), FloatingWidgetService::class.java)
                                    .putExtras(args)
                            )
                            // startService began the flow only when serviceLatLng was non-null.
                            initNavigation(serviceLatLng!!)
                            // The hosting activity finishes after it hands control to the
                            // navigation app.
                            requireActivity().finish()
                        } else {
                            initService()
                        }
                    }
                    Status.ERROR -> {
                        loadFinished()
                        alertDialog?.dismiss()
                        it.rxHttpError?.let { error ->
                            handleHttpError(error)
                        }
                    }
                    Status.LOADING -> {
                    }
                }
            }
    }

    /**
     * Step three of the chain. A PAUSED item sends RESUMED and any other status sends DEPARTURE.
     * On success the local item status is set to DEPARTURE either way.
     */
    private fun initService() {
        val itemService = listener.getItemService()
        val status = if (item!!.status == ServiceStatus.PAUSED) NotificationType.RESUMED else NotificationType.DEPARTURE
        confirmAddressViewModel.initService(
            itemService,
            status
        )
            .observe(this) {
                it ?: return@observe
                when (it.status) {
                    Status.SUCCESS -> {
                        alertDialog?.dismiss()
                        val itemService = listener.getItemService()
                        if (serviceLatLng != null) {
                            itemService.latitude = serviceLatLng!!.latitude.toString()
                            itemService.longitude = serviceLatLng!!.longitude.toString()
                        }
                        itemService.status = ServiceStatus.DEPARTURE
                        listener.initService(itemService)
                        val args = Bundle().apply {
                            putParcelable("origin", userLocation)
                            putParcelable("destination", serviceLatLng)
                            putBoolean("activityBackground", true)
                        }
                        requireActivity().startService(
                            Intent(requireActivity(), FloatingWidgetService::class.java)
                                .putExtras(args)
                        )
                        initNavigation(serviceLatLng!!)
                        requireActivity().finish()
                    }
                    Status.ERROR -> {
                        loadFinished()
                        // The dialog is dismissed only when the error carries an HTTP error.
                        it.rxHttpError?.let { error ->
                            alertDialog?.dismiss()
                            when (error.errorCode) {
                                // HTTP 409 shows its own long toast instead of going to
                                // handleHttpError.
                                409 -> {
                                    requireActivity().longToast(
                                        getString(R.string.mecanico_ja_associado)
                                    )
                                }
                                else -> {
                                    handleHttpError(error)
                                }
                            }
                        }
                    }
                    Status.LOADING -> {
                    }
                }
            }
    }

    /**
     * The search screen returns the place name and its coordinates. Coordinates are geocoded only
     * when both lat and lng extras are present, so the -1.1 defaults are never used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful search result that carries data is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == SearchAddressActivity.REQUEST_CODE && data != null) {
            // place is stored even when the coordinates are missing, and it then labels the next
            // successful lookup.
            place = data.getStringExtra("place")
            if (data.hasExtra("lat") && data.hasExtra("lng")) {
                val lat = data.getDoubleExtra("lat", -1.1)
                val lng = data.getDoubleExtra("lng", -1.1)
                val location = LatLng(lat, lng)
                loadStarted()
                retrieveAddressInfosByLatLng(location)
            }
        }
    }

    /**
     * Suspends until getMapAsync delivers the map. Each call registers a new callback on
     * mapFragment.
     */
    internal suspend fun getGoogleMap(): GoogleMap {
        return suspendCoroutine {
            mapFragment.getMapAsync { map ->
                it.resume(map)
            }
        }
    }

    /**
     * Turns off the compass and the my-location button, shows the pin and wires the drag
     * detection. When the camera stops after a drag, the camera target is geocoded.
     */
    internal fun initGoogleMap(googleMap: GoogleMap) {
        googleMap.uiSettings?.isCompassEnabled = false
        googleMap.uiSettings?.isMyLocationButtonEnabled = false
        requireView().findViewById<ImageView>(R.id.pinMap)
            .visibility = View.VISIBLE
        googleMap.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                isDragging = true
            }
        }
        googleMap.setOnCameraIdleListener {
            // The shadow pin is hidden every time the camera stops, whether or not the move came
            // from a drag.
            requireView().findViewById<ImageView>(R.id.shadowPin)
                .visibility = View.GONE
            val center = googleMap.cameraPosition.target
            if (isDragging) {
                retrieveAddressInfosByLatLng(LatLng(center.latitude, center.longitude))
            }
            isDragging = false
        }
    }

    /**
     * Animates to the location at the given zoom and makes sure the pin is visible.
     */
    private fun updateCamera(
        location: LatLng,
        googleMap: GoogleMap,
        zoomCamera: Float
    ) {
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(location.latitude, location.longitude),
                zoomCamera
            )
        )
        requireView().findViewById<ImageView>(R.id.pinMap)
            .visibility = View.VISIBLE
    }

    /**
     * Keeps the current camera position but forces tilt 0, bearing 0 and zoom 14. The target moves
     * only when userLatLng is non-null. moveCamera does not set isDragging, so no geocode follows.
     */
    internal fun resetCamera(
        googleMap: GoogleMap,
        userLatLng: LatLng?
    ) {
        val positionBuilder = CameraPosition.builder(googleMap.cameraPosition)
        userLatLng?.let {
            positionBuilder.target(it)
        }
        googleMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                positionBuilder
                    .tilt(0.0f)
                    .bearing(0.0f)
                    .zoom(14f)
                    .build()
            )
        )
    }

    /**
     * Runs only once the fragment is resumed, and pauses while it is not (also during the
     * one-second delay). The service point and zoom are reset so a previous item's values are not
     * reused.
     */
    override fun initializeMap(dataItem: DataItem, newUserLocation: LatLng?) {
        lifecycleScope.launchWhenResumed {
            // The confirm button is orange for a PAUSED item and green for any other status.
            if (dataItem.status != ServiceStatus.PAUSED) {
                requireView().findViewById<Button>(R.id.btConfirmAddress)
                    .setBackgroundResource(R.drawable.shape_green_button)
            } else {
                requireView().findViewById<Button>(R.id.btConfirmAddress)
                    .setBackgroundResource(R.drawable.shape_orange_button_filled)
            }
            serviceLatLng = null
            item = dataItem
            zoomCamera = null
            loadStarted()
            val googleMap = getGoogleMap()
            initGoogleMap(googleMap)
            resetCamera(googleMap, newUserLocation)
            this@ConfirmAddressFragment.googleMap = googleMap
            // userLocation is set before the delay, so the search button works during that second.
            if (newUserLocation != null) {
                userLocation = newUserLocation
                delay(1000)
                onLocationUpdated(newUserLocation)
            } else {
                delay(1000)
                // Any earlier subscription is disposed first, so only one stream feeds
                // onLocationUpdated, and only its first location is handled.
                locationTrackingDisposable?.dispose()
                locationTrackingDisposable = locationStateHolder
                    .observeLocationUpdates()
                    .firstElement()
                    .subscribe(::onLocationUpdated)
            }
        }
    }

    /**
     * Location updates start on every onStart. The subscription made in initializeMap is disposed
     * in onStop.
     */
    override fun onStart() {
        super.onStart()
        locationStateHolder.startLocationUpdates()
    }

    override fun onStop() {
        super.onStop()
        locationTrackingDisposable?.dispose()
        routing?.cancel(true)
    }

    /**
     * Geocodes a place name through the view model. On success the host gets the coordinates, the
     * address text updates and serviceLatLng moves there. How an error is handled depends on
     * firstAccess and on whether the error is a NotFoundError.
     */
    internal fun retrieveAddressInfos(address: String?) {
        confirmAddressViewModel.getLocationInfosByName(getString(R.string.MAPS_API_KEY), address!!).observe(
            this
        ) {
            // The result is a Kotlin Result, so exactly one of the success branch and the
            // exceptionOrNull branch runs.
            if (it.isSuccess) {
                val result = it.getOrThrow()
                (result.geometry?.location?.lat!! to result.geometry.location.lng!!).let { (lat, lng) ->
                    val location = LatLng(lat, lng)
                    listener.updateLatLng(location)
                    updateLocationInfos(result)
                    serviceLatLng = location
                    addressNotFound = false
                    loadFinished()
                }
            }
            it.exceptionOrNull()?.let { throwable ->
                loadFinished()
                if (throwable is NotFoundError) {
                    // On the first lookup the not-found dialog is shown. After that, the code
                    // falls back to geocoding userLocation and hides the address panel until that
                    // lookup succeeds.
                    if (firstAccess) {
                        addressNotFound()
                    } else {
                        activity?.shortToast(getString(R.string.endereco_nao_encontrado))
                        retrieveAddressInfosByLatLng(userLocation)
                        requireView().findViewById<RelativeLayout>(R.id.containerAddressInfos)
                            .visibility = View.GONE
                    }
                } else {
                    if (firstAccess) {
                        // The retry dialog runs the same lookup again. Because
                        // showConnectionErrorDialog clears firstAccess, a second connection
                        // failure only shows a toast.
                        showConnectionErrorDialog {
                            retrieveAddressInfos(address)
                        }
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.containerAddressInfos)
                            .visibility = View.GONE
                        activity?.shortToast(getString(R.string.no_connectivity))
                    }
                }
            }
        }
    }

    /**
     * Hides the progress bar and puts the confirm button back to enabled with its normal label.
     * Success and error paths share it.
     */
    private fun loadFinished() {
        requireView().findViewById<ProgressBar>(R.id.progressMap)
            .visibility = View.GONE
        requireView().findViewById<Button>(R.id.btConfirmAddress)
            .isEnabled = true
        requireView().findViewById<Button>(R.id.btConfirmAddress)
            .setText(R.string.confirmar_endereco_caps)
    }

    /**
     * Shows the progress bar and locks the confirm button with the wait label while a lookup or
     * the chain is running.
     */
    internal fun loadStarted() {
        requireView().findViewById<ProgressBar>(R.id.progressMap)
            ?.visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.btConfirmAddress)
            ?.isEnabled = false
        requireView().findViewById<Button>(R.id.btConfirmAddress)
            ?.setText(R.string.aguarde_caps)
    }

    /**
     * Sends the coordinates as "lat,lng" text with no space, for example "-23.5,-46.6", to the
     * same name lookup. On a later not-found it only hides the panel and shows a toast. There is
     * no further fallback, so a failed fallback from retrieveAddressInfos does not start another
     * lookup.
     */
    internal fun retrieveAddressInfosByLatLng(latLng: LatLng) {
        loadStarted()
        val address = StringBuilder()
            .append(latLng.latitude)
            .append(",")
            .append(latLng.longitude)
            .toString()
        confirmAddressViewModel.getLocationInfosByName(getString(R.string.MAPS_API_KEY), address).observe(
            this
        ) {
            if (it.isSuccess) {
                val result = it.getOrThrow()
                (result.geometry?.location?.lat!! to result.geometry.location.lng!!).let { (lat, lng) ->
                    val location = LatLng(lat, lng)
                    listener.updateLatLng(location)
                    updateLocationInfos(result)
                    serviceLatLng = location
                    addressNotFound = false
                    loadFinished()
                }
            }
            it.exceptionOrNull()?.let { throwable ->
                loadFinished()
                if (throwable is NotFoundError) {
                    if (firstAccess) {
                        addressNotFound()
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.containerAddressInfos)
                            .visibility = View.GONE
                        activity?.shortToast(getString(R.string.endereco_nao_encontrado))
                    }
                } else {
                    if (firstAccess) {
                        showConnectionErrorDialog {
                            retrieveAddressInfosByLatLng(latLng)
                        }
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.containerAddressInfos)
                            .visibility = View.GONE
                        activity?.shortToast(getString(R.string.no_connectivity))
                    }
                }
            }
        }
    }

    /**
     * firstAccess is cleared before the dialog shows, so the retry it runs reports a repeated
     * failure with a toast, not another dialog.
     */
    private fun showConnectionErrorDialog(onDismissClick: () -> Unit) {
        firstAccess = false
        VoarAlertDialog.Builder(requireContext())
            .withMsg(R.string.no_connectivity)
            .withIcon(R.drawable.ic_alert_warning_sign)
            .primaryButtonTitle(R.string.OK)
            .setOnClickListenerPrimaryButton(object : VoarAlertDialog.OnClickListenerPrimaryButton {
                override fun onClick(dialog: VoarAlertDialog) {
                    dialog.dismiss()
                    onDismissClick.invoke()
                }
            })
            .show()
    }

    /**
     * The OK button geocodes userLocation. Because firstAccess is already false, a second
     * not-found there only hides the panel and shows a toast.
     */
    private fun addressNotFound() {
        addressNotFound = true
        firstAccess = false
        VoarAlertDialog.Builder(requireContext())
            .withMsg(R.string.address_alert)
            .withIcon(R.drawable.ic_alert_warning_sign)
            .primaryButtonTitle(R.string.OK)
            .setOnClickListenerPrimaryButton(object : VoarAlertDialog.OnClickListenerPrimaryButton {
                override fun onClick(dialog: VoarAlertDialog) {
                    dialog.dismiss()
                    retrieveAddressInfosByLatLng(userLocation)
                }
            })
            .show()
    }

    /**
     * The UI update waits until the fragment is resumed. A pending search place name wins over
     * formattedAddress, and the host receives the text that ends up displayed.
     */
    private fun updateLocationInfos(address: ResultsItem) {
        loadFinished()
        lifecycleScope.launchWhenResumed {
            if (place != null) {
                requireView().findViewById<TextView>(R.id.txtConfirmAddress).text = place
                place = null
            } else {
                requireView().findViewById<TextView>(R.id.txtConfirmAddress).text =
                    address.formattedAddress
            }
            listener.updateServiceLocation(
                requireView().findViewById<TextView>(R.id.txtConfirmAddress).text.toString()
            )
            requireView().findViewById<RelativeLayout>(R.id.containerAddressInfos)
                .visibility = View.VISIBLE
            (address.geometry?.location?.lat!! to address.geometry.location.lng!!).let { (lat, lng) ->
                val location = LatLng(lat, lng)
                val googleMap = getGoogleMap()
                // The first update after initializeMap zooms to 14. Later updates keep the zoom
                // the user chose: if they pinched to 17, the camera stays at 17.
                zoomCamera = if (zoomCamera == null) 14F else googleMap.cameraPosition.zoom
                try {
                    // Errors from updating the camera are only logged, so firstAccess is still
                    // cleared afterwards.
                    updateCamera(location, googleMap, zoomCamera!!)
                } catch (e: Exception) {
                    Timber.e(e)
                }
                firstAccess = false
            }
        }
    }

    /**
     * Sends the user to the login screen and finishes the current activity.
     */
    override fun unauthorized() {
        val activity = requireActivity()
        navigationController.navigateToLogin(activity)
        activity.finish()
    }

    /**
     * The first location after initializeMap geocodes the item's place description.
     */
    internal fun onLocationUpdated(location: LatLng) {
        // This resets the progress state left by initializeMap's loadStarted. The lookup below
        // does not call loadStarted again.
        loadFinished()
        userLocation = location
        retrieveAddressInfos(item?.placeDescription)
    }
}
