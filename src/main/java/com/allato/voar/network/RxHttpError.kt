package com.allato.voar.network

import java.io.IOException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * HTTP status code of a failed call, or one of the codes below for a failure before any answer
 * arrived (the screens show those as no connectivity).
 */
data class RxHttpError(val errorCode: Int) {

    companion object {
        const val NO_ROUTE = 1000
        const val TIMEOUT = 1002
        const val NETWORK = 1003

        /**
         * Null when the throwable is neither an HTTP answer nor a network failure.
         */
        fun from(throwable: Throwable): RxHttpError? = when (throwable) {
            is HttpException -> RxHttpError(throwable.code())
            is UnknownHostException, is NoRouteToHostException -> RxHttpError(NO_ROUTE)
            is SocketTimeoutException -> RxHttpError(TIMEOUT)
            is IOException -> RxHttpError(NETWORK)
            else -> null
        }
    }
}
