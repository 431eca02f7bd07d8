package com.allato.voar.api

import com.allato.voar.model.DataItem
import com.allato.voar.model.Employee
import com.allato.voar.model.LogoutRequest
import com.allato.voar.model.ServiceAddressBind
import com.allato.voar.model.ServiceNotificationBind
import com.allato.voar.model.ServiceRequest
import com.allato.voar.model.ServiceTrackingBind
import com.allato.voar.model.User
import com.allato.voar.model.ValidateVersion
import com.allato.voar.model.googlegeocoding.ResponseGeocoding
import com.allato.voar.model.googleplaces.ResponsePlace
import com.allato.voar.model.response.ResponseService
import com.allato.voar.model.response.ValidateVersionResponse
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Methods returning Response<...> hand back the status code to the caller. Bare body types make a
 * non-2xx reply an error in the Observable, or a thrown exception for suspend calls. Both "json"
 * lookups share one relative path, so only the Retrofit base URL decides which service answers.
 */
interface IRetrofitApi {

    /**
     * Sends no Authorization header. The raw body is returned unparsed.
     */
    @GET("idp/startSLO.ping")
    fun endSession(): Observable<ResponseBody>

    /**
     * Token, client id and secret all travel as query parameters of a POST that carries no body.
     */
    @POST("as/revoke_token.oauth2")
    fun revokeToken(@Query("token") accessToken: String,
                    @Query("client_id") clientId: String,
                    @Query("client_secret") clientSecret: String): Observable<ResponseBody>

    // POST NEW SESSION
    @POST("v1/accounts/login/{volvoId}")
    fun newUserSession(@Header("Authorization") token: String, @Path("volvoId") volvoId: String): Observable<Response<ResponseBody>>
    // END POST NEW SESSION //

    // POST FORCE LOGIN
    @POST("v1/accounts/login-force/{volvoId}")
    fun forceLogin(@Header("Authorization") token: String, @Path("volvoId") volvoId: String): Observable<Response<ResponseBody>>
    // END POST FORCE LOGIN

    // PUT APPLICATION VALIDATE
    @PUT("v1/applications/validate")
    fun checkCurrentVersion(@Header("Authorization") token: String, @Body validateVersion: ValidateVersion): Observable<ValidateVersionResponse>
    // END PUT APPLICATION VALIDATE //

    // POST USERS SEARCH
    @POST("v1/users/search")
    fun getUserByVolvoId(@Header("Authorization") token: String, @Body user: User): Observable<List<User>>
    // END POST USERS SEARCH //

    // POST EMPLOYEES SEARCH
    @POST("v1/employees/search")
    fun getEmployeeById(@Header("Authorization") token: String, @Body employee: Employee): Observable<List<Employee>>
    // END POST EMPLOYEES SEARCH //

    // POST SERVICES SEARCH FILTER
    @POST("v1/services/search")
    fun getFilteredServices(@Header("Authorization") token: String, @Body service: ServiceRequest): Observable<List<DataItem>>
    // END POST SERVICES SEARCH FILTER //

    // GET SERVICE BY ID
    @GET("v1/service/{id}")
    fun getServiceById(@Header("Authorization") token: String, @Path("id") id: String): Observable<ResponseService>
    // END GET SERVICE BY ID //

    // PUT SERVICE WITH ETA
    @PUT("v1/services/{serviceId}")
    fun updateServiceWithETA(@Header("Authorization") token: String, @Path("serviceId") serviceId: String,
                            @Body service: DataItem): Observable<Response<ResponseBody>>
    // END PUT SERVICE WITH ETA //

    // PUT SERVICE ADDRESS
    @PUT("v1/services/{id}/adresses")
    fun updateServiceAddress(@Header("Authorization") token: String, @Path("id") serviceId: String,
                        @Body serviceAddressBind: ServiceAddressBind): Observable<ResponseBody>
    // END PUT SERVICE ADDRESS //

    // POST SERVICEST TRACKINGS
    @POST("v1/servicestrackings")
    fun bindServiceTracking(@Header("Authorization") token: String,
                            @Body serviceTrackingBind: ServiceTrackingBind): Observable<ServiceTrackingBind>
    // END POST SERVICEST TRACKINGS //

    // PUT SERVICEST TRACKINGS
    @PUT("v1/servicestrackings/{serviceTrackingId}")
    fun updateServiceTracking(@Header("Authorization") token: String, @Path("serviceTrackingId") serviceTrackingId: String,
                            @Body serviceTrackingBind: ServiceTrackingBind): Observable<ResponseBody>
    // END PUT SERVICEST TRACKINGS //

    // POST SERVICES NOTIFICATIONS
    @POST("v1.1/servicesnotifications")
    fun serviceNotificationBinding(@Header("Authorization") token: String,
                                    @Body serviceNotificationBind: ServiceNotificationBind): Observable<ResponseBody>

    /**
     * Posts to the same path as serviceNotificationBinding, so a path change must touch both. The
     * reply is discarded, and an unsuccessful status is thrown instead of returned.
     */
    @POST("v1.1/servicesnotifications")
    suspend fun serviceNotificationBindingCoroutine(@Header("Authorization") token: String,
                                    @Body serviceNotificationBind: ServiceNotificationBind)

    // END POST SERVICES NOTIFICATIONS //

    // POST PLACES QUERY
    @GET("json")
    fun getPlaceByQuery(@Query("key") key : String,
                         @Query(value = "input", encoded = true) input : String,
                         @Query("location") location : String,
                         @Query("radius") radius : String,
                         @Query("language") language : String): Observable<ResponsePlace>

    // END  POST PLACES QUERY


    // POST GEOCODING QUERY
    @GET("json")
    fun getAddressByQuery(@Query("key") key : String,
                          @Query("address") address: String): Observable<ResponseGeocoding>

    // END POST GEOCODING QUERY

    @POST("v1/accounts/logout")
    suspend fun endUserSession(@Body logoutRequest: LogoutRequest): Response<ResponseBody>
}
