package com.allato.voar.model.exception

/**
 * A look-up answered without any result.
 */
class NotFoundError : Exception()
