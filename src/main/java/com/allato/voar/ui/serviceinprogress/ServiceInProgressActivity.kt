/*
 * Runs the screen for one service that is in progress: it loads the service, drives its status
 * changes and streams the worker's position while the service is open. On each start it calls
 * fetchService, which restores any service stored in PrefsUser and asks the view model for the
 * current copy. When a copy is available, continueLoadingData connects GoogleApiClient, subscribes
 * to location updates that feed route tracing, and starts a timer that calls bindServiceTracking.
 * Status changes all go through changeServiceStatus, which mirrors a failed request locally and
 * queues a SyncData unless the server answered 409. PrefsUser holds the shared state (started
 * service, chronometer start, ETA, driving and arrival flags), and each path that ends, pauses or
 * refuses a service clears it before returning a "main-tag" result to the caller.
 */
package com.allato.voar.ui.serviceinprogress

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.directions.route.AbstractRouting
import com.directions.route.Route
import com.directions.route.RouteException
import com.directions.route.Routing
import com.directions.route.RoutingListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import com.allato.voar.R
import com.allato.voar.extensions.longToast
import com.allato.voar.extensions.shortToast
import com.allato.voar.locale.LocaleUtil
import com.allato.voar.model.DataItem
import com.allato.voar.model.ServiceData
import com.allato.voar.model.ServiceTrackingBind
import com.allato.voar.model.SyncData
import com.allato.voar.network.Status
import com.allato.voar.services.ActivityRecognizedService
import com.allato.voar.services.FloatingWidgetService
import com.allato.voar.services.schedulers.CheckIdleServiceJobScheduler
import com.allato.voar.sharedpreferences.LocaleStorage
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.alertdialog.VoarAlertDialog
import com.allato.voar.ui.common.LocationStateHolder
import com.allato.voar.ui.common.NavigatorController
import com.allato.voar.ui.main.Screen
import com.allato.voar.ui.services.constants.NotificationType
import com.allato.voar.ui.services.constants.ServiceStatus
import com.allato.voar.ui.services.constants.TrackingType
import dagger.hilt.android.AndroidEntryPoint
import io.nlopez.smartlocation.SmartLocation
import io.reactivex.disposables.Disposable
import io.socket.client.IO
import io.socket.client.Socket
import java.util.ArrayList
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_init_service.*
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Besides the screen itself, this class receives route results from Routing, connection callbacks
 * from GoogleApiClient, and the choices made in PauseReasonDialog and FinishServiceDialog. Each of
 * these callbacks feeds back into the same fields (dataItem, serviceStatus, trackingType), so they
 * all share that state.
 */
