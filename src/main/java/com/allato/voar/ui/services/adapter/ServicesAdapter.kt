/*
 * Binds a list of DataItem records to list rows, showing case, address, report date, distance and
 * time, plus a select or resume control chosen from each item's status and isChecked flag. convert
 * fills a row on each bind and installs click handlers. These handlers flip isChecked in the
 * shared data list, tell the OnItemClick listener, and toggle the row's views at once unless
 * refreshing is set. indexOfLastSelected holds the position of the item last selected through a
 * button, so the next selection can uncheck it, and notifyDataSetChanged then rebinds every row
 * from the updated flags. setNewData clears that position whenever the list is replaced.
 */
package com.allato.voar.ui.services.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allato.voar.R
import com.allato.voar.model.DataItem
import com.allato.voar.ui.services.constants.ServiceStatus
import obralio.it.karamba.convertTo
import java.util.Locale

/**
 * The row layout must contain every view id looked up in convert, because each lookup result is
 * cast to TextView or ImageView. The listener receives every select, resume and removal tap.
 */
class ServicesAdapter(
    layoutResId: Int, data: List<DataItem>,
    private val listener: OnItemClick
) :
    BaseQuickAdapter<DataItem, BaseViewHolder>(layoutResId, data) {

    /**
     * Holds the position in data of the item most recently selected through a button, or -1 when
     * none is selected. It is cleared by setNewData and by tapping either checked icon, and it is
     * public, so callers can read or reset it.
     */
    var indexOfLastSelected = -1
    /**
     * While true, click handlers skip the direct view toggles but still update flags, notify the
     * listener and, for select or resume, rebind all rows.
     */
    private var refreshing = false

    /**
     * Replacing the data also drops the recorded selection, whose index belonged to the old list.
     */
    override fun setNewData(data: List<DataItem?>?) {
        indexOfLastSelected = -1
        super.setNewData(data)
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    /**
     * Appends "km" unless the text already contains "km" or "m", checked case-insensitively with
     * the root locale. For example, "3.5" becomes "3.5km", while "800m" and "12 KM" come back
     * unchanged.
     */
    private fun formatDistance(distance: String): String {
        return if ((distance.toLowerCase(Locale.ROOT).contains("km") ||
                    distance.toLowerCase(Locale.ROOT).contains("m"))
        )
            distance
        else
            distance + "km"
    }

    /**
     * Runs for every bind, including recycled rows. Each visibility set here therefore has to
     * cover both outcomes, or a reused row keeps the state left by the previous item.
     */
    override fun convert(helper: BaseViewHolder?, item: DataItem?) {

        // The report date is passed the pattern day/month/year - hour:minute. The result is null
        // when the item or its date is null.
        val reportDate = item?.reportDate?.convertTo("dd/MM/yyyy - HH:mm")

        helper?.setText(R.id.mercuriusCase, item?.mercuriusCase)
        helper?.setText(R.id.txtAddressService, item?.placeDescription)
        helper?.setText(R.id.dateService, reportDate)

        // A null or empty gpsDistance counts as absent, so an empty string falls through to the
        // reported distance.
        var distance : String? =
            if (item != null && (item.gpsDistance != null && item.gpsDistance!!.isNotEmpty()))
                item.gpsDistance!!
            else null

        // the GPS distance takes precedence over the reported distance
        if(distance == null && item != null && (item.distance != null && item.distance!!.isNotEmpty()))
        {
            distance = item.distance!!
        }

        // For example, gpsDistance "" and distance "2" display "2km". If both are null or empty,
        // the label and the value are hidden together.
        if (distance != null) {
            helper?.setText(R.id.distanceService, formatDistance(distance))

            val vLabelDistance = helper?.getView(R.id.labelDistance) as TextView?
            vLabelDistance?.visibility = View.VISIBLE
            val vDistanceService = helper?.getView(R.id.distanceService) as TextView?
            vDistanceService?.visibility = View.VISIBLE
        } else {
            val vLabelDistance = helper?.getView(R.id.labelDistance) as TextView?
            vLabelDistance?.visibility = View.GONE
            val vDistanceService = helper?.getView(R.id.distanceService) as TextView?
            vDistanceService?.visibility = View.GONE
        }

        // Only null hides the time; an empty string still shows the label next to blank text.
        if (item?.time == null) {
            val vLabelTime = helper?.getView(R.id.labelTime) as TextView?
            vLabelTime?.visibility = View.GONE
            val vTimeService = helper?.getView(R.id.timeService) as TextView?
            vTimeService?.visibility = View.GONE
        } else {
            helper?.setText(R.id.timeService, item.time)

            val vLabelTime = helper?.getView(R.id.labelTime) as TextView?
            vLabelTime?.visibility = View.VISIBLE
            val vTimeService = helper?.getView(R.id.timeService) as TextView?
            vTimeService?.visibility = View.VISIBLE
        }

        // The safe calls above tolerate a null item, but from here on both item and its isChecked
        // flag must be non-null, or binding throws a NullPointerException.
        val status = item!!.status

        // status 1: in progress, status 8: paused
        if (item.isChecked!!) {

            // A checked row hides both buttons and shows the icon matching its status. For a
            // status other than REPORT or PAUSED, both icons keep whatever visibility the recycled
            // row had.
            val vButtonSelectService = helper?.getView(R.id.btSelectService) as TextView?
            vButtonSelectService?.visibility = View.GONE

            val vButtonResumeService = helper?.getView(R.id.btResumeService) as TextView?
            vButtonResumeService?.visibility = View.GONE

            when (status) {
                ServiceStatus.REPORT -> {
                    val vServiceChecked = helper?.getView(R.id.serviceChecked) as ImageView?
                    vServiceChecked?.visibility = View.VISIBLE

                    val vServiceCheckedPaused =
                        helper?.getView(R.id.pausedServiceChecked) as ImageView?
                    vServiceCheckedPaused?.visibility = View.GONE
                }
                ServiceStatus.PAUSED -> {
                    val vServiceChecked = helper?.getView(R.id.serviceChecked) as ImageView?
                    vServiceChecked?.visibility = View.GONE

                    val vServiceCheckedPaused =
                        helper?.getView(R.id.pausedServiceChecked) as ImageView?
                    vServiceCheckedPaused?.visibility = View.VISIBLE
                }
            }
        } else {
            // An unchecked row shows only the button for its status, select for REPORT and resume
            // for PAUSED, and hides both checked icons.
            when (status) {
                ServiceStatus.REPORT -> {

                    val vButtonSelectService = helper?.getView(R.id.btSelectService) as TextView?
                    vButtonSelectService?.visibility = View.VISIBLE

                    val vButtonResumeService = helper?.getView(R.id.btResumeService) as TextView?
                    vButtonResumeService?.visibility = View.GONE

                    val vServiceCheckedPaused =
                        helper?.getView(R.id.pausedServiceChecked) as ImageView?
                    vServiceCheckedPaused?.visibility = View.GONE

                    val vServiceChecked = helper?.getView(R.id.serviceChecked) as ImageView?
                    vServiceChecked?.visibility = View.GONE
                }
                ServiceStatus.PAUSED -> {

                    val vButtonSelectService = helper?.getView(R.id.btSelectService) as TextView?
                    vButtonSelectService?.visibility = View.GONE

                    val vButtonResumeService = helper?.getView(R.id.btResumeService) as TextView?
                    vButtonResumeService?.visibility = View.VISIBLE

                    val vServiceChecked = helper?.getView(R.id.serviceChecked) as ImageView?
                    vServiceChecked?.visibility = View.GONE

                    val vServiceCheckedPaused =
                        helper?.getView(R.id.pausedServiceChecked) as ImageView?
                    vServiceCheckedPaused?.visibility = View.GONE
                }
            }
        }

        // On a select tap, the item is flagged checked, then the listener is told, then any
        // previous selection is unchecked and the new position is recorded. For example, with row
        // 1 selected, tapping select on row 3 leaves row 3 checked, row 1 unchecked and
        // indexOfLastSelected at 3.
        helper?.getView<TextView>(R.id.btSelectService)?.let { button ->
            button.setOnClickListener {

                // The item must be present in data, since indexOf returning -1 would make this
                // index access throw. indexOf matches by equality and returns the first equal
                // element.
                data[data.indexOf(item!!)].isChecked = true
                listener.onSelectServiceClick(item)

                // These toggles update this row immediately; the rebind below redraws every row
                // from the flags regardless.
                if (!refreshing) {
                    when (item.status) {
                        ServiceStatus.REPORT -> {
                            val vButtonSelectService =
                                helper.getView(R.id.btSelectService) as TextView?
                            vButtonSelectService?.visibility = View.GONE

                            val vServiceCheckedPaused =
                                helper.getView(R.id.pausedServiceChecked) as ImageView?
                            vServiceCheckedPaused?.visibility = View.GONE

                            val vButtonResumeService =
                                helper.getView(R.id.btResumeService) as TextView?
                            vButtonResumeService?.visibility = View.GONE

                            val vServiceChecked = helper.getView(R.id.serviceChecked) as ImageView?
                            vServiceChecked?.visibility = View.VISIBLE
                        }
                        ServiceStatus.PAUSED -> {
                            val vButtonResumeService =
                                helper.getView(R.id.btResumeService) as TextView?
                            vButtonResumeService?.visibility = View.GONE

                            val vServiceChecked = helper.getView(R.id.serviceChecked) as ImageView?
                            vServiceChecked?.visibility = View.GONE

                            val vButtonSelectService =
                                helper.getView(R.id.btSelectService) as TextView?
                            vButtonSelectService?.visibility = View.GONE

                            val vServiceCheckedPaused =
                                helper.getView(R.id.pausedServiceChecked) as ImageView?
                            vServiceCheckedPaused?.visibility = View.VISIBLE
                        }
                    }
                }

                // Both branches record the new position. The first branch also clears the earlier
                // selection's flag, so at most one item stays checked through this path.
                if (indexOfLastSelected > -1) {
                    data[indexOfLastSelected].isChecked = false
                    indexOfLastSelected = data.indexOf(item)
                } else {
                    indexOfLastSelected = data.indexOf(item)
                }
                // The row that lost its check has no views touched directly, so this full rebind
                // is what redraws it.
                notifyDataSetChanged()
            }
        }

        // A resume tap follows the same sequence as select: flag the item, notify the listener,
        // update selection bookkeeping and rebind. It differs only in the views it toggles
        // directly.
        helper?.getView<TextView>(R.id.btResumeService)?.let { button ->
            button.setOnClickListener {
                data[data.indexOf(item!!)].isChecked = true
                listener.onSelectServiceClick(item)
                if (!refreshing) {
                    when (item.status) {
                        ServiceStatus.REPORT -> {

                            val vButtonSelectService =
                                helper.getView(R.id.btSelectService) as TextView?
                            vButtonSelectService?.visibility = View.GONE

                            val vServiceChecked = helper.getView(R.id.serviceChecked) as ImageView?
                            vServiceChecked?.visibility = View.VISIBLE
                        }
                        ServiceStatus.PAUSED -> {
                            val vButtonResumeService =
                                helper.getView(R.id.btResumeService) as TextView?
                            vButtonResumeService?.visibility = View.GONE

                            val vServiceCheckedPaused = helper.getView(R.id.pausedServiceChecked) as ImageView?
                            vServiceCheckedPaused?.visibility = View.VISIBLE
                        }
                    }
                }

                if (indexOfLastSelected > -1) {
                    data[indexOfLastSelected].isChecked = false
                    indexOfLastSelected = data.indexOf(item)
                } else {
                    indexOfLastSelected = data.indexOf(item)
                }
                notifyDataSetChanged()
            }
        }

        // Tapping the checked icon drops the recorded selection, restores the select button unless
        // refreshing, and passes the item to onRemoveSelectedService. This handler neither changes
        // the item's isChecked flag nor requests a rebind.
        helper?.getView<ImageView>(R.id.serviceChecked)?.let { serviceChecked ->

            serviceChecked.setOnClickListener {
                indexOfLastSelected = -1
                if (!refreshing) {
                    val vButtonSelectService =
                        helper.getView(R.id.btSelectService) as TextView?
                    vButtonSelectService?.visibility = View.VISIBLE

                    val vServiceChecked = helper.getView(R.id.serviceChecked) as ImageView?
                    vServiceChecked?.visibility = View.GONE
                }
                listener.onRemoveSelectedService(item!!)
            }
        }

        // Works like the handler above for the paused icon, restoring the resume button instead of
        // the select button.
        helper?.getView<ImageView>(R.id.pausedServiceChecked)?.let { pausedServiceChecked ->

            pausedServiceChecked.setOnClickListener {
                indexOfLastSelected = -1
                if (!refreshing) {
                    val vButtonResumeService =
                        helper.getView(R.id.btResumeService) as TextView?
                    vButtonResumeService?.visibility = View.VISIBLE

                    val vServiceCheckedPaused =
                        helper.getView(R.id.pausedServiceChecked) as ImageView?
                    vServiceCheckedPaused?.visibility = View.GONE
                }
                listener.onRemoveSelectedService(item!!)
            }
        }
    }

    /**
     * Callbacks for the hosting screen. Each receives the tapped DataItem, which the handlers have
     * already asserted is non-null.
     */
    interface OnItemClick {
        fun onSelectServiceClick(item: DataItem)
        fun onRemoveSelectedService(item: DataItem)
    }
}
