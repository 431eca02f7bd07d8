/*
 * Drives ServicesAdapter inside a real RecyclerView on a bare Activity. It checks which of four
 * row controls are visible for each status, how a click moves the single selection, and what a
 * rebound row shows. The adapter is a field built with an empty list and a listener that records
 * ids in `selected`, so each test calls mount before setNewData. Rows are read only after the main
 * looper idles, so that layout and binding have run.
 */
package com.allato.voar.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allato.voar.Host
import com.allato.voar.R
import com.allato.voar.model.DataItem
import com.allato.voar.ui.services.adapter.ServicesAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Which button and check a row shows by its service's status, and the single selection across a refresh. */
@RunWith(RobolectricTestRunner::class)
class ServicesAdapterTest {
    private val selected = mutableListOf<String>()
    /**
     * Select clicks append the item's id and remove clicks drop one occurrence of it, so
     * `selected` keeps the order of callbacks. The `!!` means every clicked item needs an id.
     */
    private val adapter = ServicesAdapter(R.layout.item_service, mutableListOf(), object : ServicesAdapter.OnItemClick {
        override fun onSelectServiceClick(item: DataItem) { selected += item.id!! }
        override fun onRemoveSelectedService(item: DataItem) { selected -= item.id!! }
    })
    private lateinit var list: RecyclerView

    private fun service(id: String, status: Int) = DataItem(id = id, status = status, mercuriusCase = "MC-$id")
    /**
     * Idles the main looper before reading the child at index i, so pending layout and rebinds are
     * applied first.
     */
    private fun row(i: Int): View { shadowOf(Looper.getMainLooper()).idle(); return list.getChildAt(i) }
    /**
     * Returns the visible subset of the four controls in this fixed order, so each assertion
     * compares whole lists.
     */
    private fun shown(i: Int) = listOf(R.id.btSelectService, R.id.btResumeService, R.id.serviceChecked, R.id.pausedServiceChecked)
        .filter { row(i).findViewById<View>(it).visibility == View.VISIBLE }

    private fun mount() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = this@ServicesAdapterTest.adapter }
        activity.setContentView(list)
    }

    @Before fun boot() = Host.boot()

    @Test
    fun buttonsAndChecksFollowStatusAndOneSelection() {
        mount()
        adapter.setNewData(listOf(service("1", 1), service("2", 1), service("3", 8)))
        assertEquals(listOf(R.id.btSelectService), shown(0))
        assertEquals(listOf(R.id.btResumeService), shown(2))

        row(0).findViewById<View>(R.id.btSelectService).performClick()
        assertEquals(listOf(R.id.serviceChecked), shown(0))
        // Resuming row 2 selects it. As the next assertions show, row 0 loses its check, so at
        // most one row is checked.
        row(2).findViewById<View>(R.id.btResumeService).performClick()
        assertEquals("the first selection is dropped", listOf(R.id.btSelectService), shown(0))
        assertEquals(listOf(R.id.pausedServiceChecked), shown(2))

        // a refresh brings a shorter list: the old selection's index no longer applies
        val fresh = listOf(service("1", 1), service("2", 1))
        adapter.setNewData(fresh)
        row(1).findViewById<View>(R.id.btSelectService).performClick()
        // Only the clicked item of the new list is checked. The events 1, 3, 2 show that no remove
        // callback fired when a selection was replaced or dropped by the refresh; such a callback
        // would have removed 1 or 3.
        assertEquals(listOf(false, true), fresh.map { it.isChecked })
        assertEquals(listOf("1", "3", "2"), selected)
    }

    @Test
    fun aRowReusedForAServiceWithATimeShowsTheTime() {
        mount()
        adapter.setNewData(listOf(service("1", 1)))
        // The first bind has no time, so the time is hidden. Binding the same row to a service
        // with a time must show the label and the value again, not keep the hidden state.
        assertEquals(View.GONE, row(0).findViewById<View>(R.id.timeService).visibility)
        adapter.setNewData(listOf(service("2", 1).apply { time = "15 min" }))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.labelTime, R.id.timeService).map { row(0).findViewById<View>(it).visibility })
    }
}