@AndroidEntryPoint
class ServiceInProgressActivity : Hilt_ServiceInProgressActivity(), RoutingListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    PauseReasonDialog.PauseDialogListener,
    FinishServiceDialog.FinishDialogListener {

    companion object {
        /**
         * onActivityResult matches this request code and then checks the location providers again.
         */
        const val REQUEST_ENABLE_LOCATION = 127
        /**
         * onCreate reads this extra back with getSerializableExtra and casts it to DataItem
         * without a null check, so any intent that starts this screen must carry it, as newIntent
         * does.
         */
        const val KEY_SERVICE = "service-item"

        fun newIntent(
            context: Context,
            dataItem: DataItem
        ): Intent {
            val intent = Intent(context, ServiceInProgressActivity::class.java)
            intent.putExtra(KEY_SERVICE, dataItem)
            return intent
        }

        /**
         * This flag is kept in the companion, so it is shared by every instance and can be read
         * without a reference to the activity. It is true only between onResume and onPause.
         */
        var isVisible = false
    }

    /**
     * This field first holds the intent's item. fetchService then replaces it with the stored
     * started service and later with the server copy, and the button handlers may reload it from
     * PrefsUser. Every status request and tracking point reads the current value.
     */
    internal lateinit var dataItem: DataItem
    /**
     * This stays null until the first location fix arrives from the subscription or from
     * getLatestLocation. While it is null, bindServiceTracking sends nothing and SyncData records
     * its coordinates as the text "null".
     */
    private var userLocation: LatLng? = null
    /**
     * Only the most recent route request is kept here. onDestroy cancels it.
     */
    private var routing: Routing? = null
    /**
     * Holds the hourly alert's builder while that alert is open, so startedServiceAlert does not
     * open a second one.
     */
    var dialog: VoarAlertDialog.Builder? = null
    /**
     * The one-hour repeating timer that starts once the service has started. It is cancelled
     * before it is replaced and again in onDestroy.
     */
    private var startedServiceCountDown: CountDownTimer? = null
    /**
     * The time the last delay notice was sent, or null if none was sent yet. The delay button
     * compares against it to allow at most one notice per minute.
     */
    private var sendDelayTime: Date? = null
    private var mSocket: Socket? = null
    /**
     * Both distances are filled only by onRoutingSuccess, and only once an ETA has been saved.
     * initialDistance is taken from the first such route and never changed afterwards; distance
     * follows the latest route.
     */
    var distance: Int? = null
    var initialDistance: Int? = null
    /**
     * When this is non-null, the service was already started before this screen loaded. In that
     * case onRoutingFailure and onRoutingCancelled leave the ETA views alone.
     */
    private var initiatedService: DataItem? = null

    @Inject
    lateinit var prefsUser: PrefsUser

    @Inject
    lateinit var googleApiClient: GoogleApiClient

    @Inject
    lateinit var checkIdleServiceJobScheduler: CheckIdleServiceJobScheduler

    @Inject
    lateinit var cm: ConnectivityManager

    @Inject
    lateinit var localeStorage: LocaleStorage

    @Inject
    lateinit var navigatorController: NavigatorController
    /**
     * The repeating ten-second tracking loop created by continueLoadingData. It stops once an
     * END_POINT post gets any answer, when it is replaced, or in onDestroy.
     */
    internal var countDown: CountDownTimer? = null
    /**
     * The location subscription created by verifyServicesLocation. It is disposed before a new one
     * is made and also in onStop, so only one subscription feeds traceRoute at a time.
     */
    private var locationTrackingDisposable: Disposable? = null
    /**
     * Starts as MOTION_POINT and becomes END_POINT once the service starts, resumes or ends. Each
     * tracking point is sent with this type.
     */
    var trackingType = TrackingType.MOTION_POINT
    /**
     * The status this screen currently believes the service has. It is sent with every socket
     * point and gates the vehicle-detection prompt in onConnected.
     */
    var serviceStatus = ServiceStatus.DEPARTURE
    /**
     * Loaded from PrefsUser in continueLoadingData and then reused for every point. It must be
     * assigned before bindServiceTracking or the REFUSED branch reads it, because a lateinit
     * property throws when read unassigned.
     */
    private lateinit var serviceTracking: ServiceTrackingBind
    var alarmManager: AlarmManager? = null
    /**
     * Created in onConnected for ActivityRecognizedService. onDestroy uses it to remove the
     * activity updates it registered.
     */
    var pendingIntent: PendingIntent? = null
    var alertEndServiceShowed = false
    var client: ActivityRecognitionClient? = null
    /**
     * Stays true until the first ETA is shown or the first route fails. This limits the failure
     * toast to once per screen instance.
     */
    var firstAccess = true
    @Inject
    lateinit var locationStateHolder: LocationStateHolder

    private val serviceInProgressViewModel by viewModels<ServiceInProgressViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        // onCreate only builds the view and reads the intent. Loading is left to onStart, so
        // returning to this screen reloads the service each time.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init_service)
        // Reports this screen view to Firebase Analytics.
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this,"Atendimento em Andamento", null)

        // The listeners read dataItem only when clicked, so they can be set up before dataItem is
        // assigned below.
        initButtonListeners()
        setSupportActionBar(toolbar)
        title = ""
        toolbarTitle.text = getString(R.string.caso_em_andamento_caps)

        dataItem = intent.getSerializableExtra(KEY_SERVICE) as DataItem
    }

    override fun onResume() {
        super.onResume()
        // Set here and cleared in onPause, so it is true only while this screen is in the
        // foreground.
        isVisible = true
    }

    /** Fetchs the current service */
    private fun fetchService() {
        // When a service was started earlier on this device, the stored copy replaces the intent's
        // item before the request is made. The request below then uses the stored id, and the ETA
        // comes from storage instead of being traced again.
        val hasInitiatedService = prefsUser.hasInitiatedService()

        if (hasInitiatedService) {
            initiatedService = prefsUser.getInitiatedService()
            containerLoadingEta.visibility = View.GONE
            caseETA.text = initiatedService?.eta

            // These non-null assertions require that a stored started service exists and has a
            // status whenever hasInitiatedService is true.
            dataItem = initiatedService!!
            serviceStatus = dataItem.status!!

            // START, END, PAUSED and RESUMED all come after arrival at the place, so the arrival
            // flag is set again for them.
            if (serviceStatus == ServiceStatus.START || serviceStatus == ServiceStatus.END || serviceStatus == ServiceStatus.PAUSED  || serviceStatus == ServiceStatus.RESUMED) {
                prefsUser.setWasArrived(true)
            }
        }

        // Only a SUCCESS whose data carries an id replaces dataItem and continues loading; a
        // SUCCESS without an id does nothing more. On ERROR the screen continues with the stored
        // copy if there is one, and otherwise closes, because it has nothing to show.
        serviceInProgressViewModel.getServiceById(dataItem.id).observe(this) { resource ->
            when (resource?.status) {
                Status.LOADING -> {
                    loadingServiceInProgress.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    loadingServiceInProgress.visibility = View.GONE

                    val service = resource.data
                    if (service != null && service.id != null) {
                        dataItem = service
                        updateUi(dataItem)
                        prefsUser.setHasInitiatedService(true)
                        // The copy is stored together with the current wall-clock time, so storage
                        // always holds the server version that was loaded most recently.
                        prefsUser.setInitiatedService(dataItem, Date().time)

                        continueLoadingData()
                    }
                }
                Status.ERROR -> {
                    loadingServiceInProgress.visibility = View.GONE
                    // The HTTP error is reported through the inherited handleHttpError before the
                    // fallback is chosen.
                    resource.rxHttpError?.let { handleHttpError(it) }
                    if (prefsUser.hasInitiatedService()) {
                        updateUi(dataItem)
                        continueLoadingData()
                    } else {
                        finish()
                    }
                }
                else -> {
                }
            }
        }

        // The socket is connected whatever the request returns, so tracking points can be emitted
        // as soon as continueLoadingData starts the timers.
        connectSocket()
    }

    /** Connects to the realtime web socket server */
    private fun connectSocket() {
        try {
            // Disconnecting first means that repeated calls, such as those from
            // bindServiceTracking when the socket is down, leave only one live socket in mSocket.
            mSocket?.disconnect()
            mSocket = IO.socket("https://tracking-hub.example/")
            // Once connected, the socket joins its channel. Incoming "update" events are only
            // logged.
            mSocket?.on(Socket.EVENT_CONNECT) {
                Timber.tag("WebSocket").d("connected")
                mSocket?.emit("join", "123456")
            }

            mSocket?.on("update") {
                Timber.tag("WebSocket").d(it[0]?.toString())
            }

            mSocket?.connect()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    internal fun continueLoadingData() {
        // This activity is registered for connection callbacks, so onConnected starts activity
        // recognition once Play services connects. The failure listener registered below is an
        // empty lambda.
        googleApiClient.registerConnectionCallbacks(this)
        googleApiClient.registerConnectionFailedListener {
        }
        googleApiClient.connect()

        // This must be assigned before the timer below starts, because the timer's first tick
        // calls bindServiceTracking almost at once.
        serviceTracking = prefsUser.serviceTracking

        verifyServicesLocation()

        // The chronometer is rebuilt either when a started service with a running chronometer is
        // stored locally, or when the server reports RESUMED. In both cases the elapsed time is
        // restored rather than reset to zero.
        if (prefsUser.hasInitiatedService() && prefsUser.hasChronometer()) {
            handleChronometerWithResumedService()
        } else if (dataItem.status == ServiceStatus.RESUMED) {
            handleChronometerWithResumedService()
        }

        // A service that is already started or resumed gets the same setup as a fresh start: the
        // address can no longer change, the hourly timer and the idle-check job start, and
        // tracking switches to END_POINT.
        if (dataItem.status == ServiceStatus.START || dataItem.status == ServiceStatus.RESUMED) {
            btChangeLocation.visibility = View.GONE
            initStartedServiceCountDown()
            scheduleAlarmToCheckInactivity()
            trackingType = TrackingType.END_POINT
            dataItem.status?.let { serviceStatus = it }

            if (dataItem.status == ServiceStatus.RESUMED) {
                // runBlocking holds the main thread until the view model call returns. This clears
                // the paused flag for a resumed service before loading goes on.
                runBlocking {
                    serviceInProgressViewModel.changeServiceStatusPaused(dataItem.id!!, false)
                }
            }
        }

        // The item is stored again on every load, so the flags and copy in PrefsUser always match
        // the service that is on screen.
        prefsUser.setHasInitiatedService(true)
        prefsUser.setInitiatedService(dataItem, Date().time)

        // A zero start time is stored when hasChronometer reports that no chronometer is running.
        if (!prefsUser.hasChronometer()) {
            prefsUser.setTimeChronometerStarted(0)
        }

        // Keeps sending the tracking while the screen is loading, restarting itself when done
        val timer = object : CountDownTimer(
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(10)
        ) {
            override fun onTick(millisUntilFinished: Long) {
                bindServiceTracking()
            }

            // The timer runs for one minute with a tick every ten seconds. onFinish sends one more
            // point and restarts the timer, so the loop never ends by itself and about six points
            // go out each minute until something cancels it.
            override fun onFinish() {
                bindServiceTracking()
                start()
            }
        }
        // Each onStart reaches this code again, so the previous loop is cancelled first to keep
        // two loops from posting side by side.
        countDown?.cancel()
        countDown = timer
        timer.start()
    }

    private fun initStartedServiceCountDown() {
        // The timer runs for one hour and ticks each minute. Every tick records the refresh time
        // and sends a point, and after each full hour it shows the "still working" alert and
        // restarts.
        val countDown = object : CountDownTimer(
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1)
        ) {
            override fun onTick(millisUntilFinished: Long) {
                prefsUser.setLastRefreshedServiceTime(Date().time)
                bindServiceTracking()
            }

            override fun onFinish() {
                startedServiceAlert()
                start()
            }
        }
        // The previous hourly timer is cancelled so that a start after a reload does not run two
        // timers.
        startedServiceCountDown?.cancel()
        startedServiceCountDown = countDown
        countDown.start()
    }

    /**
     * This fills the shared serviceTracking object with the latest position, the time and the
     * current type. It then posts the point through the view model and, when the socket is
     * connected, also emits it there. Both sends are skipped while no location is known yet.
     */
    internal fun bindServiceTracking() {
        Timber.tag("User lat").d("${userLocation?.latitude}")
        Timber.tag("User lng").d("${userLocation?.longitude}")
        serviceTracking.serviceId = dataItem.id
        // Coordinates are narrowed to Float before they become text, so each value keeps only
        // about seven significant digits.
        serviceTracking.latitude = userLocation?.latitude?.toFloat()?.toString()
        serviceTracking.longitude = userLocation?.longitude?.toFloat()?.toString()
        serviceTracking.time = Date()
        serviceTracking.type = trackingType

        if (serviceTracking.latitude != null && serviceTracking.longitude != null) {
            // Each call adds a new observer. Once the service has started, the first END_POINT
            // answer, whether success or error, stops the ten-second loop, so that only the
            // per-minute timer keeps sending.
            serviceInProgressViewModel.updateServiceTracking(serviceTracking)
                .observe(this) { resource ->
                    when (resource?.status) {
                        Status.SUCCESS -> {
                            if (trackingType == TrackingType.END_POINT) {
                                countDown?.cancel()
                            }
                        }
                        Status.ERROR -> if (trackingType == TrackingType.END_POINT) {
                            countDown?.cancel()
                        }
                        else -> {
                        }
                    }
                }
        }

        // The socket payload is, in order: service id, user position, time, type, status,
        // destination coordinates, place description and initialDistance. initialDistance may be
        // null. When the socket is down it is reconnected instead, and this point is not sent
        // again.
        if (serviceTracking.latitude != null && serviceTracking.longitude != null) {
            mSocket?.let {
                if (it.connected()) {
                    Timber.tag("Sending status").d(serviceStatus.toString())
                    it.emit(
                        "send", dataItem.id,
                        serviceTracking.latitude,
                        serviceTracking.longitude,
                        serviceTracking.time,
                        serviceTracking.type,
                        serviceStatus,
                        dataItem.latitude,
                        dataItem.longitude,
                        dataItem.placeDescription,
                        initialDistance
                    )
                } else {
                    connectSocket()
                }
            }
        }
    }

    private fun handleChronometerWithResumedService() {
        // The pause button is shown only for START or RESUMED. The finish label and the container
        // swap below apply to every restored service.
        if (dataItem.status == ServiceStatus.START || dataItem.status == ServiceStatus.RESUMED) {
            btPauseService.visibility = View.VISIBLE
            btChangeLocation.visibility = View.GONE
        }
        btInitFinalizeService.text = getString(R.string.finalizar_atendimento_caps)
        caseContainerButtons.visibility = View.GONE
        caseContainerInitService.visibility = View.VISIBLE

        val now = Date().time
        // The server's start date takes priority; the wall-clock time stored by initChronometer is
        // used only when the server has none.
        val startTime = dataItem.startDate?.time ?: prefsUser.chronometerStartedAt()

        val elapsedTime = now - startTime

        caseChronometer.format = getString(R.string.choronemter_format)
        // The chronometer base is moved back by the elapsed time. For example, a start at 10:00
        // seen at 10:25 gives 1,500,000 ms, so the display opens at 25:00 and keeps counting from
        // there.
        caseChronometer.base = SystemClock.elapsedRealtime() - elapsedTime
        caseChronometer.start()
    }

    private fun initButtonListeners() {
        // Every action button first checks the same gate: the device must be online, and a driver
        // who has not said they are a passenger gets the driving alert instead of the action.
        btNotifyDelay.setOnClickListener {
            if (!isConnected()) {
                shortToast(this, getString(R.string.no_connectivity))
            } else if (prefsUser.isDriving() && prefsUser.isPassenger().not()) {
                drivingAlert()
            } else {
                // The throttle lets a delay notice through only when more than 60,000 ms have
                // passed since the last one. For example, a notice sent at 10:00:00 and another
                // press at 10:00:45 gives 45,000 ms, so the warning dialog appears; a press at
                // 10:01:01 sends the notice.
                sendDelayTime?.let {
                    val now = Date()
                    if (now.time - it.time > 1 * 60 * 1000) {
                        shortToast(this, getString(R.string.msg_atraso_reportado))

                        // The button stays disabled until the DELAYED result comes back; both the
                        // success and the error branch enable it again.
                        btNotifyDelay.isEnabled = false
                        sendDelayTime = Date()
                        changeServiceStatus(dataItem, NotificationType.DELAYED)
                    } else {
                        VoarAlertDialog.Builder(this)
                            .cancelable(false)
                            .withIcon(R.drawable.ic_alert_warning_sign)
                            .withTitle(R.string.aviso)
                            .withMsg(R.string.msg_alerta_atraso)
                            .primaryButtonTitle(R.string.OK)
                            .setOnClickListenerPrimaryButton(InitButtonDismissListener())
                            .show()
                    }
                }?: kotlin.run {
                    shortToast(this, getString(R.string.msg_atraso_reportado))

                    sendDelayTime = Date()
                    changeServiceStatus(dataItem, NotificationType.DELAYED)
                }
            }
        }

        btRefuseService.setOnClickListener {
            if (!isConnected()) {
                shortToast(this, getString(R.string.no_connectivity))
            } else if (prefsUser.isDriving() && prefsUser.isPassenger().not()) {
                drivingAlert()
            } else {
                // On success the REFUSED branch closes the screen. If the request fails, the error
                // is only reported.
                changeServiceStatus(dataItem, NotificationType.REFUSED)
            }
        }

        btChangeLocation.setOnClickListener {
            if (!isConnected()) {
                shortToast(this, getString(R.string.no_connectivity))
            } else if (prefsUser.isDriving() && prefsUser.isPassenger().not()) {
                drivingAlert()
            } else if (prefsUser.hasInitiatedService() && prefsUser.hasChronometer()) {
                longToast(this, getString(R.string.msg_alerta_alterar_endereco))
            } else {
                val intent = Intent()
                // The caller receives the CONFIRM_ADDRESS screen tag and the item. The saved ETA
                // is cleared so that the next route request computes it again.
                intent.putExtra("main-tag", Screen.CONFIRM_ADDRESS)
                intent.putExtra("chanding-address", true)
                intent.putExtra("service", dataItem)
                setResult(Activity.RESULT_OK, intent)

                prefsUser.saveETA("")

                finish()
            }
        }

        btInitFinalizeService.setOnClickListener {
            if (prefsUser.isDriving() && prefsUser.isPassenger().not()) {
                drivingAlert()
            } else if ((initiatedService == null && !prefsUser.hasInitiatedService()) || !prefsUser.hasChronometer()) {
                if (dataItem.status != ServiceStatus.RESUMED) {
                    showAlertStartService(dataItem, NotificationType.START)
                } else {
                    initiatedService = prefsUser.getInitiatedService()
                    dataItem = initiatedService!!

                    showAlertEndService()
                }
            } else {
                // Before finishing, dataItem is reloaded from PrefsUser, so the finish request
                // uses the stored copy. This requires a stored started service.
                initiatedService = prefsUser.getInitiatedService()
                dataItem = initiatedService!!

                showAlertEndService()
            }
        }

        btPauseService.setOnClickListener {
            if (prefsUser.isDriving() && prefsUser.isPassenger().not()) {
                drivingAlert()
            } else {
                // The chosen reason comes back through onPauseServiceClicked.
                PauseReasonDialog.show(supportFragmentManager)
            }
        }
    }

    private fun showAlertStartService(service: DataItem, status: Int) {
        VoarAlertDialog.Builder(this)
            .withIcon(R.drawable.ic_alert_handyman_tools)
            .withTitle(R.string.iniciar_reparo)
            .withMsg(R.string.msg_iniciar_reparo)
            .primaryButtonTitle(R.string.iniciar_reparo_caps)
            .secondaryButtonTitle(R.string.voltar_caps)
            .cancelable(true)
            .setOnClickListenerPrimaryButton(object :
                VoarAlertDialog.OnClickListenerPrimaryButton {
                override fun onClick(dialog: VoarAlertDialog) {
                    dialog.dismiss()
                    // The request waits for a fresh location. The starting point is then sent
                    // while trackingType is still MOTION_POINT, and only after that is the START
                    // request made, which switches tracking to END_POINT.
                    locationStateHolder.getLatestLocation {
                        userLocation = it
                        bindServiceTracking()
                        changeServiceStatus(
                            service,
                            status
                        )
                    }
                }
            })
            .setOnClickListenerSecondaryButton(ShowAlertStartServiceDismissListener())
            .show()
    }

    private fun showAlertEndService() {
        // The form's result arrives in onFinishServiceClicked, and a dismissal arrives in
        // onDialogDismissed.
        FinishServiceDialog.show(supportFragmentManager)
    }

    internal fun scheduleDataSynchronization(
        service: DataItem,
        status: Int
    ) {
        // Each queued record gets a new random UUID and the current time. It also carries the user
        // position, read as the text "null" when no location is known, together with the service's
        // destination and form fields, and is then handed to the view model for later sending.
        val syncData = SyncData(
            UUID.randomUUID().toString(),
            status,
            Date().time, userLocation?.latitude.toString(),
            userLocation?.longitude.toString(), service.latitude, service.longitude,
            service.placeDescription, service.id, service.reason, service.displacement,
            service.vehicleModel, service.causeService, service.completionService, service.notesService, false
        )

        serviceInProgressViewModel.saveDataToSync(syncData)
    }

    internal fun changeServiceStatus(
        service: DataItem,
        status: Int
    ) {
        // Each status is handled per NotificationType. When the request fails with anything other
        // than 409, START, END, DELAYED and PAUSED apply the same local change as on success and
        // queue a SyncData; ARRIVED only sets its flag; REFUSED and any other code just report the
        // HTTP error.
        serviceInProgressViewModel.changeServiceStatus(service, status)
            .observe(this) { resource ->
                when (resource?.status) {
                    Status.SUCCESS -> {
                        when (status) {
                            NotificationType.START -> {
                                trackingType = TrackingType.END_POINT
                                serviceStatus = ServiceStatus.START
                                // The chronometer starts from zero here and its wall-clock start
                                // is stored, so a later reload can rebuild the elapsed time.
                                initChronometer()
                                prefsUser.setHasInitiatedService(true)
                                btPauseService.visibility =
                                    View.VISIBLE
                                btChangeLocation.visibility = View.GONE
                                btInitFinalizeService.text = getString(R.string.finalizar_atendimento_caps)

                                // The status is written into dataItem before it is stored, so a
                                // later reload sees START and continueLoadingData restarts the
                                // hourly timer and the idle check.
                                dataItem.status = serviceStatus
                                prefsUser.setInitiatedService(
                                    dataItem,
                                    Date().time
                                )

                                initStartedServiceCountDown()
                                scheduleAlarmToCheckInactivity()

                                runBlocking {
                                    serviceInProgressViewModel.changeServiceStatusPaused(dataItem.id!!, false)
                                }
                            }
                            NotificationType.END -> {
                                // Every stored flag for the service is cleared, so that the next
                                // opening of this screen does not treat it as still started.
                                prefsUser.setHasInitiatedService(false)
                                prefsUser.setTimeChronometerStarted(0)
                                prefsUser.setDriving(false)
                                prefsUser.saveETA("")
                                prefsUser.setWasArrived(false)

                                serviceStatus = ServiceStatus.END
                                trackingType = TrackingType.END_POINT

                                runBlocking {
                                    serviceInProgressViewModel.changeServiceStatusPaused(dataItem.id!!, false)
                                }

                                val intent = Intent()
                                intent.putExtra("main-tag", Screen.FINALIZE_SERVICE)

                                // The elapsed time is read from the chronometer's text.
                                // onFinishServiceClicked stops the chronometer first, so this text
                                // no longer changes.
                                service.totalTime =  getChronometerElapsedTime()

                                intent.putExtra("choronometer", service)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                            NotificationType.DELAYED -> {
                                btNotifyDelay.isEnabled = true
                            }
                            NotificationType.REFUSED -> {
                                shortToast(
                                    this,
                                    getString(R.string.msg_atendimento_recusado)
                                )

                                val intent = Intent()
                                intent.putExtra("main-tag", Screen.SERVICES)
                                intent.putExtra("status", NotificationType.REFUSED)
                                setResult(Activity.RESULT_OK, intent)

                                // One last socket point is sent, with MOTION_POINT and the REFUSED
                                // notification code as its status. If the socket is down, it is
                                // only reconnected and this point is lost.
                                mSocket?.let {
                                    if (it.connected()) {
                                        it.emit(
                                            "send", dataItem.id,
                                            serviceTracking.latitude,
                                            serviceTracking.longitude,
                                            Date(),
                                            TrackingType.MOTION_POINT,
                                            status,
                                            dataItem.latitude,
                                            dataItem.longitude,
                                            dataItem.placeDescription,
                                            initialDistance
                                        )
                                    } else {
                                        connectSocket()
                                    }
                                }

                                prefsUser.setHasInitiatedService(false)
                                prefsUser.saveETA("")
                                prefsUser.setTimeChronometerStarted(0)
                                prefsUser.setWasArrived(false)

                                finish()
                            }
                            NotificationType.ARRIVED -> {
                                prefsUser.setWasArrived(true)
                            }
                            NotificationType.PAUSED -> {
                                // The item goes back to the caller as PAUSED with its elapsed
                                // time, the local state is cleared, and the paused flag is set to
                                // true on the view model.
                                serviceStatus = ServiceStatus.PAUSED
                                btChangeLocation.visibility = View.GONE
                                val intent = Intent()
                                intent.putExtra("main-tag", Screen.FINALIZE_SERVICE)
                                service.totalTime =
                                    getChronometerElapsedTime()
                                service.status = ServiceStatus.PAUSED
                                intent.putExtra("choronometer", service)
                                setResult(Activity.RESULT_OK, intent)

                                prefsUser.setHasInitiatedService(false)
                                prefsUser.setWasArrived(false)
                                prefsUser.setTimeChronometerStarted(0)
                                prefsUser.saveETA("")

                                prefsUser.setDriving(false)

                                runBlocking {
                                    serviceInProgressViewModel.changeServiceStatusPaused(dataItem.id!!, true)
                                }

                                finish()
                            }
                        }
                    }
                    // A 409 shows the cancelled-service alert, whose button clears the local state.
                    // Nothing is queued for sync.
                    Status.ERROR -> if (resource.rxHttpError != null && resource.rxHttpError!!.errorCode == 409) {
                        serviceCanceledAlert()
                    } else {
                        when (status) {
                            // Offline start matches a successful start, but it also queues the
                            // change and saves the last status. Unlike the success branch, it
                            // leaves the paused flag as it is.
                            NotificationType.START -> {
                                initChronometer()
                                btPauseService.visibility = View.VISIBLE
                                btChangeLocation.visibility = View.GONE
                                btInitFinalizeService.text = getString(R.string.finalizar_atendimento_caps)
                                serviceStatus = ServiceStatus.START
                                trackingType = TrackingType.END_POINT
                                dataItem.status = serviceStatus
                                prefsUser.setHasInitiatedService(true)
                                prefsUser.setInitiatedService(dataItem, Date().time)
                                scheduleDataSynchronization(service, status)

                                prefsUser.saveLastStatus(serviceStatus)

                                initStartedServiceCountDown()
                                scheduleAlarmToCheckInactivity()
                            }
                            // Offline end clears the same state as a successful end, queues the
                            // change and records END as the last status before closing.
                            NotificationType.END -> {
                                prefsUser.setDriving(false)
                                serviceStatus = ServiceStatus.END

                                trackingType = TrackingType.END_POINT
                                prefsUser.setHasInitiatedService(false)
                                prefsUser.setWasArrived(false)
                                prefsUser.saveETA("")
                                scheduleDataSynchronization(service, status)

                                prefsUser.setTimeChronometerStarted(0)

                                val intent = Intent()
                                intent.putExtra("main-tag", Screen.FINALIZE_SERVICE)

                                service.totalTime = getChronometerElapsedTime()
                                intent.putExtra("choronometer", service)
                                setResult(Activity.RESULT_OK, intent)

                                prefsUser.saveLastStatus(ServiceStatus.END)

                                runBlocking {
                                    serviceInProgressViewModel.changeServiceStatusPaused(dataItem.id!!, false)
                                }
                                finish()
                            }
                            // The delay is queued and the button is enabled again, just as after a
                            // successful notice.
                            NotificationType.DELAYED -> {
                                btNotifyDelay.isEnabled = true
                                scheduleDataSynchronization(service, status)
                            }
                            // Arrival is only flagged locally; nothing is queued for it.
                            NotificationType.ARRIVED -> {
                                prefsUser.setWasArrived(true)
                            }
                            // Offline pause queues the change and then returns the same PAUSED
                            // result that a successful pause returns.
                            NotificationType.PAUSED -> {
                                serviceStatus = ServiceStatus.PAUSED

                                scheduleDataSynchronization(service, status)

                                val intent = Intent()
                                intent.putExtra("main-tag", Screen.FINALIZE_SERVICE)
                                service.totalTime =
                                    getChronometerElapsedTime()
                                service.status = ServiceStatus.PAUSED
                                intent.putExtra("choronometer", service)
                                setResult(Activity.RESULT_OK, intent)

                                prefsUser.setHasInitiatedService(false)
                                prefsUser.setWasArrived(false)
                                prefsUser.setTimeChronometerStarted(0)
                                prefsUser.saveETA("")

                                runBlocking {
                                    serviceInProgressViewModel.changeServiceStatusPaused(dataItem.id!!, true)
                                }

                                prefsUser.setDriving(false)

                                finish()
                            }
                            else -> resource.rxHttpError?.let { handleHttpError(it) }
                        }
                    }
                    else -> {
                    }
                }
            }
    }

    private fun getChronometerElapsedTime(): String {
        // The visible chronometer text is cast to String, and the started label and ")" are
        // removed from it. If the text shows that label followed by "12:34)", the result is
        // "12:34".
        return (caseChronometer.text as String).replace(getString(R.string.reparo_iniciado), "")
            .replace(")", "")
    }

    override fun onBackPressed() {
        // Going back returns the NONE screen tag and leaves all stored state untouched, so a
        // started service stays started.
        val intent = Intent()
        intent.putExtra("main-tag", Screen.NONE)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    internal fun initChronometer() {
        caseContainerInitService.visibility = View.VISIBLE
        caseContainerButtons.visibility = View.GONE

        caseChronometer.format = getString(R.string.choronemter_format)
        caseChronometer.base = SystemClock.elapsedRealtime()
        caseChronometer.start()

        // The wall-clock start is stored because handleChronometerWithResumedService falls back to
        // it when the service has no start date.
        prefsUser.setTimeChronometerStarted(Date().time)
    }

    private fun verifyServicesLocation() {
        // When any location provider is on, the old subscription is disposed and a new one is
        // made. Each fix then updates userLocation and traces a route to the service's
        // coordinates, which must both be present.
        if (SmartLocation.with(this).location().state().isAnyProviderAvailable()) {
            locationTrackingDisposable?.dispose()
            locationTrackingDisposable = locationStateHolder.observeLocationUpdates().subscribe { location ->
                userLocation = location
                traceRoute(
                    location,
                    LatLng(
                        dataItem.latitude!!.toDouble(),
                        dataItem.longitude!!.toDouble()
                    )
                )
            }
        } else {
            // When location is off, a dialog asks the user to turn it on. The check runs again
            // from onActivityResult.
            VoarAlertDialog.Builder(this)
                .withIcon(R.drawable.ic_alert_warning_sign)
                .withTitle(R.string.ativar_localizacao)
                .withMsg(R.string.msg_ativar_localizacao)
                .cancelable(false)
                .primaryButtonTitle(R.string.ativar)
                .setOnClickListenerPrimaryButton(VerifyServicesLocationListener(this))
                .show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The check is repeated whatever the result code is, since the user may have changed the
        // setting before coming back.
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_ENABLE_LOCATION ->
                verifyServicesLocation()
        }
    }

    private fun updateUi(dataItem: DataItem) {
        // Optional rows are hidden when their value is null. A stored ETA, when present, replaces
        // the caseETA text.
        containerServiceInProgress.visibility = View.VISIBLE

        caseIdMercuriusCase.text =
            dataItem.mercuriusCase

        caseAddress.text = dataItem.placeDescription

        if (dataItem.customer?.name != null) {
            caseCustomerName.text =
                dataItem.customer?.name
        } else {
            caseCustomerName.visibility = View.GONE
        }

        if (dataItem.customer?.vehicle?.plate != null) {
            casePlate.text =
                "${getString(R.string.placa_dois_pontos)} ${dataItem.customer?.vehicle?.plate}"
        } else {
            casePlate.visibility = View.GONE
        }

        if (dataItem.customer?.vehicle?.model != null) {
            caseVehicle.text =
                "${getString(R.string.veiculo_dois_pontos)} ${
                    dataItem.customer?.vehicle?.model
                }"
        } else {
            caseVehicle.visibility = View.GONE
        }

        if (prefsUser.getETA().isNotEmpty()) {
            caseETA.text = "${prefsUser.getETA()}"
        }
    }

    private fun traceRoute(
        origin: LatLng,
        destination: LatLng
    ) {
        // The route text language follows the locale the user chose, not the system locale.
        val preferredLocale = localeStorage.getPreferredLocale()
        val locale = LocaleUtil.getLocaleFromPrefCode(preferredLocale)

        // Without a saved ETA, the route is requested from origin to destination and back to
        // origin with waypoint optimisation, and its result becomes the ETA. With a saved ETA, the
        // route is a direct origin to destination request and only updates the distances.
        val waypoints = ArrayList<LatLng>()
        waypoints.add(origin)
        waypoints.add(destination)
        waypoints.add(origin)

        if (prefsUser.getETA().isEmpty()) {
            val builder: Routing.Builder = Routing.Builder()
                .key(getString(R.string.MAPS_WEB_API_KEY))
                .language(locale.language)
                .optimize(true)
                .alternativeRoutes(false)
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .waypoints(waypoints)
            routing = builder.build()
        } else {
            val builder: Routing.Builder = Routing.Builder()
                .key(getString(R.string.MAPS_WEB_API_KEY))
                .language(locale.language)
                .alternativeRoutes(false)
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .waypoints(
                    origin,
                    destination
                )
            routing = builder.build()
        }
        // traceRoute runs on every location fix, so a new request starts each time. Only the
        // latest one stays referenced.
        routing?.execute()
    }

    override fun onRoutingFailure(e: RouteException?) {
        // A failure is shown only on the first load of a service that was not started yet.
        // Clearing firstAccess keeps the toast from appearing again.
        if (firstAccess && initiatedService == null) {
            Timber.e(e)
            longToast(
                this,
                getString(R.string.falha_tempo_deslocamento)
            )
            caseETA.visibility = View.GONE
            containerLoadingEta.visibility = View.GONE
            firstAccess = false
        }
    }

    override fun onRoutingCancelled() {
        // A cancelled request hides the ETA views but leaves firstAccess set, so a later failure
        // can still show the toast.
        if (firstAccess && initiatedService == null) {
            caseETA.visibility = View.GONE
            containerLoadingEta.visibility = View.GONE
        }
    }

    override fun onRoutingStart() {
    }

    override fun onRoutingSuccess(
        routes: ArrayList<Route>?,
        shortestRouteIndex: Int
    ) {
        // The first route is used whatever shortestRouteIndex says, and an empty or null list
        // changes nothing.
        if (routes != null && routes.isNotEmpty()) {
            val route: Route = routes[0]

            containerLoadingEta.visibility = View.GONE

            if (prefsUser.getETA().isEmpty()) {
                // The saved ETA is the whole label, including its "ETA: " prefix. updateUi shows
                // it back exactly as saved, and its being non-empty switches traceRoute to the
                // direct request.
                caseETA.text = "ETA: ${route.durationText}"

                serviceInProgressViewModel.updateServiceWithETA(
                    dataItem.id!!,
                    dataItem.copy(eta = route.durationText)
                )

                prefsUser.saveETA(caseETA.text.toString())
                firstAccess = false
            } else {
                // initialDistance is set only once per screen instance. It then travels with every
                // socket point next to the current distance.
                if (initialDistance == null) {
                    initialDistance = route.distanceValue
                }

                distance = route.distanceValue
            }
        }
    }

    override fun onConnected(p0: Bundle?) {
        // Activity updates every 3000 ms are delivered to ActivityRecognizedService through this
        // PendingIntent. FLAG_UPDATE_CURRENT reuses one intent for request code 100.
        pendingIntent = PendingIntent.getService(
            this, 100,
            Intent(this, ActivityRecognizedService::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        client = ActivityRecognition.getClient(this)
        client?.let { client ->
            val task = client.requestActivityUpdates(3000, pendingIntent!!)
            task?.addOnSuccessListener {
                Timber.tag("Activity Transitions").d("Request Update Enabled")
            }?.addOnFailureListener {
                Timber.tag("Activity Transitions").d("Request Update Failed")
            }
        }

        // SmartLocation's own activity feed is handled inside this screen. Only IN_VEHICLE and
        // STILL readings act; any other type is ignored.
        SmartLocation.with(this).activity().start { detectedActivity ->
            when {
                detectedActivity?.type == DetectedActivity.IN_VEHICLE -> {
                    // Confidence runs from 0 to 100. While status is 3, a vehicle reading of 60 or
                    // more opens the finish dialog once, as soon as the screen is in front.
                    // alertEndServiceShowed is cleared again when that dialog is dismissed or finished.
                    if (detectedActivity.confidence >= 60 && serviceStatus == ServiceStatus.START && !alertEndServiceShowed) {
                        lifecycleScope.launchWhenResumed { showAlertEndService() }
                        alertEndServiceShowed = true
                    }
                }
                detectedActivity?.type == DetectedActivity.STILL -> {
                    // A STILL reading with confidence of 60 or more clears the driving flag, which
                    // lifts the driving gate on the action buttons.
                    if (detectedActivity.confidence >= 60) {
                        prefsUser.setDriving(false)
                    }
                }
            }
        }
    }

    override fun onConnectionSuspended(p0: Int) {
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
    }

    override fun unauthorized() {
        // The user is sent to login and this screen closes.
        navigatorController.navigateToLogin(this)
        finish()
    }

    internal fun startedServiceAlert() {
        // A non-null dialog blocks a second copy, so the hourly alert never stacks. Both buttons
        // and a cancel (back or a tap outside) reset it to null.
        if (dialog == null) {
            val builder = VoarAlertDialog.Builder(this)
                .cancelable(true)
                .withIcon(R.drawable.ic_alert_warning_sign)
                .withTitle(R.string.alert_servico_em_atendimento_titulo)
                .withMsg(R.string.alert_servico_em_atendimento_msg)
                .primaryButtonTitle(R.string.ja_finalizei)
                .secondaryButtonTitle(R.string.estou_trabalhando)
                .setOnClickListenerPrimaryButton(object :
                    VoarAlertDialog.OnClickListenerPrimaryButton {
                    override fun onClick(dialog: VoarAlertDialog) {
                        dialog.dismiss()
                        this@ServiceInProgressActivity.dialog = null

                        showAlertEndService()
                    }
                })
                .setOnClickListenerSecondaryButton(StartedServiceAlertSecondaryListener(this))

            // The builder is stored before show, so any call that arrives while the alert is open
            // is ignored.
            dialog = builder
            builder.show().setOnCancelListener { dialog = null }
        }
    }

    private fun serviceCanceledAlert() {
        VoarAlertDialog.Builder(this)
            .cancelable(true)
            .withIcon(R.drawable.ic_alert_warning_sign)
            .withTitle(R.string.atencao)
            .cancelable(false)
            .withMsg(R.string.servico_cancelado)
            .primaryButtonTitle(R.string.voltar_para_lista)
            .setOnClickListenerPrimaryButton(ServiceCanceledAlertListener(this))
            .show()
    }

    private fun drivingAlert() {
        VoarAlertDialog.Builder(this)
            .cancelable(false)
            .withIcon(R.drawable.ic_alert_warning_sign)
            .withTitle(R.string.alerta_dirigindo)
            .withMsg(R.string.msg_alerta_dirigindo)
            .primaryButtonTitle(R.string.estou_dirigindo_caps)
            .secondaryButtonTitle(R.string.sou_passageiro_caps)
            .setOnClickListenerPrimaryButton(object :
                VoarAlertDialog.OnClickListenerPrimaryButton {
                // Choosing "driving" keeps the gate closed: driving is set to true and passenger
                // to false, so every gated button shows this alert again.
                override fun onClick(dialog: VoarAlertDialog) {
                    dialog.dismiss()
                    prefsUser.setDriving(true)
                    prefsUser.setPassenger(false)
                }
            })
            .setOnClickListenerSecondaryButton(DrivingAlertSecondaryListener(this))
            .show()
    }

    fun isConnected(): Boolean {
        // With no active network the result is false; otherwise it reports whether that network is
        // connected.
        val activeNetwork = cm.activeNetworkInfo ?: return false
        return activeNetwork.isConnected
    }

    override fun onPause() {
        super.onPause()
        isVisible = false
    }

    override fun onStart() {
        super.onStart()
        // Location updates start first, the floating widget stops because this screen now shows
        // the service, and then the service is reloaded.
        locationStateHolder.startLocationUpdates()
        stopService(Intent(this, FloatingWidgetService::class.java))
        fetchService()
    }

    override fun onStop() {
        super.onStop()
        // Once disposed, this subscription stops calling traceRoute while the screen is hidden.
        locationTrackingDisposable?.dispose()
        // A started service hands over to the floating widget. It receives the last known origin,
        // which may be null, and the destination, which must have coordinates.
        if (prefsUser.hasInitiatedService()) {
            val bundle = Bundle().apply {
                putParcelable("origin", userLocation)
                putParcelable(
                    "destination",
                    LatLng(
                        dataItem.latitude!!.toDouble(),
                        dataItem.longitude!!.toDouble()
                    )
                )
                putBoolean("activityBackground", true)
            }

            startService(
                Intent(applicationContext, FloatingWidgetService::class.java)
                    .putExtras(bundle)
            )
        }
    }

    private fun scheduleAlarmToCheckInactivity() {
        // The job itself is scheduled by CheckIdleServiceJobScheduler.
        checkIdleServiceJobScheduler.scheduleJob()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Everything started for this screen is torn down here: activity detection, both timers,
        // the socket and its handlers, the route request, activity updates and the GoogleApiClient
        // connection. The driving flag is reset as well.
        SmartLocation.with(this).activity().stop()

        if (!prefsUser.hasInitiatedService()) {
            alarmManager?.cancel(pendingIntent)
        }

        countDown?.cancel()
        startedServiceCountDown?.cancel()

        mSocket?.disconnect()
        mSocket?.off("update")
        mSocket?.off(Socket.EVENT_DISCONNECT)

        routing?.cancel(true)

        pendingIntent?.let {
            client?.removeActivityUpdates(it)
            client?.removeActivityTransitionUpdates(it)
        }
        googleApiClient.unregisterConnectionCallbacks(this)
        googleApiClient.disconnect()
        prefsUser.setDriving(false)
    }

    override fun onPauseServiceClicked(reason: String) {
        // The reason is set on dataItem first, so it goes into either the request or the queued
        // SyncData.
        dataItem.reason = reason

        if (isConnected()) {
            changeServiceStatus(dataItem, NotificationType.PAUSED)
        } else {
            // Offline, the pause is queued and the same PAUSED result is returned. Unlike the
            // failed-request path, this path leaves the arrival flag and the view model's paused
            // flag unchanged.
            dataItem.status = ServiceStatus.PAUSED
            scheduleDataSynchronization(dataItem, NotificationType.PAUSED)

            val intent = Intent()
            intent.putExtra("main-tag", Screen.FINALIZE_SERVICE)
            dataItem.totalTime =
                getChronometerElapsedTime()
            intent.putExtra("choronometer", dataItem)
            setResult(Activity.RESULT_OK, intent)

            prefsUser.setHasInitiatedService(false)
            prefsUser.setTimeChronometerStarted(0)
            prefsUser.saveETA("")

            prefsUser.setDriving(false)

            finish()
        }
    }

    override fun onFinishServiceClicked(serviceData: ServiceData) {
        // The vehicle-detection prompt can appear again once this finish has been handled.
        alertEndServiceShowed = false

        // The chronometer is stopped before the form values are copied, so the elapsed time that
        // both paths read stays fixed.
        caseChronometer.stop()

        // The form fields are copied onto dataItem before either path runs, so they reach the END
        // request or the SyncData.
        dataItem.displacement = serviceData.displacement
        dataItem.vehicleModel = serviceData.vehicleModel
        dataItem.causeService = serviceData.causeService
        dataItem.completionService = serviceData.completionService
        dataItem.notesService = serviceData.notesService

        if (isConnected()) {
            changeServiceStatus(dataItem, NotificationType.END)
        } else {
            // Offline, the end is queued and FINALIZE_SERVICE is returned, while the arrival flag
            // and the paused flag stay as they are.
            serviceStatus = ServiceStatus.END
            trackingType = TrackingType.END_POINT

            val intent = Intent()
            intent.putExtra("main-tag", Screen.FINALIZE_SERVICE)
            dataItem.totalTime = getChronometerElapsedTime()
            scheduleDataSynchronization(dataItem, NotificationType.END)
            intent.putExtra("choronometer", dataItem)
            setResult(Activity.RESULT_OK, intent)

            prefsUser.setHasInitiatedService(false)
            prefsUser.saveETA("")
            prefsUser.setDriving(false)
            prefsUser.setTimeChronometerStarted(0)

            finish()
        }
    }

    override fun onDialogDismissed() {
        alertEndServiceShowed = false
    }
}
