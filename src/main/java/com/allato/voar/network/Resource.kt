package com.allato.voar.network

/**
 * A request's state with its data, or its error message and HTTP/network error.
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val rxHttpError: RxHttpError?
) {
    companion object {
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null, null)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null, null)

        fun <T> error(data: T?, error: Throwable): Resource<T> =
            Resource(Status.ERROR, data, error.message, RxHttpError.from(error))
    }
}
