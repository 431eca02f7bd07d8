/*
 * Keeps a signed-in user's session and one in-progress service in a single SharedPreferences file,
 * each value under its own key from the companion object. Every writer opens an editor and calls
 * apply, so the in-memory values change at once and the disk write happens in the background. When
 * a key is absent, readers fall back to "", false, 0 or -1. getInitiatedService and
 * serviceTracking rebuild model objects field by field from the keys that setInitiatedService and
 * saveServiceTracking write, so each pair must use the same key set. logout wipes the whole file.
 */
package com.allato.voar.sharedpreferences

import android.content.SharedPreferences
import com.allato.voar.model.Customer
import com.allato.voar.model.DataItem
import com.allato.voar.model.ServiceTrackingBind
import com.allato.voar.model.Vehicle
import java.util.Date
import net.openid.appauth.AuthState

/**
 * Holds no state besides the preferences it is given, so two instances over the same
 * SharedPreferences read and write the same values.
 */
class PrefsUser(private val mPreferences: SharedPreferences) {

    fun saveToken(token: String) {
        mPreferences.edit().putString(USER_TOKEN, token).apply()
    }

    fun saveVolvoId(volvoId: String) {
        mPreferences.edit().putString(USER_VOLVO_ID, volvoId).apply()
    }

    fun getVolvoId(): String? {
        // Returns "" rather than null when no id was ever saved or after logout.
        return mPreferences.getString(USER_VOLVO_ID, "")
    }

    fun saveAuthState(authState: AuthState) {
        // Stored as JSON text; getAuthState parses it back with the matching
        // AuthState.jsonDeserialize.
        mPreferences.edit().putString(AUTH, authState.jsonSerializeString()).apply()
    }

    fun setUserIsInactive(inactive: Boolean) {
        mPreferences.edit().putBoolean(USER_IS_INACTIVE, inactive).apply()
    }

    fun userIsInactive(): Boolean {
        return mPreferences.getBoolean(USER_IS_INACTIVE, false)
    }

    fun saveLastAccess(millis: Long) {
        mPreferences.edit().putLong(LAST_ACCESS, millis).apply()
    }

    /**
     * Reads 0 when nothing was saved, so callers comparing against the current time see a very old
     * access.
     */
    val lastAccessMillis: Long
        get() = mPreferences.getLong(LAST_ACCESS, 0)

    fun getAuthState(): AuthState? {
        // The "" default means a missing key yields an empty string rather than null, which is
        // what makes the !! below hold.
        val serializedAuthState = mPreferences.getString(AUTH, "")
        return if (!serializedAuthState!!.isEmpty()) {
            AuthState.jsonDeserialize(serializedAuthState)
        } else {
            null
        }
    }

    fun getAccessToken(): String {
        // Returns the value for an HTTP Authorization header; with no token saved the result is
        // just "Bearer " with nothing after it.
        return "Bearer " + mPreferences.getString(USER_TOKEN, "")
    }

    fun getToken(): String {
        return mPreferences.getString(USER_TOKEN, "")!!
    }

    fun employeeWasArrived(): Boolean {
        return mPreferences.getBoolean(WAS_ARRIVED, false)
    }

    fun setWasArrived(wasArrived: Boolean) {
        mPreferences.edit().putBoolean(WAS_ARRIVED, wasArrived).apply()
    }

    val isTokenEmpty: Boolean
        get() = !mPreferences.contains(USER_TOKEN) && mPreferences.getString(USER_TOKEN, "")!!.isEmpty()

    fun logout() {
        // Clears every key in the file, including the stored service, tracking data, chronometer
        // and all per-service paused flags.
        mPreferences.edit().clear().apply()
    }

    fun setDriving(driving: Boolean) {
        mPreferences.edit().putBoolean(USER_IS_DRIVING, driving).apply()
    }

    fun setIsPassenger(isPassenger: Boolean) {
        mPreferences.edit().putBoolean(USER_IS_PASSENGER, isPassenger).apply()
    }

    /**
     * Alias that writes the same key as setIsPassenger.
     */
    fun setPassenger(isPassenger: Boolean) = setIsPassenger(isPassenger)

    fun isPassenger(): Boolean {
        return mPreferences.getBoolean(USER_IS_PASSENGER, false)
    }

    fun isDriving(): Boolean {
        return mPreferences.getBoolean(USER_IS_DRIVING, false)
    }

    fun hasInitiatedService(): Boolean {
        return mPreferences.getBoolean(HAS_INITIATED_SERVICE, false)
    }

    fun setHasInitiatedService(hasInitiedService: Boolean) {
        mPreferences.edit().putBoolean(HAS_INITIATED_SERVICE, hasInitiedService).apply()
    }

