/*
 * Shows a draggable floating button in a system overlay window while an initiated service is under
 * way, and reports the user's position for that service. Each start command reloads the service
 * from PrefsUser, reopens the socket, requests a driving route between the origin and destination
 * extras, and adds the overlay the first time only. While the service status is DEPARTURE,
 * location updates refresh userLocation and a 10 s timer calls bindServiceTracking, which sends
 * the position to the repository and over the socket. onDestroy cancels routing, the timer, the
 * socket and all subscriptions, then removes the overlay.
 */
package com.allato.voar.services

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout

import com.directions.route.AbstractRouting
import com.directions.route.Route
import com.directions.route.RouteException
import com.directions.route.Routing
import com.directions.route.RoutingListener
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.allato.voar.R
import com.allato.voar.cache.repository.ServicesRepository
import com.allato.voar.locale.LocaleUtil
import com.allato.voar.model.DataItem
import com.allato.voar.model.ServiceTrackingBind
import com.allato.voar.sharedpreferences.LocaleStorage
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.common.LocationStateHolder
import com.allato.voar.ui.main.MainActivity
import com.allato.voar.ui.services.constants.ServiceStatus
import com.allato.voar.ui.services.constants.TrackingType

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

import java.util.Date

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Response

import timber.log.Timber

@AndroidEntryPoint
class FloatingWidgetService : Hilt_FloatingWidgetService() {
    /**
     * The window manager and overlay view are set together when the overlay is first created.
     * onDestroy calls mWindowManager!! whenever mOverlayView is non-null, so the two must stay set
     * as a pair.
     */
    var mWindowManager: WindowManager? = null
    var mOverlayView: View? = null
    /**
     * Screen width minus the measured width of fabLayout. It is set once, after the first layout
     * pass.
     */
    var mWidth: Int = 0
    var fabHead: FloatingActionButton? = null
    var mSocket: Socket? = null
    /**
     * The route distance from the first routing success that finds an ETA already saved. It is
     * never reset, and it is sent as the last socket argument.
     */
    var initialDistance: Int? = null
    var serviceStatus = ServiceStatus.DEPARTURE
    /**
     * Tracking type follows the status: MOTION_POINT for DEPARTURE and END_POINT otherwise. onTick
     * sets it again on each tick.
     */
    var trackingType = TrackingType.MOTION_POINT
    /**
     * Holds the repository subscriptions and is disposed in onDestroy. Any disposable added after
     * that is disposed at once by CompositeDisposable.
     */
    val disposables = CompositeDisposable()
    /**
     * Starts as the origin extra and is then replaced by each location update. It is null until
     * one of these arrives.
     */
    private var userLocation: LatLng? = null
    private var serviceLocation: LatLng? = null
    private var routing: Routing? = null
    private var distance: Int? = null
    /**
     * Assigned only when PrefsUser reports an initiated service. The timer starts only when
     * dataItem is DEPARTURE, and dataItem is set in that same branch, so serviceTracking is
     * assigned before any tick reads it.
     */
    private lateinit var serviceTracking: ServiceTrackingBind
    private var dataItem: DataItem? = null
    /**
     * Read from the intent extra, false by default. A tap reopens MainActivity only when it is
     * true.
     */
    var activityBackground = false
    @Inject
    lateinit var prefsUser: PrefsUser

    @Inject
    lateinit var serviceRepository: ServicesRepository

    @Inject
    lateinit var localeStorage: LocaleStorage

    @Inject
    lateinit var locationStateHolder: LocationStateHolder

    /**
     * Kept apart from disposables so each start command can replace the location subscription on
     * its own.
     */
    private var locationTrackerDisposable: Disposable? = null

