package com.allato.voar.model.response

import com.allato.voar.model.DataItem

/**
 * A service fetched by its id comes back as the service itself.
 */
typealias ResponseService = DataItem
