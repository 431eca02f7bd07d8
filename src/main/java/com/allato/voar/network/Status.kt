package com.allato.voar.network

/**
 * State of a request published through [Resource].
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
