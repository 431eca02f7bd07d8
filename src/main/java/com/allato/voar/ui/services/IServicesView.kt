/*
 * Screen contract: callers can ask it to fetch location and update data.
 */
package com.allato.voar.ui.services

interface IServicesView {
    fun fetchLocation()
    fun updateData()
}