    /**
     * Always returns an object, even when no service was stored, so callers should check
     * hasInitiatedService first. With nothing saved, status is -1 and every string is "". The
     * dealership id key is shared with saveDealershipId, and eta comes from saveETA, not from
     * setInitiatedService.
     */
    fun getInitiatedService(): DataItem {
            val dataItem = DataItem()
            val vehicle = Vehicle()
            val customer = Customer()

            vehicle.plate = mPreferences.getString(VEHICLE_PLATE, "")
            vehicle.model = mPreferences.getString(VEHICLE_MODEL, "")

            customer.name = mPreferences.getString(CUSTOMER_NAME, "")
            customer.driverPhoneNumber = mPreferences.getString(CUSTOMER_PHONE, "")
            customer.vehicle = vehicle

            dataItem.id = mPreferences.getString(ID_INITIATED_SERVICE, "")
            dataItem.status = mPreferences.getInt(STATUS_INITIATED_SERVICE, -1)
            // A missing date gives Date(-1), one millisecond before the epoch, not null.
            dataItem.startDate = Date(mPreferences.getLong(DATE_INITIATED_SERVICE, -1L))
            dataItem.latitude = mPreferences.getString(LAT_INITIATED_SERVICE, "")
            dataItem.longitude = mPreferences.getString(LNG_INITIATED_SERVICE, "")
            dataItem.mercuriusCase = mPreferences.getString(MERCURIUS_CASE, "")
            dataItem.placeDescription = mPreferences.getString(PLACE_DESCRIPTION, "")
            dataItem.dealershipId = mPreferences.getString(DEALERSHIP_ID, "")
            dataItem.eta = mPreferences.getString(SERVICE_ETA, "")
            dataItem.customer = customer

            return dataItem
    }

    /**
     * item?.status!! throws when item or its status is null. Because apply is never reached,
     * nothing is written in that case. A null string field removes its key. The start date comes
     * from the date argument, not from item.startDate. HAS_INITIATED_SERVICE is set in the same
     * edit.
     */
    fun setInitiatedService(item: DataItem?, date: Long) {
        mPreferences.edit().putString(ID_INITIATED_SERVICE, item?.id)
            .putInt(STATUS_INITIATED_SERVICE, item?.status!!).putLong(DATE_INITIATED_SERVICE, date)
            .putString(VEHICLE_PLATE, item.customer?.vehicle?.plate)
            .putString(VEHICLE_MODEL, item.customer?.vehicle?.model)
            .putString(CUSTOMER_NAME, item.customer?.name)
            .putString(CUSTOMER_PHONE, item.customer?.driverPhoneNumber)
            .putString(LAT_INITIATED_SERVICE, item.latitude)
            .putString(PLACE_DESCRIPTION, item.placeDescription)
            .putString(LNG_INITIATED_SERVICE, item.longitude)
            .putString(MERCURIUS_CASE, item.mercuriusCase)
            .putString(DEALERSHIP_ID, item.dealershipId)
            .putBoolean(HAS_INITIATED_SERVICE, true).apply()
    }

    /**
     * Latitude, longitude, time and type must be non-null, or the !! throws before apply and
     * nothing is saved. Coordinates are stored as text via toString, and time as epoch
     * milliseconds.
     */
    fun saveServiceTracking(serviceTrackingBind: ServiceTrackingBind) {
        mPreferences.edit().putString(SERVICE_TRACKING_ID, serviceTrackingBind.id).putString(
            SERVICE_TRACKING_SERVICE_ID, serviceTrackingBind.serviceId
        ).putString(SERVICE_TRACKING_LAT, serviceTrackingBind.latitude!!.toString()).putString(
            SERVICE_TRACKING_LNG, serviceTrackingBind.longitude!!.toString()
        ).putLong(SERVICE_TRACKING_TIME, serviceTrackingBind.time!!.time).putInt(SERVICE_TRACKING_TYPE, serviceTrackingBind.type!!
        ).apply()
    }

    /**
     * Rebuilt on every access with defaults "", Date(-1) and -1 when nothing was saved.
     * Coordinates come back as the strings written by saveServiceTracking.
     */
    val serviceTracking: ServiceTrackingBind
        get() = ServiceTrackingBind(
            mPreferences.getString(
                SERVICE_TRACKING_ID, ""
            ), mPreferences.getString(
                SERVICE_TRACKING_SERVICE_ID, ""
            ), mPreferences.getString(SERVICE_TRACKING_LAT, ""), mPreferences.getString(SERVICE_TRACKING_LNG, ""), Date(
                mPreferences.getLong(
                    SERVICE_TRACKING_TIME, -1
                )
            ), mPreferences.getInt(SERVICE_TRACKING_TYPE, -1)
        )

    fun hasChronometer(): Boolean {
        // Uses a default of 0 while chronometerStartedAt defaults to -1. A stored 0 and a missing
        // key both read as no chronometer here, but chronometerStartedAt returns 0 and -1 for
        // those two cases.
        return mPreferences.getLong(CHRONOMETER_STARTED_TIME, 0) > 0
    }

    fun setTimeChronometerStarted(time: Long) {
        mPreferences.edit().putLong(CHRONOMETER_STARTED_TIME, time).apply()
    }

