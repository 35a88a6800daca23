/*
 * Tests the bookkeeping module by hosting its main fragment, built from its route, inside a plain
 * FragmentActivity. Before each test, reflection clears the database singleton and the factory's
 * cached objects, and the module's application start runs again. Every test thus gets a fresh
 * database, seeded from the category and food JSON assets that the test also reads for its
 * expected values. Activities opened along the way are recorded with kept and destroyed in reverse
 * order after each test. Helpers open the tab, add an expense through the input screen and open
 * the month bill.
 */
package com.evvetec.bratenix

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding2.FragmentBratenixMainBinding
import app.bratenix.adapter.FoodCategoryAdapter
import app.bratenix.adapter.FoodCategoryTabAdapter
import app.bratenix.adapter.FoodDetailsAdapter
import app.contract.AccountView2
import app.contract.BrateNixFactory
import app.model.IModelApplication
import app.reflect.InstanceLoader
import app.test.TestApplication
import app.test.idleUntil
import app.test.settle
import cm.lib.core.im.CMFactory
import cm.lib.utils.navigationFragment
import com.evvetec.bratenix.bean.AccountMenuBean
import com.evvetec.bratenix.db.MyDatabase
import com.evvetec.bratenix.ui.AddMoneyInputActivity
import com.evvetec.bratenix.ui.BrateNixMainFragment
import com.evvetec.bratenix.ui.ClassifyDetailsListFragment
import com.evvetec.bratenix.ui.CurrentMonthAccountActivity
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
class BookkeepingTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller created, in the order it was opened; leave destroys them newest first.
     */
    private val screens = mutableListOf<ActivityController<*>>()
    private lateinit var home: ActivityController<FragmentActivity>
    private lateinit var tab: BrateNixMainFragment
    /**
     * Read straight from the module's assets, relative to the directory the test runs in; these
     * are the same lists the app seeds.
     */
    private val categories = JSONObject(File("src/main/assets/keep_accounts/foodCategory.json").readText()).getJSONArray("list")
    private val foods = JSONObject(File("src/main/assets/keep_accounts/foodDetails.json").readText()).getJSONArray("list")

    /** HApplication's start of the module (the manifest's ModelApplication) on this test's application, with its own database. */
    @Before
    fun setUp() {
        // Nulls the database singleton, so the next access opens a new database for this test's
        // application.
        MyDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val cache = CMFactory::class.java.getDeclaredField("mCMFactoryInterfaceMap").apply { isAccessible = true }
        (cache.get(BrateNixFactory.getInstance()) as Map<*, *>).values.forEach { (it as CMFactory.CMFactoryImplementMap<*>).mObjects.fill(null) }
        // Loads the class named ModelApplication that implements IModelApplication and runs its
        // start; the !! fails if it cannot be loaded.
        InstanceLoader.load(app, IModelApplication::class.java, "ModelApplication")!!.onApplicationCreate(app)
    }

    @After
    fun leave() {
        screens.reversed().forEach { it.pause().stop().destroy() }
    }

    /**
     * Records the controller for teardown and returns it unchanged, so calls can chain.
     */
    private fun <T : ActivityController<*>> T.kept() = also { screens += it }

    /** The bookkeeping tab as the main screen shows it (its route), until its first category's items are in. */
    private fun openTab(): FragmentBratenixMainBinding {
        home = Robolectric.buildActivity(FragmentActivity::class.java).setup().kept()
        tab = navigationFragment("/account/BrateNixMainFragment") as BrateNixMainFragment
        home.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // page() stays null until the child fragment and its view exist, so this waits for both
        // and for a non-empty list.
        settle { (page()?.adapter?.itemCount ?: 0) > 0 }
        return tab.viewBinding
    }

    /** The food items of the category shown. */
    private fun page(): RecyclerView? =
        (tab.childFragmentManager.findFragmentByTag("f${tab.viewBinding.viewPager.currentItem}") as ClassifyDetailsListFragment?)
            ?.takeIf { it.view != null }?.viewBinding?.recyclerView

    private fun RecyclerView.row(position: Int): RecyclerView.ViewHolder {
        // Rows are bound only during layout passes, so this waits until a holder exists at that
        // position.
        settle { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!
    }

    /** Back on the tab: it reloads its figures. */
    private fun backToTab() {
        // Pausing and resuming replays the fragment's resume, and idling lets the queued loading
        // finish.
        home.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks the first food item of the first category and enters the amount in the expense input. */
    private fun addExpense(amount: String) {
        (page()!!.row(0) as FoodDetailsAdapter.DetailsViewHolder).binding.container.performClick()
        // The food row's click starts the input screen, whose intent is read from the host's
        // shadow.
        val input = Robolectric.buildActivity(AddMoneyInputActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup().kept()
        input.get().viewBinding.addMoneyMoneyText.setText(amount)
        input.get().viewBinding.addMoneySaveBtn.performClick()
        backToTab()
    }

    /**
     * Foods whose pid matches the category's id, highest order first, which is the order the page
     * is expected to list them in.
     */
    private fun foodsOf(category: Int) = (0 until foods.length()).map { foods.getJSONObject(it) }
        .filter { it.getInt("pid") == categories.getJSONObject(category).getInt("id") }
        .sortedByDescending { it.getInt("order") }

    private fun openMonthBill(): CurrentMonthAccountActivity {
        tab.viewBinding.lookAtTheBill.performClick()
        return Robolectric.buildActivity(CurrentMonthAccountActivity::class.java, shadowOf(home.get()).nextStartedActivity)
            .setup().kept().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun categoriesAndTheirFoodsAreSeededOnFirstStart() {
        val tab = openTab()
        // One row per seeded category.
        assertEquals(categories.length(), tab.recycleView.adapter!!.itemCount)
        assertEquals(categories.getJSONObject(1).getString("title"),
            (tab.recycleView.row(1) as FoodCategoryAdapter.CategoryViewHolder).binding.itemName.text)
        val names = foodsOf(0).map { it.getString("title") }
        // Every food of the first category, compared in row order.
        assertEquals(names, names.indices.map { (page()!!.row(it) as FoodDetailsAdapter.DetailsViewHolder).binding.itemName.text })
    }

    @Test
    fun anExpenseCountsInTheMonthThenAsYesterday() {
        val tab = openTab()
        addExpense("12.5")
        // With no budget set, an expense of 12.5 gives month spending 12.5, a remaining amount of
        // −12.50 and 0 for yesterday.
        idleUntil { tab.spendingDuringMonth.text == "12.5" }
        assertEquals("-12.50", tab.remainingAmount.text)
        assertEquals("0", tab.spendingYesterday.text)

        // The same expense as saved on the day before.
        val yesterday = AccountMenuBean().apply {
            pid = 1
            money = "7"
            // Stored as a millisecond string, one day (86,400,000 ms) back.
            time = (System.currentTimeMillis() - 86_400_000L).toString()
        }
        // Saved directly through the factory's AccountView2, without going through the input
        // screen.
        BrateNixFactory.getInstance().createInstance(AccountView2::class.java).showMenu(yesterday)
        backToTab()
        idleUntil { tab.spendingYesterday.text == "7" }
    }

    @Test
    fun theMonthBillIsFilteredByCategory() {
        openTab()
        addExpense("3")
        // An expense of the second category, as its input saves it.
        BrateNixFactory.getInstance().createInstance(AccountView2::class.java).showMenu(AccountMenuBean().apply {
            pid = categories.getJSONObject(1).getInt("id")
            money = "20"
            time = System.currentTimeMillis().toString()
        })
        val bill = openMonthBill()
        // Two expenses in different categories give two rows.
        assertEquals(2, bill.viewBinding.recyclerView.adapter!!.itemCount)

        bill.viewBinding.accountListTypeLayout.performClick()
        // The type filter opens a popup; its content is measured and laid out by hand at 600 px
        // wide so that its rows get bound.
        val pop = shadowOf(app).latestPopupWindow.contentView
        val list = pop.findViewById<RecyclerView>(R.id.recyclerView)
        settle {
            pop.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST))
            pop.layout(0, 0, 600, pop.measuredHeight)
            // One row per category plus one more, so position 2 holds the second category, index
            // 1.
            list.adapter!!.itemCount == categories.length() + 1
        }
        (list.row(2) as FoodCategoryTabAdapter.TabViewHolder).binding.container.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Filtering to that category leaves its single expense row and shows the category's title.
        assertEquals(1, bill.viewBinding.recyclerView.adapter!!.itemCount)
        assertEquals(categories.getJSONObject(1).getString("title"), bill.viewBinding.typeText.text)
    }

    @Test
    fun theMonthBudgetIsSetFromTheBill() {
        val tab = openTab()
        addExpense("20")
        val bill = openMonthBill()
        bill.viewBinding.bottomLayout.findViewById<View>(R.id.edit_plan_text).performClick()
        // The plan editor's views are looked up through the bill window's decor view.
        val decor = bill.window.decorView
        decor.findViewById<EditText>(R.id.money_edit).setText("500")
        decor.findViewById<View>(R.id.pop_confirm_text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The plan text shows the budget as a float, so 500 reads "500.0".
        assertEquals("500.0", bill.viewBinding.bottomLayout.findViewById<android.widget.TextView>(R.id.current_month_plan_text).text)

        backToTab()
        // Back on the tab the budget reads 500.00 and the remaining amount is 500 − 20 = 480.00.
        assertEquals("500.00", tab.budgetOfThisMonth.text)
        assertEquals("480.00", tab.remainingAmount.text)
    }
}
