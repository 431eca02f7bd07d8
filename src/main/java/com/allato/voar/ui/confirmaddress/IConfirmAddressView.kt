/*
 * Lets the confirm-address screen set up its map for a service, with the user's location optional.
 */
package com.allato.voar.ui.confirmaddress

import com.google.android.gms.maps.model.LatLng
import com.allato.voar.model.DataItem

interface IConfirmAddressView {
    fun initializeMap(dataItem: DataItem, userLocation: LatLng?)
}
