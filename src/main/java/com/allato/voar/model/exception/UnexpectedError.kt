package com.allato.voar.model.exception

/**
 * An answer the app cannot use. It has no message, so screens show their generic error text.
 */
class UnexpectedError : Exception()