    fun chronometerStartedAt(): Long {
        return mPreferences.getLong(CHRONOMETER_STARTED_TIME, -1L)
    }

    /**
     * Tests the value, not the key's presence, so a saved empty token reads as logged out.
     */
    val isLogged: Boolean get() = getToken().isNotEmpty()

    fun saveEmployeeId(employeeId: String) {
        mPreferences.edit().putString(EMPLOYEE_ID, employeeId).apply()
    }

    val isEmployeeIdEmpty: Boolean
        get() = !mPreferences.contains(EMPLOYEE_ID) && mPreferences.getString(EMPLOYEE_ID, "")!!.isEmpty()

    val employeeId: String
        get() = mPreferences.getString(EMPLOYEE_ID, "")!!

    fun saveDealershipId(dealershipId: String) {
        mPreferences.edit().putString(DEALERSHIP_ID, dealershipId).apply()
    }

    fun getDealershipId(): String {
        return mPreferences.getString(DEALERSHIP_ID, "")!!
    }

    fun saveETA(eta: String) {
        mPreferences.edit().putString(SERVICE_ETA, eta).apply()
    }

    fun getETA(): String {
        return mPreferences.getString(SERVICE_ETA, "")!!
    }

    fun saveLastStatus(serviceStatus: Int) {
        mPreferences.edit().putInt(LAST_STATUS, serviceStatus).apply()
    }

    fun getLastStatus(): Int {
        return mPreferences.getInt(LAST_STATUS, -1)
    }

    fun setLastRefreshedServiceTime(time: Long) {
        mPreferences.edit().putLong(LAST_REFRESHED_SERVICE_TIME, time).apply()
    }

    fun setServicePaused(serviceId: String, paused: Boolean) {
        // One key per service, built by appending the id to the prefix; for id "42" the key is
        // "service-paused-42".
        mPreferences.edit().putBoolean(SERVICE_PAUSED + serviceId, paused).apply()
    }

    fun saveUsername(name: String) {
        mPreferences.edit().putString(USERNAME, name).apply()
    }

    val username: String
        get() = mPreferences.getString(USERNAME, "")!!

    fun saveUserPhone(phone: String) {
        mPreferences.edit().putString(USER_PHONE, phone).apply()
    }

    val userPhone: String
        get() = mPreferences.getString(USER_PHONE, "")!!

    /**
     * These strings are the on-disk names. Changing one leaves values saved under the old name
     * unreadable, and readers then return their defaults.
     */
    companion object {
        private const val AUTH = "auth"
        private const val USER_TOKEN = "user-token"
        private const val USER_VOLVO_ID = "volvo-id"
        private const val USER_IS_DRIVING = "user-is-driving"
        private const val USER_IS_PASSENGER = "user-is-passenger"
        private const val WAS_ARRIVED = "was-arrived"
        private const val CHRONOMETER_STARTED_TIME = "chronometer-started"
        private const val USER_PHONE = "user-phone"

        private const val HAS_INITIATED_SERVICE = "has-initied-service"
        private const val ID_INITIATED_SERVICE = "id-initied-service"
        private const val STATUS_INITIATED_SERVICE = "status-initied-service"
        private const val DATE_INITIATED_SERVICE = "date-initied-service"
        private const val LAT_INITIATED_SERVICE = "lat-initied-service"
        private const val LNG_INITIATED_SERVICE = "lng-initied-service"
        private const val MERCURIUS_CASE = "mercurius-case"
        private const val PLACE_DESCRIPTION = "place-description"
        /**
         * Written both by saveDealershipId and by setInitiatedService, so whichever runs last
         * wins.
         */
        private const val DEALERSHIP_ID = "dealership-id"

        private const val VEHICLE_PLATE = "vehicle_plate"
        private const val VEHICLE_MODEL = "vehicle-model"
        private const val CUSTOMER_NAME = "costumer-name"
        private const val CUSTOMER_PHONE = "costumer-phone"

        private const val SERVICE_TRACKING_ID = "service-tracking-id"
        private const val SERVICE_TRACKING_SERVICE_ID = "service-tracking-service-id"
        private const val SERVICE_TRACKING_LAT = "service-tracking-lat"
        private const val SERVICE_TRACKING_LNG = "service-tracking-lng"
        private const val SERVICE_TRACKING_TIME = "service-tracking-time"
        private const val SERVICE_TRACKING_TYPE = "service-tracking-type"

        private const val EMPLOYEE_ID = "employee-id"

        /**
         * Written only by saveETA, yet read into DataItem.eta by getInitiatedService.
         */
        private const val SERVICE_ETA = "service-eta"
        private const val LAST_STATUS = "last-status"
        private const val LAST_ACCESS = "last-access"
        private const val USER_IS_INACTIVE = "user-is-inactive"
        private const val USERNAME = "username"
        private const val LAST_REFRESHED_SERVICE_TIME = "last-refreshed-service-time"
        private const val SERVICE_PAUSED = "service-paused-"
    }
}
