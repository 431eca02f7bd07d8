/*
 * Lets a caller push a DataItem into the start-service screen.
 */
package com.allato.voar.ui.startservice

import com.allato.voar.model.DataItem

interface IStartServiceView {
    fun updateData(data: DataItem)
}
