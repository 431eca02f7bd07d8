/*
 * Shows the dealership's list of services once the device has a location fix, and lets the user
 * pick a service to start. Location permission is checked first; fetchLocation then subscribes to
 * location updates, and the first non-null fix triggers getAllServices. After that, a repeating
 * timer and swipe-to-refresh reload the list. The selection in itens drives the select button and
 * is handed to the host activity through IMainActivityView. While the fragment is resumed,
 * activity recognition warns the user, at most once per resume, when they seem to be driving
 * without a started service.
 */
package com.allato.voar.ui.services

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import com.allato.voar.R
import com.allato.voar.extensions.alertChannel
import com.allato.voar.extensions.shortToast
import com.allato.voar.model.DataItem
import com.allato.voar.network.Status
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.alertdialog.VoarAlertDialog
import com.allato.voar.ui.common.LocationStateHolder
import com.allato.voar.ui.common.NavigatorController
import com.allato.voar.ui.main.IMainActivityView
import com.allato.voar.ui.main.MainActivity
import com.allato.voar.ui.main.Screen
import com.allato.voar.ui.serviceinprogress.ServiceInProgressActivity
import com.allato.voar.ui.services.adapter.ServicesAdapter
import com.allato.voar.ui.services.constants.ServiceStatus
import com.allato.voar.ui.splash.SplashActivity

import dagger.hilt.android.AndroidEntryPoint

import io.nlopez.smartlocation.SmartLocation
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_services.*

import timber.log.Timber

@AndroidEntryPoint
class ServicesFragment : Hilt_ServicesFragment(), ServicesAdapter.OnItemClick, IServicesView {

    companion object {

        fun create(): ServicesFragment {
            return ServicesFragment()
        }

        /**
         * Passed to requestPermissions in checkMapPermissions and matched again in
         * onRequestPermissionsResult.
         */
        const val REQUEST_MAP_PERMISSION = 122
    }

    @Inject lateinit var prefsUser: PrefsUser
    @Inject lateinit var navigationController: NavigatorController
    @Inject lateinit var cm: ConnectivityManager
    @Inject lateinit var locationStateHolder: LocationStateHolder

