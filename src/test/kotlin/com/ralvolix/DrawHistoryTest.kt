/*
 * Checks the room's draw history and its trend, roadmap and omission views. The room is opened
 * through AppDriver.room at a fixed instant, so which issues are already drawn can be worked out
 * from the clock. canada28 issues fall into 210 s slots and hash28 issues into 60 s slots, and the
 * tests derive the newest issue number from that instant. Views are read through lines() and
 * board(), which walk child views in layout order. Every date query or filter is also checked
 * against the query string of the last request sent to its API path.
 */
package com.ralvolix

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvolix.AppDriver.click
import com.ralvolix.AppDriver.destination
import com.ralvolix.AppDriver.navigate
import com.ralvolix.AppDriver.query
import com.ralvolix.AppDriver.requests
import com.ralvolix.AppDriver.room
import com.ralvolix.AppDriver.row
import com.ralvolix.AppDriver.waitUntil
import com.ralvolix.ui.MainActivity
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DrawHistoryTest {
    /** Noon of 2026-06-01 in Beijing on the stand-in's clock. */
    private val noon = Instant.parse("2026-06-01T04:00:00Z")

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Returns the children in layout order; an empty layout gives an empty list.
     */
    private fun lines(layout: LinearLayout) = (0 until layout.childCount).map { layout.getChildAt(it) }

    @Test
    fun roomMenuListsTheDrawsOfADateRangeWithTheirTrend() {
        val activity = room(noon)
        activity.click(R.id.iv_toolbar_menu)
        waitUntil("room settings") { activity.destination() == R.id.nav_room_settings }
        activity.click(R.id.ll_setting_trend)
        waitUntil("draw history") { activity.destination() == R.id.nav_draw_history }
        // A single-day range is queried. From Beijing midnight to noon is 43,200 s, about 205
        // canada28 slots, yet the list and its header show 200.
        activity.query("2026-06-01", "2026-06-01")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_draw_history)
        waitUntil("the day's draws") {
            requests("/api/issues").any { it.query.contains("scope=history&start_date=2026-06-01&end_date=2026-06-01") } &&
                list.adapter?.itemCount == 200
        }
        // canada28 draws every 210 s: the newest issue drawn by noon, with its draw time in Beijing.
        val index = noon.epochSecond / 210 - 1
        val newest = row(list, 0)
        assertEquals("${index}期", newest.findViewById<TextView>(R.id.tv_issue_id).text.toString())
        // The draw time is the end of the issue's slot, (8,477,553 + 1) × 210 = 1,780,286,340,
        // which is 60 s before noon. It is formatted at a fixed +8 offset, so the check does not
        // depend on the machine's time zone.
        val drawnAt = java.time.LocalDateTime.ofEpochSecond((index + 1) * 210, 0, java.time.ZoneOffset.ofHours(8))
        assertEquals(drawnAt.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), newest.findViewById<TextView>(R.id.tv_issue_time).text.toString())
        assertEquals("2026-06-01 至 2026-06-01  共200期", activity.text(R.id.tv_date_header))
        val numbers = listOf(R.id.tv_result_num_1, R.id.tv_result_num_2, R.id.tv_result_num_3)
            .map { newest.findViewById<TextView>(it).text.toString().toInt() }
        // The shown sum must equal the three result digits read from the same row.
        assertEquals(numbers.sum().toString(), newest.findViewById<TextView>(R.id.tv_result_sum).text.toString())

        activity.click(R.id.tv_tab_trend)
        // The trend tab's lines are the children of the scroll view's single LinearLayout, one
        // TextView per draw.
        val trend = activity.findViewById<android.widget.ScrollView>(R.id.sv_trend_content).getChildAt(0) as LinearLayout
        waitUntil("the trend of the day") { trend.childCount == 200 }
        // dropLast(2) keeps the last two characters of the trend line out of the comparison. The
        // rest must be the issue number, the digits joined with + and their sum.
        assertEquals("${index}期  ${numbers.joinToString("+")}=${numbers.sum()}  ",
            (trend.getChildAt(0) as TextView).text.toString().dropLast(2))
        assertTrue(requests("/api/games/trend").last().query.contains("limit=200&start_date=2026-06-01&end_date=2026-06-01"))

        // A day after the stand-in's clock has no draws.
        activity.query("2026-06-02", "2026-06-02")
        // On the empty day the trend tab, which is still open, is checked first; the history tab
        // must then show the same empty view and a count of 0.
        waitUntil("an empty trend") { trend.childCount == 0 && activity.findViewById<View>(R.id.tv_empty).isShown }
        activity.click(R.id.tv_tab_history)
        waitUntil("an empty list") { list.adapter?.itemCount == 0 && activity.findViewById<View>(R.id.tv_empty).isShown }
        assertEquals("2026-06-02 至 2026-06-02  共0期", activity.text(R.id.tv_date_header))
    }

    @Test
    fun hashDrawCopiesItsHashAndOpensItsBlock() {
        val activity = room(noon, "hash28")
        // hash28's history is reached by navigating straight to it with a gameType argument,
        // instead of through the room menu.
        activity.navigate(R.id.nav_draw_history, Bundle().apply { putString("gameType", "hash28") })
        waitUntil("draw history") { activity.destination() == R.id.nav_draw_history }
        activity.query("2026-06-01", "2026-06-01")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_draw_history)
        // Although 43,200 s from midnight to noon holds 720 hash28 slots, the list waits for 12
        // rows.
        waitUntil("the day's last 12 draws") { list.adapter?.itemCount == 12 }
        val newest = row(list, 0)
        newest.findViewById<View>(R.id.tv_issue_hash).performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val hash = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // The clipboard gets the full 64-character hash, while the row shows a shortened form
        // ending in the hash's last ten characters.
        assertEquals(64, hash.length)
        assertTrue(newest.findViewById<TextView>(R.id.tv_issue_hash).text.endsWith(hash.takeLast(10)))
        newest.findViewById<View>(R.id.tv_issue_verify).performClick()
        // Worked numbers: 1,780,286,400 / 60 = 29,671,440, so the newest drawn hash28 issue is
        // 29,671,439. Its block number is 20 times that, 593,428,780, and it must end the URI of
        // the activity the verify tap starts.
        val index = noon.epochSecond / 60 - 1
        assertEquals("https://tronscan.org/#/block/${index * 20}", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun morePanelOpensTheTrendDialogWithItsTabsAndFilters() {
        val activity = room(noon)
        activity.click(R.id.tv_mode_more)
        activity.click(R.id.ll_more_trend)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val content = dialog.findViewById<LinearLayout>(R.id.ll_trend_content)
        // The dialog opens on 20 draws, one row per draw; each row's third child holds the sum.
        waitUntil("20 draws") { content.childCount == 20 }
        // The summary counts the bars it shows.
        val sums = lines(content).map { ((it as LinearLayout).getChildAt(2) as TextView).text.trim().toString().toInt() }
        // The summary splits sums the same way as the bars: 大 for 14 or more, 小 below, 单 odd, 双
        // even. For example, a sum of 13 counts once as 小 and once as 单.
        assertEquals(listOf("大${sums.count { it >= 14 }}", "小${sums.count { it < 14 }}", "单${sums.count { it % 2 == 1 }}", "双${sums.count { it % 2 == 0 }}"),
            lines(dialog.findViewById(R.id.ll_trend_summary)).map { (it as TextView).text.toString() })
        // The chart's first bar is the newest drawn issue, its width following the sum.
        val newest = noon.toEpochMilli() / 210_000 - 1
        assertEquals("$newest", ((content.getChildAt(0) as LinearLayout).getChildAt(0) as TextView).text.toString())

        // The 80 filter reloads the chart from /api/games/trend with limit=80 and replaces all of
        // its rows.
        dialog.findViewById<View>(R.id.tv_trend_filter_80).performClick()
        waitUntil("80 draws") { content.childCount == 80 }
        assertTrue(requests("/api/games/trend").last().query.contains("game=canada28&limit=80"))
        // The history tab reuses the same content layout, whose first child becomes a single line
        // of text.
        dialog.findViewById<View>(R.id.tv_trend_tab_history).performClick()
        AppDriver.idle()
        val first = (content.getChildAt(0) as TextView).text.toString()
        // A history line is the issue, three digits joined with +, their sum, and a size and
        // parity pair. The pair is then checked against the parsed sum using the 14 threshold and
        // oddness.
        assertTrue(first, Regex("${newest}期  \\d\\+\\d\\+\\d=\\d+  [大小][单双]").matches(first))
        val sum = first.substringAfter("=").substringBefore(" ").toInt()
        assertEquals((if (sum >= 14) "大" else "小") + (if (sum % 2 == 1) "单" else "双"), first.takeLast(2))
        assertTrue(dialog.findViewById<View>(R.id.tv_trend_tab_history).isSelected)
    }

    /** The columns of a roadmap board, each as its cells' words. */
    private fun board(frame: android.widget.FrameLayout): List<List<String>> {
        // A board that has not loaded yet has no children, so it yields no columns.
        if (frame.childCount == 0) return emptyList()
        // The grid is the first child of the board's first child; the second child of that same
        // layout holds the summary read below.
        val grid = (frame.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout
        return lines(grid).map { column -> lines(column as LinearLayout).map { (it as TextView).text.toString() } }
    }

    @Test
    fun roadmapPanelAndDialogDrawTheBoardsOfTheSameDraws() {
        val activity = room(noon)
        activity.click(R.id.tv_mode_more)
        activity.click(R.id.ll_more_roadmap)
        val panel = activity.findViewById<android.widget.FrameLayout>(R.id.fl_roadmap_content)
        // The panel reads the last 20 issues, the one still open among them.
        waitUntil("the panel's board") { board(panel).flatten().size == 19 }
        activity.click(R.id.tv_roadmap_hint)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val frame = dialog.findViewById<android.widget.FrameLayout>(R.id.fl_roadmap_board)
        waitUntil("the dialog's board") { board(frame).flatten().size == 20 }
        val columns = board(frame)
        // The dialog has one more cell than the panel, at the front, so dropping the dialog's
        // first cell must leave exactly the panel's board.
        assertEquals(board(panel).flatten(), columns.flatten().drop(1))

        val grid = (frame.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout
        // Tapping the first column selects it and fills the summary with, in order, the column
        // number, its first cell's word and a run length equal to its cell count. The sixth entry
        // holds the total of 20 draws.
        grid.getChildAt(0).performClick()
        val summary = lines((frame.getChildAt(0) as LinearLayout).getChildAt(1) as LinearLayout).map { (it as TextView).text.toString() }
        assertEquals(listOf("第1列", columns[0][0], "连${columns[0].size}期"), summary.take(3))
        assertEquals("共20期", summary[5])
        assertTrue(grid.getChildAt(0).isSelected)

        dialog.findViewById<View>(R.id.tv_tab_odd_even).performClick()
        dialog.findViewById<View>(R.id.tv_roadmap_filter_40).performClick()
        // Both the odd/even tab and the 40 filter must take effect before the board holds 40
        // cells, every one 单 or 双.
        waitUntil("40 draws by odd and even") { board(frame).flatten().size == 40 }
        assertTrue(requests("/api/games/roadmap").last().query.contains("game=canada28&limit=40"))
        assertTrue(board(frame).flatten().all { it == "单" || it == "双" })
        val content = frame.getChildAt(0) as LinearLayout
        (content.getChildAt(0) as LinearLayout).getChildAt(0).performClick()
        // In the odd/even summary the fourth entry counts the 单 cells of the whole board, not just
        // the tapped column.
        val odd = ((content.getChildAt(1) as LinearLayout).getChildAt(3) as TextView).text.toString()
        assertEquals("单${board(frame).flatten().count { it == "单" }}", odd)
    }

    @Test
    fun omissionDialogOrdersAndClassifiesTheSumsOfTheLastDraws() {
        val activity = room(noon)
        // The room's last result sum must be a number before the omission panel opens, because
        // that draw is the one expected to show a gap of 0.
        waitUntil("the last result") { activity.text(R.id.tv_result_sum).toIntOrNull() != null }
        val lastSum = activity.text(R.id.tv_result_sum)
        activity.click(R.id.tv_mode_more)
        activity.click(R.id.ll_more_omission)
        val panel = activity.findViewById<LinearLayout>(R.id.ll_omission_content)
        // The panel shows 15 children once loaded, and tapping the panel itself opens the dialog.
        waitUntil("the panel") { panel.childCount == 15 }
        panel.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val sections = dialog.findViewById<LinearLayout>(R.id.ll_omission_sections)
        val texts = { lines(sections).map { (it as TextView).text.toString() } }
        // Three digits give sums 0 to 27, hence the 28 sections, computed over the last 1000
        // draws.
        waitUntil("28 sums") { sections.childCount == 28 }
        assertTrue(requests("/api/games/omission").last().query.contains("game=canada28&limit=1000"))
        assertEquals("近1000期：遗漏为距上次开出的期数，冷热为开出的次数", dialog.findViewById<TextView>(R.id.tv_omission_note).text.toString())
        val counts = texts().map { it.substringAfter("出现").substringBefore("次").toInt() }
        // The default tab orders the sums by how often each appeared, most first.
        assertEquals(counts.sortedDescending(), counts)

        dialog.findViewById<View>(R.id.tv_omission_tab_omit).performClick()
        val gaps = texts().map { it.substringAfter("遗漏").substringBefore("期").toInt() }
        // The omission tab orders the sums by gap, longest first.
        assertEquals(gaps.sortedDescending(), gaps)
        // The sum of the last draw came 0 draws ago, and only it.
        assertEquals(listOf("和值$lastSum"), texts().filter { it.contains("  遗漏0期") }.map { it.substringBefore("  ") })

        dialog.findViewById<View>(R.id.tv_omission_tab_info).performClick()
        val info = texts().associate { it.substringBefore("  ") to it.substringAfter("出现").substringBefore("次").toInt() }
        // The info tab has 12 lines, among them size, parity and their four combinations. Each
        // draw falls into exactly one class of each split, so every split adds up to the 1000
        // draws.
        assertEquals(12, info.size)
        assertEquals(listOf(1000, 1000, 1000), listOf(info["大"]!! + info["小"]!!, info["单"]!! + info["双"]!!,
            info["大单"]!! + info["小单"]!! + info["大双"]!! + info["小双"]!!))
        val big = if (lastSum.toInt() >= 14) "大" else "小"
        // The size class of the last sum must also show a gap of 0, since the last draw belongs to
        // it.
        assertTrue(texts().first { it.startsWith("$big  ") }.endsWith("遗漏0期"))
    }
}
