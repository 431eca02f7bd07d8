/*
 * Shows Google Places autocomplete predictions in a list, with each row's name and address taken
 * from the prediction's structured formatting.
 */
package com.allato.voar.ui.searchaddress.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allato.voar.R
import com.allato.voar.model.googleplaces.PredictionsItem

class SearchAddressAdapter(layoutResId: Int, places: MutableList<PredictionsItem>?) :
    BaseQuickAdapter<PredictionsItem, BaseViewHolder>(layoutResId, places) {

    override fun convert(helper: BaseViewHolder?, item: PredictionsItem?) {
        // Safe calls mean a missing item or structured formatting passes null instead of throwing.
        helper?.setText(R.id.placeName, item?.structuredFormatting?.mainText)
        helper?.setText(R.id.placeAddress, item?.structuredFormatting?.secondaryText)
    }
}