    /**
     * Started-only service: binding is not supported.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Can run many times for one service instance. Preferences, socket and route are refreshed
     * each time, but the overlay and its listeners are created once.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        if (prefsUser.hasInitiatedService()) {
            serviceTracking = prefsUser.serviceTracking
            dataItem = prefsUser.getInitiatedService()
            serviceStatus = dataItem!!.status!!
            // For example, a stored status of START or END gives END_POINT.
            trackingType = if (serviceStatus == ServiceStatus.DEPARTURE) TrackingType.MOTION_POINT else TrackingType.END_POINT
        }

        // Every start command opens a new socket in place of mSocket, which is disconnected.
        connectSocket()

        // Both extras must be present. Otherwise no route is requested, and userLocation and
        // activityBackground keep their earlier values.
        if (intent != null && intent.extras != null && intent.extras!!.getParcelable<Parcelable?>("origin") != null && intent.extras!!
                .getParcelable<Parcelable?>("destination") != null
        ) {

            userLocation = intent.extras!!.getParcelable("origin")
            serviceLocation = intent.extras!!.getParcelable("destination")
            activityBackground = intent.extras!!.getBoolean("activityBackground", false)

            retrieveETA(userLocation!!, serviceLocation!!)
        }




        if (mOverlayView == null) {
            mOverlayView = (LayoutInflater.from(this)
                .inflate(R.layout.overlay_layout, null))

            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlay windows;
            // older versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE lets key input reach the windows
            // behind the overlay.
            val params: WindowManager.LayoutParams =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT
                    )
                } else {
                    WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,

                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT
                    )
                }

            // With START|TOP gravity, x and y are offsets from the top-left corner. This lets the
            // drag code add raw finger movement to them directly.
            params.gravity = Gravity.START or Gravity.TOP
            params.x = 0
            params.y = 100

            mWindowManager = getSystemService(WINDOW_SERVICE) as WindowManager

            mWindowManager!!.addView(mOverlayView, params)

            // Display size in pixels, captured here for the width calculation in the layout
            // listener.
            val display = mWindowManager!!.defaultDisplay
            val size = Point()
            display.getSize(size)


            fabHead = mOverlayView!!.findViewById(R.id.fabHead)
            val fabLayout: ConstraintLayout = mOverlayView!!.findViewById(R.id.fabLayout)

            val animView: View = mOverlayView!!.findViewById(R.id.pulse)
            animateView(animView)

            // measuredWidth is 0 until the first layout, so the listener waits for it and then
            // removes itself to run once. For example, a 1080 px screen and a 200 px layout give
            // mWidth 880.
            fabLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
                override fun onGlobalLayout() {
                    fabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val width = fabLayout.measuredWidth
                    mWidth = size.x - width
                }
            })

            // The listener captures params and moves the window by changing params and calling
            // updateViewLayout.
            fabHead?.setOnTouchListener(object : View.OnTouchListener {
                private var initialX: Int? = null
                private var initialY: Int? = null
                private var initialTouchX: Float? = null
                private var initialTouchY: Float? = null

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        // Records where the window and the finger were at touch-down, so later
                        // moves are measured from these points.
                        MotionEvent.ACTION_DOWN -> {
                            initialX = params.x
                            initialY = params.y
                            initialTouchX = event.rawX
                            initialTouchY = event.rawY
                            return true
                        }
                        MotionEvent.ACTION_UP -> {
                            // A release without movement counts as a tap and reopens the app
                            if (activityBackground) {
                                // Example: a touch down at (300, 500) and release at (303, 498)
                                // gives differences of 3 and -2. Both are under 5 px, so it counts
                                // as a tap.
                                val Xdiff = (event.rawX - initialTouchX!!)
                                val Ydiff = (event.rawY - initialTouchY!!)
                                if (abs(Xdiff) < 5 && abs(Ydiff) < 5) {
                                    val intent = Intent(baseContext, MainActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                    // Stopping the service runs onDestroy, which removes the
                                    // overlay.
                                    stopSelf()
                                }

                            }

                            return false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // Example: window at (0, 100), finger down at (50, 150) and now at
                            // (120, 400). The new window position is (70, 350).
                            params.x = (initialX!!.toFloat() + (event.rawX - initialTouchX!!)).toInt()
                            params.y = (initialY!!.toFloat() + (event.rawY - initialTouchY!!)).toInt()
                            mWindowManager!!.updateViewLayout(mOverlayView, params)
                            return true
                        }
                    }
                    return false
                }
            })

        }

        // Location updates and periodic tracking run only for status 2. The old subscription and
        // timer are stopped first so repeated start commands keep a single subscriber and tick.
        if (dataItem?.status == ServiceStatus.DEPARTURE) {

            locationTrackerDisposable?.dispose()
            locationTrackerDisposable = locationStateHolder.observeLocationUpdates()
                .subscribe { location ->
                    userLocation = location
                }

            countDown.cancel()
            countDown.start()

        }


        // The base Service result decides how the system restarts this service after it is killed.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        // Applied before anything is inflated, so views built from this service's context, such as
        // the FloatingActionButton, resolve the app theme's attributes.
        setTheme(R.style.AppTheme)
    }

    /**
     * Runs a pulse on the view with two 1500 ms animators repeating forever. The view grows from
     * scale 0 to 1.3 while fading from opaque to transparent, and each cycle starts over. Nothing
     * here stops them.
     */
    private fun animateView(view: View) {

        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1.3f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1.3f)
        )
        val fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("alpha", 1f, 0.0f)
        )
        fadeAnimator.duration = 1500
        scaleAnimator.duration = 1500

        fadeAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleAnimator.repeatCount = ObjectAnimator.INFINITE


        fadeAnimator.start()
        scaleAnimator.start()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending route request, so its listener does not update fields after
        // teardown.
        routing?.cancel(true)
        countDown.cancel()
        mSocket?.disconnect()
        disposables.dispose()
        locationTrackerDisposable?.dispose()

        if (mOverlayView != null) {
            mWindowManager!!.removeView(mOverlayView)
        }
    }

    /**
     * Requests a round trip (user, target, user) by car in the preferred locale's language.
     * execute() works asynchronously, and the result arrives in the listener.
     */
    private fun retrieveETA(userLocation: LatLng, targetLocation: LatLng) {
        val preferredLocale = localeStorage.getPreferredLocale()
        val locale = LocaleUtil.getLocaleFromPrefCode(preferredLocale)
        val route: ArrayList<LatLng> = ArrayList()
        route.add(userLocation)
        route.add(targetLocation)
        route.add(userLocation)
        routing = Routing.Builder()
            .key(getString(R.string.MAPS_WEB_API_KEY))
            .language(locale.language)
            .optimize(true)
            .alternativeRoutes(false)
            .travelMode(AbstractRouting.TravelMode.DRIVING)
            .withListener(object : RoutingListener {
                // A failure is only logged. distance and the saved ETA stay unchanged.
                override fun onRoutingFailure(e: RouteException?) {
                    Timber.e(e)
                }

                override fun onRoutingStart() {

                }

                override fun onRoutingSuccess(list: ArrayList<Route>?, i: Int) {
                    list?.let {
                        if (it.isNotEmpty()) {
                            // The first route in the list is used; alternativeRoutes(false) asks
                            // for a single route.
                            val shortestRoute: Route = it[0]
                            distance = shortestRoute.distanceValue

                            // The ETA is reported to the backend only once, until one is stored
                            if (prefsUser.getETA().isEmpty()) {
                                // Example: a durationText of "12 mins" gives the saved string
                                // "ETA: 12 mins".
                                val etaString = "ETA: " + shortestRoute.durationText
                                dataItem?.let {
                                    it.eta = shortestRoute.durationText
                                }
                                // Needs dataItem, which exists only after an initiated service was
                                // loaded. dataItem carries the new eta in the update.
                                serviceRepository.updateServiceWithETA(
                                    "Bearer ${prefsUser.getToken()}",
                                    dataItem?.id!!,
                                    dataItem!!
                                )
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.newThread())
                                    .subscribe(object : Observer<Response<ResponseBody>> {
                                        override fun onSubscribe(d: Disposable) {
                                            disposables.add(d)
                                        }

                                        override fun onNext(t: Response<ResponseBody>) {
                                            Timber.tag("Eta").d("Update Success")
                                        }

                                        override fun onError(e: Throwable) {
                                            Timber.tag("Eta").d("Update Failed")
                                            Timber.e(e)
                                        }

                                        override fun onComplete() {

                                        }
                                    })
                                // The ETA is saved right after subscribing, without waiting for
                                // the server reply. Later routing results therefore take the else
                                // branch whatever the update's outcome.
                                prefsUser.saveETA(etaString)
                                routing?.cancel(true)

                            } else {
                                // Reached only on a routing success after an ETA was saved, for
                                // example on a later start command. Only the first such distance
                                // is kept.
                                if (initialDistance == null) {
                                    initialDistance = shortestRoute.distanceValue
                                }
                                distance = shortestRoute.distanceValue

                            }
                        }

                    }
                }

                override fun onRoutingCancelled() {

                }
            })
            .waypoints(route)
            .build()

        routing?.execute()

    }

    /**
     * With Long.MAX_VALUE as its duration, the timer does not stop on its own. It stops through
     * cancel in onDestroy, or after a tracking response that arrives while trackingType is
     * END_POINT.
     */
    val countDown: CountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 10000) {

        // onTick runs on the main thread that started the timer. runBlocking holds that thread
        // until bindServiceTracking returns; the network calls inside are only subscribed there,
        // not awaited.
        override fun onTick(l: Long) {
            when (dataItem?.status) {
                ServiceStatus.DEPARTURE -> {
                    trackingType = TrackingType.MOTION_POINT
                    runBlocking {
                        bindServiceTracking()
                    }

                }
                // For these statuses only the tracking type changes; nothing is sent on these
                // ticks.
                ServiceStatus.START, ServiceStatus.END -> {
                    trackingType = TrackingType.END_POINT

                }

            }
        }

        override fun onFinish() {
        }
    }

    /**
     * Fills the shared serviceTracking object in place and sends it in two ways. It posts to the
     * repository only while the status is DEPARTURE. It emits on the socket whenever a position
     * exists.
     */
    suspend fun bindServiceTracking() = withContext(Dispatchers.Default) {
        Timber.tag("User lat").d(userLocation?.latitude.toString())
        Timber.tag("User lng").d(userLocation?.longitude.toString())

        serviceTracking.serviceId = dataItem?.id
        // Converting to Float keeps only about seven significant digits of each coordinate. Both
        // stay null until the first location arrives.
        serviceTracking.latitude = userLocation?.latitude?.toFloat()?.toString()
        serviceTracking.longitude = userLocation?.longitude?.toFloat()?.toString()
        serviceTracking.time = Date()
        serviceTracking.type = trackingType


        if (serviceTracking.latitude != null && serviceTracking.longitude != null && dataItem?.status == ServiceStatus.DEPARTURE) {
            // serviceTracking.id!! needs the stored tracking object to have an id.
            serviceRepository.updateServiceTracking(
                "Bearer ${prefsUser.getToken()}",
                serviceTracking.id!!,
                serviceTracking
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(t: ResponseBody) {
                        // Stops the timer and location updates only if trackingType is END_POINT
                        // when the response arrives.
                        if (trackingType == TrackingType.END_POINT) {
                            countDown.cancel()
                            locationTrackerDisposable?.dispose()
                        }


                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }

                    override fun onComplete() {

                    }
                })
        }
        if (serviceTracking.latitude != null && serviceTracking.longitude != null) {
            mSocket?.let {
                if (it.connected()) {
                    Timber.tag("Sending status").i(serviceStatus.toString())

                    // The arguments are positional, so their order is part of the contract with
                    // the receiver: service id, user lat/lng, time, type, status, service lat/lng,
                    // place description and initialDistance.
                    it.emit(
                        "send",
                        dataItem?.id,
                        serviceTracking.latitude,
                        serviceTracking.longitude,
                        serviceTracking.time,
                        serviceTracking.type,
                        serviceStatus,
                        dataItem?.latitude,
                        dataItem?.longitude,
                        dataItem?.placeDescription,
                        initialDistance
                    )
                } else {
                    // A disconnected socket is closed and reopened, and this tick's position is not
                    // sent. The next tick comes 10 s later.
                    connectSocket()
                }
            }
        }

    }

    /**
     * The previous socket is disconnected first. Errors while creating or connecting the socket are
     * only logged, and mSocket may still hold the previous, disconnected instance.
     */
    private fun connectSocket() {
        try {
            mSocket?.disconnect()
            mSocket = IO.socket("https://realtime.example/")

            // Once connected, the socket joins a room with a fixed identifier before any tracking
            // is sent.
            mSocket?.on(Socket.EVENT_CONNECT, Emitter.Listener {
                Timber.tag("WebSocket").i("connected")
                mSocket?.emit("join", "123456")
            })

            // Incoming update events are only logged.
            mSocket?.on("update") { args ->
                val data: Any? = args[0]
                Timber.tag("WebSocket").i(data.toString())
            }

            // connect() returns before the connection is made. connected() stays false until
            // EVENT_CONNECT fires.
            mSocket?.connect()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

}
