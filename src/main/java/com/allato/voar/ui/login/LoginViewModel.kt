/*
 * Runs the login steps as RxJava API calls. Each call runs on the io scheduler and reports back on
 * the main thread, publishing loading, success or error as Resource values in LiveData.
 * retrieveEmployee first looks up the user list, and on a non-empty result it chains into
 * retrieveEmployeeById, which writes the employee to the same shared employeeLiveData.
 * newUserSession and forceLogin return a new LiveData for each call, and checkVersion saves the
 * token in prefsUser only when the server result is true. Every subscription joins one
 * CompositeDisposable that onCleared disposes, and any stream error in these calls logs the user
 * out.
 */
package com.allato.voar.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.allato.voar.api.IRetrofitApi
import com.allato.voar.model.Employee
import com.allato.voar.model.User
import com.allato.voar.model.ValidateVersion
import com.allato.voar.model.exception.UnexpectedError
import com.allato.voar.model.response.ValidateVersionResponse
import com.allato.voar.network.Resource
import com.allato.voar.network.Resource.Companion.error
import com.allato.voar.network.Resource.Companion.loading
import com.allato.voar.network.Resource.Companion.success
import com.allato.voar.sharedpreferences.PrefsUser
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

class LoginViewModel @Inject constructor(
    val api : IRetrofitApi,
    val prefsUser : PrefsUser
): ViewModel() {

    /**
     * Shared by retrieveEmployee and retrieveEmployeeById, so an observer of the returned LiveData
     * sees both steps' loading states and then the final result. Repeated calls reuse this same
     * instance.
     */
    private val employeeLiveData = MutableLiveData<Resource<Employee>>()
    /**
     * Collects every subscription made in this ViewModel so that onCleared can stop them all
     * together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Shared across checkVersion calls, and each call resets it to loading before the request
     * starts.
     */
    private val checkVersionLiveData = MutableLiveData<Resource<ValidateVersionResponse>>()

    /**
     * Returns at once with loading already set, and the outcome arrives later through the
     * LiveData. The raw token is prefixed with "Bearer " here and for the follow-up call.
     */
    fun retrieveEmployee(accessToken : String, user : User): LiveData<Resource<Employee>> {
        // Assigning value must happen on the main thread, so this method is expected to be called
        // from it.
        employeeLiveData.value = loading(null)
        // subscribeOn moves the request onto the io scheduler. observeOn returns the callbacks to
        // the main thread, which the LiveData value assignments below require.
        api.getUserByVolvoId(
            "Bearer $accessToken",
            user
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<User>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(response: List<User>) {
                    // Only the first user in the list is used. Its employeeId is passed with the
                    // token already prefixed, so retrieveEmployeeById does not add the prefix
                    // again.
                    if(response.isNotEmpty()){
                        retrieveEmployeeById("Bearer $accessToken", response[0].employeeId!!)
                    }else{
                        // An empty list becomes an UnexpectedError without logging out, unlike the
                        // onError path.
                        employeeLiveData.value = error(data = null, error = UnexpectedError())
                    }
                }
                override fun onError(e: Throwable) {
                    prefsUser.logout()
                    employeeLiveData.value = error(data = null,error = e)
                }
                // The result is already published in onNext, so nothing is left to do on
                // completion.
                override fun onComplete() {}
            })
        return employeeLiveData
    }

    /**
     * Builds a new LiveData for each call, so separate session attempts never overwrite each
     * other's state.
     */
    fun newUserSession(accessToken : String, volvoId: String): LiveData<Resource<Boolean>> {
        val loginLiveData = MutableLiveData<Resource<Boolean>>()
        loginLiveData.value =loading(null)
        api.newUserSession(
            "Bearer $accessToken",
            volvoId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<ResponseBody>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: Response<ResponseBody>) {
                    // A 2xx response gives success(true). HTTP 409 logs out and gives
                    // success(false), so callers can tell a conflict apart from a failure. Any
                    // other code, for example 500, gives error(UnexpectedError).
                    if(t.isSuccessful){
                        loginLiveData.value = success(data = true)
                    }else if(t.code() == HttpURLConnection.HTTP_CONFLICT){
                        prefsUser.logout()
                        loginLiveData.value = success(data = false)
                    }else {
                        loginLiveData.value = error(data = null, error =  UnexpectedError())
                    }
                }
                override fun onError(e: Throwable) {
                    prefsUser.logout()
                    loginLiveData.value = error(data = null,error = e)
                }
                override fun onComplete() {}
            })
        return loginLiveData
    }

    /**
     * Uses the same result mapping as newUserSession (2xx gives true, 409 logs out and gives
     * false, anything else is an error) but calls the forceLogin endpoint.
     */
    fun forceLogin(accessToken : String, volvoId: String) : LiveData<Resource<Boolean>> {
        val loginLiveData = MutableLiveData<Resource<Boolean>>()
        loginLiveData.value = loading(null)
        api.forceLogin("Bearer $accessToken", volvoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<ResponseBody>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: Response<ResponseBody>){
                    if(t.isSuccessful) {
                        loginLiveData.value = success(data = true)
                    }else if(t.code() == HttpURLConnection.HTTP_CONFLICT){
                        prefsUser.logout()
                        loginLiveData.value = success(data = false)
                    }else {
                        loginLiveData.value = error(data = null, error = UnexpectedError())
                    }
                }

                override fun onError(e: Throwable) {
                    prefsUser.logout()
                    loginLiveData.value = error(data = null,error = e)
                }

                override fun onComplete() {}
            })
        return loginLiveData
    }

    /**
     * Called only from retrieveEmployee's onNext with a token that already carries the prefix. The
     * id is wrapped in an Employee as the request argument, and the outcome goes to the shared
     * employeeLiveData.
     */
    private fun retrieveEmployeeById(token : String, employeeId : String){
        employeeLiveData.value = loading(null)
        api.getEmployeeById(token, Employee(id = employeeId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Employee>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(response: List<Employee>) {
                    // Only the first employee returned is published. An empty list is reported as
                    // an UnexpectedError.
                    if (response.isNotEmpty()) {
                        employeeLiveData.value = success(data = response[0])
                    } else {
                        employeeLiveData.value = error(data = null,error = UnexpectedError())
                    }
                }
                override fun onError(e: Throwable) {
                    prefsUser.logout()
                    employeeLiveData.value = error(data = null,error = e)
                }
                override fun onComplete() {}
            })
    }

    /**
     * Disposing here stops pending callbacks from writing LiveData after the ViewModel is cleared.
     * Any subscription added to the composite afterwards is disposed immediately.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }


    /**
     * Sends a fixed ValidateVersion value with the prefixed token. The unprefixed token is what
     * gets saved on a true result.
     */
    fun checkVersion(token : String) : LiveData<Resource<ValidateVersionResponse>>{
        checkVersionLiveData.value = Resource.loading(null)
        api.checkCurrentVersion("Bearer $token", ValidateVersion("Version", "2.5.1"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ValidateVersionResponse>{
                override fun onSubscribe(d: Disposable) {
                   disposables.add(d)
                }

                override fun onNext(t: ValidateVersionResponse) {
                    // The token is stored only when the version is valid. Any failure logs
                    // out instead.
                    if (t.result == true) prefsUser.saveToken(token)
                    // Success is posted even when result is false or null, so observers must read
                    // result themselves to detect a rejected version.
                    checkVersionLiveData.value = Resource.success(t)
                }

                // Any error clears the session through logout before the error is published.
                override fun onError(e: Throwable) {
                    prefsUser.logout()
                    checkVersionLiveData.value = Resource.error(null, e)
                }

                override fun onComplete() {

                }
            })
        return checkVersionLiveData
    }
}