    private val servicesViewModel: ServicesViewModel by viewModels()
    private var refreshDataFlag: Boolean = false
    lateinit var adapter: ServicesAdapter
    /**
     * The current selection that is handed to the host activity. onSelectServiceClick keeps it to
     * one item, but updateData can replace it with the host's whole list.
     */
    private var itens: MutableList<DataItem> = mutableListOf()
    private var listener: IMainActivityView? = null
    /**
     * Filled from prefs only in onViewCreated, when a service was already started before this
     * screen opened.
     */
    private var initiedService: DataItem? = null
    /**
     * Null until the first fix arrives. In onLocationUpdated, the change from null to non-null
     * triggers the first load; timer ticks refresh only while this is set, and swipe-to-refresh
     * refreshes instead of fetching a location.
     */
    private var location: LatLng? = null
    /**
     * Runs the 60-second no-fix timeout posted by fetchLocation; onPause removes it.
     */
    private var handler: Handler? = Handler()
    private var locationTrackingDisposable: Disposable? = null
    private var countDown: CountDownTimer? = null
    /**
     * Replaced only by a non-empty result, so an empty response leaves the previous list in place.
     */
    private var servicesList: List<DataItem> = mutableListOf()
    /**
     * Limits the driving warning to one dialog or notification per resume; onResume resets it.
     */
    private var alertHasShowed: Boolean = false
    /**
     * True between onResume and onPause. It decides whether the driving warning is a dialog or a
     * system notification.
     */
    private var fragmentIsVisible: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement IMainActivityView.
        listener = context as IMainActivityView
    }

    override fun onResume() {
        super.onResume()
        // When offline, the selection is dropped, which hides the select button.
        if (!isConnected()) {
            itens.clear()
            handleButtonSelectServices()
            adapter.notifyDataSetChanged()
        }
        alertHasShowed = false
        fragmentIsVisible = true
        // A countdown of Long.MAX_VALUE with a 90,000 ms interval works as a repeating timer. It
        // is rebuilt on each resume and cancelled in onPause and onDestroy.
        countDown = object : CountDownTimer(Long.MAX_VALUE, 90000) {

            override fun onTick(millisUntilFinished: Long) {

                if (location != null) {
                    refreshData()
                }
            }

            override fun onFinish() {
            }
        }.start()

        // Starts the update source each resume; fetchLocation is what subscribes to it.
        locationStateHolder.startLocationUpdates()

        // The lambda parameter here is a DetectedActivity from activity recognition, not a
        // position.
        SmartLocation.with(activity).activity().start { location ->

            if (location != null) {
                // Warn when the user is driving without having started a service
                if (location.type == DetectedActivity.IN_VEHICLE) {
                    // Confidence runs from 0 to 100, so the warning needs a vehicle detection of
                    // at least 60, for example 75 but not 55.
                    if (!prefsUser.hasInitiatedService() && alertHasShowed.not() && location.confidence >= 60) {
                        if (fragmentIsVisible && !alertHasShowed) {
                            showDialogForServiceNotInitied()
                        } else {
                            sendNotification()
                        }
                        // Set after either branch, so later vehicle detections in the same resume
                        // are ignored.
                        alertHasShowed = true
                    }
                }
            }
        }
    }

    private fun sendNotification() {
        // Tapping the notification opens SplashActivity; FLAG_UPDATE_CURRENT reuses any existing
        // PendingIntent with request code 0.
        val mainIntent = Intent(SplashActivity.getIntent(activity!!))
        val contentIntent = PendingIntent.getActivity(
            activity!!,
            0,
            mainIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationBuilder =
            NotificationCompat.Builder(activity!!, activity!!.alertChannel())
                .setSmallIcon(R.drawable.ic_small_icon)
                .setLargeIcon(
                    BitmapFactory.decodeResource(resources,
                        R.mipmap.ic_launcher)
                )
                .setContentTitle(getString(R.string.aviso))
                .setContentText(getString(R.string.atendimento_nao_iniciado))
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(getString(R.string.atendimento_nao_iniciado))
                )
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setShowWhen(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(longArrayOf(1000, 1000))
                .setContentIntent(contentIntent)

        val notificationManager = activity!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (!alertHasShowed) {
            // The fixed id 1 means a newer warning replaces one that is still showing.
            notificationManager.notify(1, notificationBuilder.build())
            alertHasShowed = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(activity!!).setCurrentScreen(activity!!, "Lista de serviços", null)
    }

    private fun showDialogForServiceNotInitied() {
        VoarAlertDialog.Builder(activity!!)
            .withIcon(R.drawable.ic_alert_warning_sign)
            .withTitle(R.string.aviso)
            .withMsg(R.string.atendimento_nao_iniciado)
            .primaryButtonTitle(R.string.ok_caps)
            .cancelable(true)
            .setOnClickListenerPrimaryButton(object : VoarAlertDialog.OnClickListenerPrimaryButton {
                override fun onClick(dialog: VoarAlertDialog) {
                    dialog.dismiss()
                }
            })
            .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_services, container, false)

    /**
     * initUi must run before checkMapPermissions, because fetchLocation and the click handlers use
     * the adapter it creates.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        initUi()

        // Without a fix there is nothing to refresh against, so a swipe restarts the location
        // fetch instead.
        swipeRefreshServices.setOnRefreshListener {
            if (location != null) {
                refreshData()
            } else {
                fetchLocation()
            }
        }
            checkMapPermissions()

        btSelectServices.setOnClickListener {

            // Navigation is blocked while a load is in progress, so the host never receives a
            // selection taken from a list that is being replaced.
            if(swipeRefreshServices.isRefreshing) {
                shortToast(activity!!, getString(R.string.aguarde_carregamento))
            } else {
                listener?.setServiceList(itens)
                listener?.onNextClick(Screen.START_SERVICE)
            }
        }


        // If a service was already started, the app goes straight to the service-in-progress
        // screen and the list stays behind it.
        if (prefsUser.hasInitiatedService()) {
            initiedService = prefsUser.getInitiatedService()
            navigationController.navigateToServiceInProgress(activity!!, initiedService!!, MainActivity.REQUEST_ACTIVITY)
        }
    }

    private fun checkMapPermissions() {

        // A request is made only when neither fine nor coarse location is granted; having either
        // one goes straight to fetchLocation.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                .requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                    REQUEST_MAP_PERMISSION
                )
        } else {
            fetchLocation()
        }
    }

    override fun fetchLocation() {

        Timber.d("Fetching location")

        // With no provider at all, the spinner stops and a dialog that cannot be dismissed asks
        // the user to turn location on.
        if (SmartLocation.with(context).location().state().isAnyProviderAvailable) {

            adapter.setRefreshing(true)
            swipeRefreshServices.isRefreshing = true

            // A mode other than high accuracy only shows a dismissible prompt; the fetch still
            // goes ahead.
            if (getLocationMode() != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                showAlertDialogLocation(true, R.string.msg_ativar_alta_precisao)
            }
            // The previous subscription is disposed, so repeated fetches (swipe, settings return,
            // updateData) never stack several observers.
            locationTrackingDisposable?.dispose()
            locationTrackingDisposable = locationStateHolder
                .observeLocationUpdates()
                .subscribe { location ->
                    onLocationUpdated(location)
                }

            // Each call posts another timeout; if a fix has arrived by the time it runs, the
            // runnable does nothing.
            handler?.postDelayed(runnable, 60000)
        } else {
            swipeRefreshServices.isRefreshing = false
            showAlertDialogLocation(false, R.string.msg_ativar_localizacao)
            adapter.setRefreshing(false)
        }

    }

    /**
     * cancelable also controls the secondary button. With false, the dialog shows only the
     * activate button and cannot be dismissed.
     */
    private fun showAlertDialogLocation(cancelable: Boolean, string: Int) {
        VoarAlertDialog.Builder(context!!)
            .withIcon(R.drawable.ic_alert_warning_sign)
            .withTitle(R.string.ativar_localizacao)
            .withMsg(string)
            .cancelable(cancelable)
            .primaryButtonTitle(R.string.ativar)
            .secondaryButtonTitle(if (cancelable) R.string.agora_nao else null)
            .setOnClickListenerPrimaryButton(object : VoarAlertDialog.OnClickListenerPrimaryButton {
                override fun onClick(dialog: VoarAlertDialog) {
                    dialog.dismiss()
                    // The settings screen returns through onActivityResult with
                    // REQUEST_ENABLE_LOCATION, which retries fetchLocation.
                    startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), ServiceInProgressActivity.REQUEST_ENABLE_LOCATION)
                }
            })
            .setOnClickListenerSecondaryButton(object : VoarAlertDialog.OnClickListenerSecondaryButton {
                override fun onClick(dialog: VoarAlertDialog) {
                    dialog.dismiss()
                }
            })
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Retries whatever the resultCode is; fetchLocation checks the providers again itself.
        if (requestCode == ServiceInProgressActivity.REQUEST_ENABLE_LOCATION) fetchLocation()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults follows the order of the requested array, so index 0 is
        // ACCESS_COARSE_LOCATION; a denial leaves the screen without a fetch.
        if (requestCode == REQUEST_MAP_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                fetchLocation()
        }
    }

    /**
     * A timeout for fetchLocation: if no fix arrived within 60 s, the spinner stops and a toast
     * reports the failure.
     */
    private val runnable = Runnable {
        if (location == null) {
            adapter.notifyDataSetChanged()
            handleButtonSelectServices()
            shortToast(activity!!, getString(R.string.falha_identificar_posicao))
            swipeRefreshServices.isRefreshing = false
        }
    }

    private fun initUi() {

        val mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // The adapter starts empty; rows arrive only through updateUi or updateData.
        adapter = ServicesAdapter(R.layout.item_service, arrayListOf(), this)
        rvServices.layoutManager = mLayoutManager
        rvServices.adapter = adapter

        val headerView =
            layoutInflater.inflate(
                R.layout.header_service_itens,
                rvServices.parent as ViewGroup,
                false
            )

        val footerView =
            layoutInflater.inflate(
                R.layout.footer_service_itens,
                rvServices.parent as ViewGroup,
                false
            )

        val emptyView =
            layoutInflater.inflate(
                R.layout.empty_view,
                rvServices.parent as ViewGroup,
                false
            )

        adapter.addHeaderView(headerView)
        adapter.addFooterView(footerView)
        adapter.setEmptyView(emptyView)

        // view is non-null here because initUi runs from onViewCreated.
        view!!.findViewById<TextView>(R.id.volvoID).text = getString(R.string.mecanico_1) + " " + prefsUser.getVolvoId()?.toUpperCase()
    }

    private fun getAllServices() {
        // Each call adds a new observer bound to viewLifecycleOwner, so updates stop when the view
        // is destroyed.
        servicesViewModel.getAllServices(prefsUser.getDealershipId()).observe(viewLifecycleOwner, Observer {

            when (it.status) {
                Status.LOADING -> {
                    swipeRefreshServices.isRefreshing = true
                    adapter.setRefreshing(true)
                }
                Status.SUCCESS -> {
                    swipeRefreshServices.isRefreshing = false
                    adapter.setRefreshing(false)
                    // A SUCCESS status is expected to carry data; a null payload would throw here.
                    updateUi(it.data!!)
                }
                Status.ERROR -> {
                    adapter.notifyDataSetChanged()
                    handleButtonSelectServices()
                    swipeRefreshServices.isRefreshing = false
                    // Only errors that carry rxHttpError are passed on; other errors just stop the
                    // spinner.
                    it.rxHttpError?.let { rxHttpError ->
                        handleHttpError(rxHttpError)
                    }
                    adapter.setRefreshing(false)
                }
            }
        })
    }

    private fun refreshData() {

        // Handles the same states as getAllServices, except that an error leaves the list and the
        // select button as they are.
        servicesViewModel.refreshData(prefsUser.getDealershipId()).observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.LOADING -> {
                    adapter.setRefreshing(true)
                    swipeRefreshServices.isRefreshing = true
                }
                Status.SUCCESS -> {
                    refreshDataFlag = false
                    adapter.setRefreshing(false)
                    swipeRefreshServices.isRefreshing = false
                    updateUi(it.data!!)
                }
                Status.ERROR -> {
                    swipeRefreshServices.isRefreshing = false
                    adapter.setRefreshing(false)

                    it.rxHttpError?.let { rxHttpError ->
                        handleHttpError(rxHttpError)
                    }
                }
            }
        })
    }

    /**
     * The selection is cleared on every reload, so a previously chosen item never points at a
     * replaced list and the button hides.
     */
    private fun updateUi(items: List<DataItem?>) {
        itens.clear()
        if (items.isNotEmpty())
            servicesList = items as List<DataItem>
        handleButtonSelectServices()
        adapter.setNewData(items)
    }

    /**
     * Single selection: choosing B while itens is [A] leaves [B]. A is not unchecked here.
     */
    override fun onSelectServiceClick(item: DataItem) {
        if(swipeRefreshServices.isRefreshing) {
            shortToast(activity!!, getString(R.string.aguarde_carregamento))
        } else {
            if (item != null) {
                item.isChecked = true
                itens.clear()
                itens.add(item)
            }
            handleButtonSelectServices()
        }
    }

    override fun onRemoveSelectedService(item: DataItem) {
        if(swipeRefreshServices.isRefreshing) {
            shortToast(activity!!, getString(R.string.aguarde_carregamento))
        } else {
            if (item != null) {
                item.isChecked = false
                if (itens.isNotEmpty()) {
                    // Items are matched by mercuriusCase rather than identity, and the last
                    // matching index is removed; nothing is removed when none matches.
                    val indexes =
                        itens.indices.filter { itens[it].mercuriusCase == item.mercuriusCase }
                    // For example, with cases [X, Y, X], removing X gives indexes [0, 2], so i
                    // ends at 2 and itens becomes [X, Y].
                    var i: Int = 0
                    for (e in indexes) {
                        i = e
                    }
                    if (indexes.isNotEmpty()) itens.removeAt(i)
                }
            }
            handleButtonSelectServices()
        }
    }

    /**
     * Called after every change to itens, so the button's visibility and label always match the
     * selection.
     */
    private fun handleButtonSelectServices() {

        if (itens.isNotEmpty()) {
            btSelectServices.visibility = View.VISIBLE
        } else {
            btSelectServices.visibility = View.GONE
        }

        // With exactly one item, the label and colour depend on its status: REPORT gives the green
        // selecionar_atendimento button, and any other status gives the orange
        // retomar_atendimento_caps button.
        if (itens.size == 1) {
            btSelectServices.text =
                if (itens[0].status == ServiceStatus.REPORT) {
                    btSelectServices.background = ResourcesCompat.getDrawable(
                        btSelectServices.resources,
                        R.drawable.shape_green_button, null
                    )
                    getString(R.string.selecionar_atendimento)
                } else {
                    btSelectServices.background = ResourcesCompat.getDrawable(
                        btSelectServices.resources,
                        R.drawable.shape_orange_button_filled, null
                    )
                    getString(R.string.retomar_atendimento_caps)
                }
        } else if (itens.size > 1) {
            btSelectServices.text = getString(R.string.selecionar_atendimentos)
        }

    }

    /**
     * Clears the stored session, opens the login screen and closes the host activity.
     */
    override fun unauthorized() {
        prefsUser.logout()
        navigationController.navigateToLogin(activity!!)
        activity?.finish()
    }

    /**
     * Only the first fix, or the first after a null update, loads the list. Later fixes only
     * update location for the timer and swipe refresh.
     */
    private fun onLocationUpdated(newLocation: LatLng?) {

        if (newLocation != null && location == null) {
            getAllServices()
        }
        location = newLocation

    }

    /**
     * Releases the location subscription, the timer and activity recognition. These can outlive
     * onPause, but not the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationTrackingDisposable?.dispose()
        countDown?.cancel()
        SmartLocation.with(activity).activity().stop()
    }

    /**
     * The location subscription and activity recognition keep running while paused;
     * fragmentIsVisible set to false sends any warning to a notification instead of a dialog.
     */
    override fun onPause() {
        super.onPause()
        countDown?.cancel()
        fragmentIsVisible = false
        handler?.removeCallbacks(runnable)
    }

    /**
     * Takes the host's list as the selection and as the adapter's rows, then runs the permission
     * and location flow again.
     */
    override fun updateData() {
        if (listener != null) {
            itens = listener!!.getServiceList()
            adapter.setNewData(itens)

            checkMapPermissions()
        }
    }

    private fun isConnected(): Boolean {
        // A null active network counts as offline.
        val ni = cm.activeNetworkInfo
        if (ni == null) return false
        return ni.isConnected
    }

    /**
     * Compared in fetchLocation against LOCATION_MODE_HIGH_ACCURACY to decide whether to prompt
     * for high accuracy.
     */
    private fun getLocationMode(): Int {
        return Settings.Secure.getInt(activity!!.contentResolver, Settings.Secure.LOCATION_MODE)
    }
}
