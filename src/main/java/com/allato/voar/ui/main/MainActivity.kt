/*
 * Hosts a three-page pager with the service list, the start-service page and the
 * address-confirmation page, and acts as the shared hub that those fragments reach through the
 * IMainActivityView callbacks. Those callbacks share the service list, the current next service
 * and the tracking binding. Page changes set the toolbar title, the navigation icon and whether
 * the options menu shows. Results from launched screens move the pager, drop handled services from
 * the head of the list, or open the finalize flow. Logout is a two-step chain: logoutUser, then on
 * success endUserSession, which clears the session, goes to login and finishes.
 */
package com.allato.voar.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.model.LatLng
import com.allato.voar.R
import com.allato.voar.extensions.shortToast
import com.allato.voar.model.DataItem
import com.allato.voar.model.ServiceTrackingBind
import com.allato.voar.network.Status
import com.allato.voar.sharedpreferences.LocaleStorage
import com.allato.voar.sharedpreferences.PrefsUser
import com.allato.voar.ui.alertdialog.VoarAlertDialog
import com.allato.voar.ui.common.LocationStateHolder
import com.allato.voar.ui.common.NavigatorController
import com.allato.voar.ui.confirmaddress.ConfirmAddressFragment
import com.allato.voar.ui.confirmaddress.IConfirmAddressView
import com.allato.voar.ui.main.adapter.MainViewPagerAdapter
import com.allato.voar.ui.services.IServicesView
import com.allato.voar.ui.services.ServicesFragment
import com.allato.voar.ui.startservice.IStartServiceView
import com.allato.voar.ui.startservice.StartServiceFragment
import com.allato.voar.util.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_main.*
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), IMainActivityView {

    /**
     * Read only by onCreateOptionsMenu. The services page sets it true and the other two pages set
     * it false, each followed by invalidateOptionsMenu so the menu is rebuilt.
     */
    private var isMenuVisible = true

    private val mainViewModel: MainViewModel by viewModels()
    /**
     * Shared with the fragments through getServiceList. Its first element is the service to handle
     * next, and onActivityResult removes that head each time a service is done.
     */
    private var serviceItems = mutableListOf<DataItem>()
    /**
     * Starts as an empty DataItem until setServiceList receives a non-empty list. While it is the
     * same object as the list's first element, edits through updateServiceLocation and
     * updateLatLng show in the list too.
     */
    private var nextService = DataItem()
    /**
     * Set only through setServiceTrackingItem. getServiceTrackingItem throws
     * UninitializedPropertyAccessException if it is called first.
     */
    private lateinit var serviceTracking: ServiceTrackingBind
    /**
     * Pages are looked up by position and cast to their view interfaces, so positions must match
     * the order initUi adds them in.
     */
    var adapter = MainViewPagerAdapter(supportFragmentManager)

    @Inject
    lateinit var prefsUser: PrefsUser

    @Inject
    lateinit var locationStateHolder : LocationStateHolder

    @Inject
    lateinit var localeStorage: LocaleStorage

    @Inject
    lateinit var navigatorController: NavigatorController

    /**
     * Changed only when a result carries the CHANGING_ADDRESS extra.
     */
    override var isChangingAddress: Boolean = false

    /**
     * The toolbar starts in the services-page state because onPageSelected does not fire for the
     * initial page. Home-as-up makes the navigation icon arrive as android.R.id.home in
     * onOptionsItemSelected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        toolbar.setNavigationIcon(R.drawable.ic_calls_sign_out_white)
        toolbar.overflowIcon = ContextCompat.getDrawable(applicationContext, R.drawable.ic_more_vert_white_24dp)
        setSupportActionBar(toolbar)
        // Blanks the action bar's own title so the toolbarTitle view is the only title shown.
        title = ""
        toolbarTitle.text = getString(R.string.atendimento_caps)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        initUi()
        mainViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                handlePageChanged(position)
            }
        })

    }

    override fun onResume() {
        super.onResume()
        with(mainViewModel) {
            // Observed once for the activity's life: each later resume would add another observer.
            if (checkInactivityLiveData.hasObservers()) return
            // A true value runs the same logout chain as the sign-out dialog. A false value does
            // nothing.
            checkInactivityLiveData.observe(this@MainActivity) { isInactive ->
                if (isInactive) {
                    doLogout()
                }
            }
        }

    }

    private fun handlePageChanged(position: Int) {
        when (position) {
            Screen.SERVICES -> {
                toolbarTitle.text = getString(R.string.atendimento_caps)
                toolbar.setNavigationIcon(R.drawable.ic_calls_sign_out_white)
                isMenuVisible = true
                invalidateOptionsMenu()
            }
            // Pushes the current nextService into the start page before hiding the menu.
            Screen.START_SERVICE -> {
                updateToolbar(nextService)
                (adapter.getItem(Screen.START_SERVICE) as IStartServiceView).updateData(nextService)
                isMenuVisible = false
                invalidateOptionsMenu()

            }
            // Clears coordinates on the current nextService first. If a started service is
            // persisted, nextService is then replaced by the stored copy, which keeps whatever
            // coordinates it was saved with. The map then opens with that service and the last
            // known device location.
            Screen.CONFIRM_ADDRESS -> {
                askForOverlayPermission()
                nextService.latitude = null
                nextService.longitude = null
                if(prefsUser.hasInitiatedService()){
                    nextService = prefsUser.getInitiatedService()
                }
                updateToolbar(nextService)
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                (adapter.getItem(Screen.CONFIRM_ADDRESS) as IConfirmAddressView).initializeMap(nextService, locationStateHolder.getLastLocation())
                isMenuVisible = false
                invalidateOptionsMenu()
            }
        }
    }

    /**
     * The title is the confirm string, " - ", and the service's mercuriusCase field, so it changes
     * whenever nextService does.
     */
    private fun updateToolbar(service : DataItem) {
        toolbarTitle.text = getString(R.string.confirmar_caps) + " - " + service.mercuriusCase
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    private fun initUi() {
        // Adding order sets the page indices that handlePageChanged, onActivityResult and
        // onOptionsItemSelected rely on. After a re-creation the pager shows the pages the fragment
        // manager restored under the pager's tags, so those are the ones added.
        val restored = { page: Int -> supportFragmentManager.findFragmentByTag("android:switcher:${R.id.mainViewPager}:$page") }
        adapter.addFragment(restored(Screen.SERVICES) ?: ServicesFragment.create())
        adapter.addFragment(restored(Screen.START_SERVICE) ?: StartServiceFragment.create())
        adapter.addFragment(restored(Screen.CONFIRM_ADDRESS) ?: ConfirmAddressFragment.create())
        mainViewPager.adapter = adapter
    }

    /**
     * The menu offers the privacy page and the language choice. The home button depends on the
     * page: on the services page it asks before logging out, and elsewhere it goes back through
     * onBackPressed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.privacyPolicy -> {
                val intent = CustomTabsIntent.Builder().build()
                intent.launchUrl(
                    this,
                    Uri.parse(getString(R.string.privacyPoliceUrl))
                )
                return true
            }
            R.id.language -> {
               showLocaleSelectionDialog()
                return true
            }
            android.R.id.home -> {
                when (mainViewPager.currentItem) {
                    Screen.SERVICES -> {
                        VoarAlertDialog.Builder(this)
                            .withIcon(R.drawable.ic_alert_sign_out)
                            .withTitle(R.string.sair_do_voar)
                            .primaryButtonTitle(R.string.sair_caps)
                            .secondaryButtonTitle(R.string.voltar_caps)
                            .setOnClickListenerPrimaryButton(object : VoarAlertDialog.OnClickListenerPrimaryButton {
                                override fun onClick(dialog: VoarAlertDialog) {
                                    dialog.dismiss()
                                    doLogout()
                                }

                            })
                            .setOnClickListenerSecondaryButton(object :
                                VoarAlertDialog.OnClickListenerSecondaryButton {
                                override fun onClick(dialog: VoarAlertDialog) {
                                    dialog.dismiss()
                                }
                            })
                            .show()
                    }
                    Screen.START_SERVICE -> {
                        // Hides the keyboard opened by the start page before leaving it.
                        Utils.hideKeyboard(this, mainViewPager)
                        onBackPressed()
                    }
                    Screen.CONFIRM_ADDRESS -> {
                        onBackPressed()
                    }
                }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * On a language pick, this activity finishes and a fresh instance starts, so every page is
     * built again.
     */
    private fun showLocaleSelectionDialog() {
        LanguageSelectionDialog(this){
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }.show()
    }

    /**
     * The client id and secret come from string resources. Each call observes a new LiveData with
     * this activity as owner.
     */
    private fun doLogout() {
        val ciClientId = getString(R.string.oidc_client_id)
        val ciSecretClient = getString(R.string.cliente_secret)

        mainViewModel.logoutUser(ciClientId, ciSecretClient).observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    // The synthetic swipeRefreshServices lookup can be null when that view is not
                    // in the current hierarchy, hence every null check below.
                    if (swipeRefreshServices != null) {
                        swipeRefreshServices.isRefreshing = true
                    }
                }
                Status.SUCCESS -> {
                    if (swipeRefreshServices != null) {
                        swipeRefreshServices.isRefreshing = false
                    }
                    locationStateHolder.stopLocationUpdates()
                    // The stored id is force-unwrapped, so a missing id throws here.
                    endUserSession(prefsUser.getToken(), prefsUser.getVolvoId()!!)
                }
                Status.ERROR -> {
                    if (swipeRefreshServices != null) {
                        swipeRefreshServices.isRefreshing = false
                    }
                    resource.rxHttpError?.let { rxHttpError ->
                        handleHttpError(rxHttpError)
                    }
                }
            }
        }
    }

    /**
     * Second step of logout. On success it clears preferences, opens login, starts the sign-out
     * tab and finishes. On error it prefers the HTTP error handler and falls back to toasting the
     * message.
     */
    private fun endUserSession(token: String, volvoId: String) {
        mainViewModel.endUserSession(token, volvoId)
            .observe(this, Observer { resource ->
                when (resource!!.status) {
                    Status.LOADING -> {
                        if (swipeRefreshServices != null) swipeRefreshServices.isRefreshing = true
                    }
                    Status.SUCCESS -> {
                        if (swipeRefreshServices != null) swipeRefreshServices.isRefreshing = false
                        prefsUser.logout()
                        navigatorController.navigateToLogin(this)
                        finalizeSession()
                        finish()
                    }
                    Status.ERROR -> {
                        if (swipeRefreshServices != null) swipeRefreshServices.isRefreshing = false

                        resource.rxHttpError?.let { rxHttpError ->
                            handleHttpError(rxHttpError)
                        } ?: run {
                            resource.message?.let { message ->
                                shortToast(message)
                            }
                        }

                    }
                }

            })
    }

    /**
     * Opens a custom tab with the primary-colour toolbar, the page title and a back-arrow close
     * icon, pointed at a fixed sign-out address.
     */
    private fun finalizeSession() {
        val intent = CustomTabsIntent.Builder()
            .addDefaultShareMenuItem()
            .setToolbarColor(resources.getColor(R.color.colorPrimary))
            .setShowTitle(true)
            .setCloseButtonIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_arrow_back
                )
            )
            .build()
        intent.launchUrl(
            this,
            Uri.parse("https://federate.example/idp/startSLO.ping")
        )
    }

    /**
     * While a started service is persisted, back only shows a non-cancelable warning. Otherwise it
     * steps one page left, for example from the address page to the start page, and leaves the
     * activity only from the first page.
     */
    override fun onBackPressed() {
        if(prefsUser.hasInitiatedService()){
            VoarAlertDialog.Builder(this)
                .withTitle(R.string.aviso)
                .withIcon(R.drawable.ic_alert_warning_sign)
                .withMsg(R.string.alerta_voltar)
                .primaryButtonTitle(R.string.OK)
                .cancelable(false)
                .setOnClickListenerPrimaryButton(object : VoarAlertDialog.OnClickListenerPrimaryButton{
                    override fun onClick(dialog: VoarAlertDialog) {
                        dialog.dismiss()
                    }
                })
                .show()
        } else {
            if (mainViewPager.currentItem > 0) mainViewPager.currentItem =
                mainViewPager.currentItem - 1 else super.onBackPressed()
        }
    }

    /**
     * Same local teardown as a successful endUserSession, but without any server call.
     */
    override fun unauthorized() {
        prefsUser.logout()
        navigatorController.navigateToLogin(this)
        finalizeSession()
        finish()
    }

    override fun onNextClick(index: Int) {
        // The index is used directly as a pager position.
        mainViewPager.setCurrentItem(index)
    }

    override fun onBackClick() {
        onBackPressed()
    }

    /**
     * Keeps the caller's list object, not a copy, so later removals here are visible to the
     * caller. An empty list leaves nextService as it was.
     */
    override fun setServiceList(serviceList: MutableList<DataItem>) {
        serviceItems = serviceList
        if(serviceList.isNotEmpty()) nextService = serviceItems.first()

    }

    override fun getServiceList(): MutableList<DataItem> = serviceItems

    override fun hasServicesInList(): Boolean {
        return serviceItems.isNotEmpty()
    }

    override fun updateServiceLocation(address: String?) {
        // Writes into nextService in place, so whichever object it points to at the moment is
        // changed.
        nextService.placeDescription = address

    }

    override fun updateLatLng(latLng: LatLng) {
        // Coordinates are stored as Double strings, for example -23.5 becomes "-23.5".
        nextService.latitude = latLng.latitude.toString()
        nextService.longitude = latLng.longitude.toString()
    }

    /**
     * Persists the service with the current epoch milliseconds as its start time. From then on
     * onBackPressed blocks and the address page uses the stored copy.
     */
    override fun initService(service: DataItem) {
        adapter.notifyDataSetChanged()
        prefsUser.setHasInitiatedService(true)
        prefsUser.setInitiatedService(service, Date().time)
    }

    override fun getItemService(): DataItem = nextService

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // askForOverlayPermission shows nothing once overlay drawing is allowed, so this re-asks
        // only while it is still denied.
        if (requestCode == DRAW_OVER_OTHER_APP_PERMISSION) {
            if (resultCode != Activity.RESULT_OK) {
                askForOverlayPermission()
            }
        }

        // Only results of REQUEST_ACTIVITY that carry TAG are handled. getIntExtra's NONE default
        // never applies because TAG was checked, so finish runs only when NONE was sent
        // explicitly.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_ACTIVITY) && data != null && data.hasExtra(
                TAG
            )
        ) {
            val id = data.getIntExtra(TAG, Screen.NONE)
            if (id == Screen.NONE) {
                finish()
            } else {
                when (id) {
                    Screen.SERVICES -> {
                        // The finished service is dropped from the head. Then the pager moves to
                        // the services page if needed, and the list view is refreshed.
                        if (serviceItems.isNotEmpty()) serviceItems.remove(serviceItems.first())
                        if (mainViewPager.currentItem == Screen.SERVICES ) {
                            (adapter.getItem(Screen.SERVICES) as IServicesView).updateData()
                        } else {
                            mainViewPager.setCurrentItem(id, true)
                            (adapter.getItem(Screen.SERVICES) as IServicesView).updateData()
                        }
                    }
                    Screen.CONFIRM_ADDRESS -> {
                        // With NEXT_SERVICE, the head is dropped and the new head becomes
                        // nextService, and the address page opens for it. If the list is now
                        // empty, the pager returns to the services page.
                        if (data.hasExtra(NEXT_SERVICE)) {
                            if (serviceItems.isNotEmpty()) serviceItems.remove(serviceItems.first())
                            if (serviceItems.isNotEmpty()) {
                                nextService = serviceItems.first()
                                if (mainViewPager.currentItem == Screen.SERVICES) {
                                    (adapter.getItem(Screen.SERVICES) as IServicesView).updateData()
                                }
                                // When the page actually changes, the pager listener's
                                // CONFIRM_ADDRESS branch also runs from this call. That branch can
                                // swap in the persisted service before the map is initialized
                                // again below.
                                mainViewPager.setCurrentItem(Screen.CONFIRM_ADDRESS, false)

                                (adapter.getItem(Screen.CONFIRM_ADDRESS) as IConfirmAddressView).initializeMap(nextService, locationStateHolder.getLastLocation())

                                updateToolbar(nextService)
                            } else {
                                mainViewPager.setCurrentItem(Screen.SERVICES, false)
                                (adapter.getItem(Screen.SERVICES) as IServicesView).updateData()
                            }

                        } else if (data.hasExtra(CHANGING_ADDRESS)) {
                            // Moves to the address page in change-address mode. The true default
                            // is unused because the extra's presence was checked.
                            mainViewPager.setCurrentItem(id, false)
                            isChangingAddress = data.getBooleanExtra(CHANGING_ADDRESS, true)
                        }
                    }
                    Screen.FINALIZE_SERVICE -> {
                        // The cast throws if the extra is missing or not a DataItem. The finalize
                        // screen is launched with REQUEST_ACTIVITY, so its result comes back
                        // through this method.
                        val service = data.getSerializableExtra(CHRONOMETER) as DataItem
                        navigatorController.navigateToFinalizeService(this, service, REQUEST_ACTIVITY)
                    }
                }
            }
        }
    }

    override fun setServiceTrackingItem(data: ServiceTrackingBind) {
        serviceTracking = data
    }

    override fun getServiceTrackingItem(): ServiceTrackingBind = serviceTracking

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // location permission requested from the services page
        if (requestCode == ServicesFragment.REQUEST_MAP_PERMISSION) {
            // The location fetch runs only if the first permission was granted and the current
            // page is the services fragment.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (adapter.getItem(mainViewPager.currentItem) is ServicesFragment) {
                    (adapter.getItem(mainViewPager.currentItem) as IServicesView).fetchLocation()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.main_menu, menu)

        with(menu) {
            // Every item shares the single isMenuVisible flag.
            for (i in 0 until size()) {
                getItem(i).isVisible = isMenuVisible
            }
        }

        return true

    }

    private fun askForOverlayPermission() {
        // The check applies only on API 23 and above, and only while overlay drawing is not
        // allowed. The dialog cannot be dismissed without pressing its one button, which opens
        // this app's overlay settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                VoarAlertDialog.Builder(this)
                    .withTitle(R.string.permission)
                    .withMsg(R.string.overlay_permission)
                    .cancelable(false)
                    .withIcon(R.drawable.ic_alert_warning_sign)
                    .primaryButtonTitle(R.string.to_allow)
                    .setOnClickListenerPrimaryButton(object :
                        VoarAlertDialog.OnClickListenerPrimaryButton {
                        override fun onClick(dialog: VoarAlertDialog) {
                            dialog.dismiss()
                            val intent = Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:$packageName")
                            )
                            startActivityForResult(intent, DRAW_OVER_OTHER_APP_PERMISSION)
                        }
                    }).show()
            }
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult for the overlay settings screen.
         */
        private const val DRAW_OVER_OTHER_APP_PERMISSION = 1255
        /**
         * Extra key whose int value names the pager page that a returning screen asks for.
         */
        const val TAG = "main-tag"
        const val NEXT_SERVICE = "next-service"
        const val CHANGING_ADDRESS = "chanding-address"
        const val CHRONOMETER = "choronometer"
        const val SERVICE = "service"
        const val STATUS = "status"
        /**
         * Request code for launched screens whose results carry TAG and are handled in
         * onActivityResult.
         */
        const val REQUEST_ACTIVITY = 1234
        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }


}
