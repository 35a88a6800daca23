/*
 * Checks that BdNewsReport logs each report under the UtilsLog tag as bdnews/show. A JSON object
 * with the type is added only for a non-blank type: " " gives the bare event, "hot" adds
 * {"type":"hot"}. Other UtilsLog lines are dropped by the bdnews/ prefix.
 */
package app.stats

import app.test.TestApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class StatsTest {

    @Test
    fun aReportGoesToTheEventLogUnderItsTag() {
        BdNewsReport.INSTANCE.reportShow(" ")
        BdNewsReport.INSTANCE.reportShow("hot")

        val events = ShadowLog.getLogsForTag("UtilsLog").map { it.msg }.filter { it.startsWith("bdnews/") }
        assertEquals(listOf("bdnews/show", """bdnews/show {"type":"hot"}"""), events)
    }
}
