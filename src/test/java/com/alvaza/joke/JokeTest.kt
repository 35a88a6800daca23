/*
 * Drives the jokes tab under Robolectric. Each test builds a bare FragmentActivity, adds the
 * fragment from the "/joke/JokeFragment" route and waits until the adapter has rows. It then pulls
 * the SmartRefreshLayout or taps row controls, and checks the list against the jokes.json array.
 * setUp must run first: it installs the refresh header and footer creators, empties the
 * JokeFactory's cached objects and starts the module again. leave destroys every activity still in
 * screens and clears the stub.data property, so one test's data folder does not carry into the
 * next.
 */
package com.alvaza.joke

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.JokeFactory
import app.entry.AppInitializer
import app.joke.adapter.JokeContainerViewHolder
import app.joke.adapter.JokeItemViewHolder
import app.joke.databinding.JokeFragmentBinding
import app.test.TestApplication
import app.test.idleUntil
import app.test.useServedConfig
import app.test.settle
import cm.lib.core.im.CMFactory
import cm.lib.utils.navigationFragment
import com.alvaza.joke.ui.JokeFragment
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class JokeTest {

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric
     * created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read from the same file the tab's pages are checked against, so expected texts go by
     * position: row 0 is entry 0, and after one load-more, row 10 is entry 10.
     */
    private val jokes = JSONObject(File("stubs/server/data/joke/jokes.json").readText()).getJSONArray("jokes")
    /**
     * Every activity openTab builds is kept here so leave can destroy it. A test that closes one
     * itself must remove it first, as likeDislikeAndCollectChangeTheRowAndStay does, so it is not
     * destroyed twice.
     */
    private val screens = mutableListOf<ActivityController<FragmentActivity>>()

    /** HApplication's start of the joke module, on this test's application, and its refresh header and footer. */
    @Before
    fun setUp() {
        // Set on every run so the refresh layout built by openTab has a header for autoRefresh and
        // a footer for autoLoadMore; pull depends on both to leave RefreshState.None.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        // Reflection opens the factory's private instance map. Filling each entry's mObjects with
        // null drops the objects made for an earlier test's application, so the init below builds
        // new ones.
        val cache = CMFactory::class.java.getDeclaredField("mCMFactoryInterfaceMap").apply { isAccessible = true }
        (cache.get(JokeFactory.getInstance()) as Map<*, *>).values.forEach { (it as CMFactory.CMFactoryImplementMap<*>).mObjects.fill(null) }
        // Must come after the cache reset above, so the module starts on this test's application
        // rather than reusing objects from a destroyed one.
        AppInitializer.init(app, "readingnews.appservice.example")
    }

    @After
    fun leave() {
        // The full pause, stop, destroy path for each screen still open, so fragments and their
        // pending work do not outlive the test.
        screens.forEach { it.pause().stop().destroy() }
        // Undoes the data folder that aServerErrorEndsTheRefreshAndKeepsTheRows points elsewhere;
        // clearing an unset property changes nothing.
        System.clearProperty("stub.data")
    }

    /** The jokes tab as the main screen shows it (its route), until its first page is in. */
    private fun openTab(): JokeFragmentBinding {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { screens += it }
        // The fragment comes from its route, cast to JokeFragment, so the test sees the class the
        // route resolves to.
        val tab = navigationFragment("/joke/JokeFragment") as JokeFragment
        // commitNow attaches the fragment synchronously, so viewBinding exists before idleUntil
        // starts polling it.
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab as Fragment).commitNow()
        // Waits for the first page, so every test starts with ten rows.
        idleUntil { tab.viewBinding.recycleView.adapter!!.itemCount > 0 }
        return tab.viewBinding
    }

    private fun RecyclerView.row(position: Int): RecyclerView.ViewHolder {
        // RecyclerView only has holders for laid-out positions, so the list scrolls first. settle
        // then waits for a layout pass to bind the row. position must lie within the adapter's
        // count, or the wait never succeeds.
        scrollToPosition(position)
        settle { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!
    }

    /** Pulls the list as the reader does (down: refresh, up: load more) and waits until the spinner is back. */
    private fun SmartRefreshLayout.pull(pull: SmartRefreshLayout.() -> Boolean) {
        // check fails the test when the pull does not start, so any refresh still running must end
        // first.
        settle { state == RefreshState.None }
        check(pull())
        // Two waits: first until the pull has begun, then until it has finished. Waiting only for
        // None could pass before the animation starts.
        settle { state != RefreshState.None }
        settle { state == RefreshState.None }
    }

    /**
     * Casts to the joke item holder, so position must be a joke row and not an ad container.
     */
    private fun RecyclerView.joke(position: Int) = (row(position) as JokeItemViewHolder).viewBinding

    private fun RecyclerView.count() = adapter!!.itemCount

    /**
     * The resource id the drawable was created from, so icon states compare directly with
     * R.drawable ids.
     */
    private fun android.widget.ImageView.icon() = shadowOf(drawable).createdFromResId

    @Test
    fun pagesLoadMoreAndRefreshFromTheServer() {
        val tab = openTab()
        // Page one holds ten jokes. One load-more makes twenty, and a refresh replaces them with
        // page one's ten again.
        assertEquals(10, tab.recycleView.count())
        assertEquals(jokes.getJSONObject(0).getString("content"), tab.recycleView.joke(0).tvContent.text.toString())

        tab.smartRefresh.pull { autoLoadMore() }
        assertEquals(20, tab.recycleView.count())
        assertEquals(jokes.getJSONObject(10).getString("content"), tab.recycleView.joke(10).tvContent.text.toString())

        tab.smartRefresh.pull { autoRefresh() }
        assertEquals(10, tab.recycleView.count())
        assertEquals(jokes.getJSONObject(0).getString("content"), tab.recycleView.joke(0).tvContent.text.toString())
    }

    @Test
    fun likeDislikeAndCollectChangeTheRowAndStay() {
        // A var because the row is read again from a new tab once the first screen is closed.
        var row = openTab().recycleView.joke(0)
        val good = row.jokeGoodNum.text.toString().toInt()
        val bad = row.jokeBadNum.text.toString().toInt()

        // Two taps on like still count once: the count is good + 1 and the icon stays ic_good.
        row.jokeGood.performClick()
        row.jokeGood.performClick()
        row.jokeCollect.performClick()
        // Runs the main-thread work the clicks posted before the row is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("${good + 1}", row.jokeGoodNum.text.toString())
        assertEquals(R.drawable.ic_good, row.jokeGood.icon())
        assertEquals(R.drawable.ic_collect_on, row.jokeCollect.icon())

        // The first screen is closed and taken out of screens. The new tab shows the same like and
        // collect, so these choices outlive the fragment.
        screens.removeAt(0).pause().stop().destroy()
        row = openTab().recycleView.joke(0)
        assertEquals("${good + 1}", row.jokeGoodNum.text.toString())
        assertEquals(R.drawable.ic_collect_on, row.jokeCollect.icon())

        // Disliking a liked joke moves the vote: the like count returns to good and the dislike
        // count becomes bad + 1. A second tap on collect turns it off.
        row.jokeBad.performClick()
        row.jokeCollect.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$good", row.jokeGoodNum.text.toString())
        assertEquals("${bad + 1}", row.jokeBadNum.text.toString())
        assertEquals(R.drawable.ic_good_unchecked, row.jokeGood.icon())
        assertEquals(R.drawable.ic_bad_checked, row.jokeBad.icon())
        assertEquals(R.drawable.ic_collect_off, row.jokeCollect.icon())
    }

    @Test
    fun everyFourthRowShowsTheJokeAd() {
        // Loaded before openTab, so the tab is built with the served configuration.
        useServedConfig()
        val list = openTab().recycleView
        // Position 3 is the fourth row and must be a JokeContainerViewHolder; row 4 is a joke
        // again.
        val adRow = list.row(3) as JokeContainerViewHolder
        settle { adRow.viewBinding.container.childCount > 0 }
        // The ad's text is either the container's first child or that child's first child, so both
        // shapes are accepted.
        val ad = (adRow.viewBinding.container.getChildAt(0) as? TextView)
            ?: (adRow.viewBinding.container.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as TextView
        assertEquals("ad", ad.text.toString())
        assert(list.row(4) is JokeItemViewHolder)
    }

    @Test
    fun aServerErrorEndsTheRefreshAndKeepsTheRows() {
        val tab = openTab()
        // Set only after the first page has loaded, so only the load-more reads from a missing
        // folder. The count stays ten, and pull still returns because the layout goes back to
        // None.
        System.setProperty("stub.data", "no/such/folder")
        tab.smartRefresh.pull { autoLoadMore() }
        assertEquals(10, tab.recycleView.count())
    }
}
