/*
 * Opens FinalizeServiceActivity with a DataItem built in the test and checks its texts for status
 * 8 (paused) and status 4 (finished). It then checks the result the activity returns and how
 * MainActivity handles that result. Flow.main and Flow.select run first, giving a main screen with
 * a selected service to receive it.
 */
package com.allato.voar.ui.flow

import android.app.Activity
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.allato.voar.R
import com.allato.voar.model.DataItem
import com.allato.voar.ui.finalizeservice.FinalizeServiceActivity
import com.allato.voar.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 8: the finished/paused summary and what comes after it. */
@RunWith(RobolectricTestRunner::class)
class FinalizeServiceTest {

    /**
     * Each call builds a new activity from FinalizeServiceActivity.newIntent. totalTime is the
     * only duration given, and it appears unchanged in both messages.
     */
    private fun summary(status: Int) = Robolectric.buildActivity(FinalizeServiceActivity::class.java, FinalizeServiceActivity.newIntent(Flow.app,
        DataItem().apply { id = "5001"; mercuriusCase = "MC-5001"; this.status = status; totalTime = "01:15:00" })).setup().get()

    private fun FinalizeServiceActivity.text(id: Int) = findViewById<TextView>(id).text

    @Test
    fun summaryShowsPausedOrFinishedAndContinuesToTheList() {
        val main = Flow.main()
        Flow.select(main, "MC-5001")

        val paused = summary(8)
        // The label is a Spanned with exactly one colour span, which covers only the case id.
        val label = paused.text(R.id.labelServiceCompleted) as Spanned
        assertEquals("Atendimento MC-5001 pausado", label.toString())
        val span = label.getSpans(0, label.length, ForegroundColorSpan::class.java).single()
        assertEquals("MC-5001", label.substring(label.getSpanStart(span), label.getSpanEnd(span)))
        assertEquals("Mecânico A100001 você trabalhou 01:15:00 até aqui. " + paused.getString(R.string.atendimento_pausado_msg),
            paused.text(R.id.msgInfoTimeService).toString())

        val finished = summary(4)
        assertEquals("Atendimento MC-5001 finalizado", finished.text(R.id.labelServiceCompleted).toString())
        assertEquals("Você levou 01:15:00 para terminar o atendimento.", finished.text(R.id.msgInfoTimeService).toString())
        // Continue ends with RESULT_OK, main-tag 2 and the shown item under next-service.
        finished.findViewById<TextView>(R.id.btContinueServices).performClick()
        val result = shadowOf(finished).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(finished).resultCode)
        assertEquals(2, result.getIntExtra("main-tag", 0))
        assertEquals("MC-5001", (result.getSerializableExtra("next-service") as DataItem).mercuriusCase)

        // the main screen gets the result: no queued service is left, so the list shows again
        shadowOf(main).callOnActivityResult(MainActivity.REQUEST_ACTIVITY, Activity.RESULT_OK, result)
        Flow.waitUntil("list page") { Flow.pager(main).currentItem == 0 }
    }
}
