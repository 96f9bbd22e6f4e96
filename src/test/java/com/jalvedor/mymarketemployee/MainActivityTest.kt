/*
 * Every check runs on the main looper under Robolectric. Helpers click real views, then idle the
 * looper so that posted snapshots, ad callbacks and navigation land before assertions read any
 * text. The store is one object for the whole process, so each test writes under its own email and
 * never sees another test's posts. A post is a five-string list, and the expected numbers follow
 * from it and the seeded rate of 15000.
 */
package com.jalvedor.mymarketemployee

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Drives the app as its users do: each test seeds its own market in the Firestore stand-in, signs
 * in on the login screen and reads what the screens show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MainActivityTest {
    /**
     * This is the same process-wide store the app reads, so tests write straight into what the
     * screens list and can read back what the app wrote.
     */
    private val store = FirebaseFirestore.getInstance()

    /**
     * Everything is written with set, so seeding a name again replaces that post. A seed made
     * after sign-in reaches the app as a live change.
     */
    private fun seed(email: String, vararg posts: List<String>) {
        store.collection(email).document("Profile").set(mapOf("marketName" to "Market $email", "dollar" to "15000"))
        // Each list needs at least five items, read in the order shown, and the post's name is
        // also its document id.
        posts.forEach { (priceIn, name, price, count, profit) ->
            store.collection(email).document("Posts").collection("Posts").document(name).set(
                mapOf("priceIn" to priceIn, "itemName" to name, "itemPrice" to price, "itemCount" to count,
                    "itemProfit" to profit, "user_id" to "owner"))
        }
    }

    /**
     * Without this, assertions would run before the queued snapshot deliveries and ad callbacks
     * reach the screens.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each call builds a fresh activity. The default password is not empty, so the field checks
     * pass.
     */
    private fun signIn(email: String, password: String = "secret"): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.email).setText(email)
        activity.findViewById<EditText>(R.id.password).setText(password)
        activity.findViewById<Button>(R.id.login).performClick()
        idle()
        return activity
    }

    private fun destination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun rows(activity: MainActivity, id: Int): RecyclerView {
        idle()
        return activity.findViewById(id)
    }

    /**
     * Only rows that are laid out have a view holder. The tall h2000dp screen lays out the early
     * rows, and later ones need scrolling first, as the search test does.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Returns the dialog so that callers can check whether the update closed it.
     */
    private fun setRate(activity: MainActivity, rate: String): Dialog {
        activity.findViewById<Button>(R.id.btndollarsetprice).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dollarpriceetxt).setText(rate)
        dialog.findViewById<Button>(R.id.updateprice).performClick()
        idle()
        return dialog
    }

    /**
     * Tab 0 lists USD-priced posts and tab 1 SYP-priced ones.
     */
    private fun selectTab(activity: MainActivity, position: Int) {
        activity.findViewById<TabLayout>(R.id.tabLayoutmain).getTabAt(position)!!.select()
        idle()
    }

    /**
     * The fields are currency, name, total price, count and profit percent.
     */
    private val apple = listOf("USD", "Apple", "10", "4", "10")
    private val bread = listOf("USD", "Bread", "20", "2", "0")
    private val rice = listOf("SYP", "Rice", "500", "4", "20")

    @Test
    fun startShowsSignIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(R.id.loginFragment, destination(activity))
        assertTrue(activity.findViewById<View>(R.id.email).isShown)
    }

    @Test
    fun signInOpensMainScreenAndEmptyFieldIsMarked() {
        seed("signin@market")
        // An empty password stops the tap before any sign-in, so the screen stays on login. The
        // successful path then uses a new activity.
        val refused = signIn("signin@market", "")
        assertEquals(R.id.loginFragment, destination(refused))
        assertEquals("input password", refused.findViewById<EditText>(R.id.password).error)

        assertEquals(R.id.mainFragment, destination(signIn("signin@market")))
    }

    @Test
    fun mainScreenShowsMarketAndRate() {
        seed("main@market")
        val activity = signIn("main@market")
        assertEquals("Market main@market", activity.text(R.id.marketname))
        assertEquals("15000", activity.text(R.id.txtlastprice))
    }

    @Test
    fun usdTabListsUsdPostsByNameAtTheRate() {
        // Rice is SYP-priced and stays off this tab, which leaves two rows. Apple comes first
        // although Bread was written first, so rows go by name.
        seed("usd@market", bread, rice, apple)
        val activity = signIn("usd@market")
        val list = rows(activity, R.id.catrecycler)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.row(0)
        // Apple's 10 USD over 4 gives 2.5 each, and 10 × 15000 gives 150000 SYP. Over 4 that is
        // 37500, and with 10 percent profit it is 41250.
        assertEquals(listOf("Apple", "4", "10", "2.5", "150000", "37500", "41250"),
            listOf(R.id.txtTitlePost, R.id.txtcount, R.id.totalpriceusdtotal, R.id.priceusd,
                R.id.txtpricesyptotal, R.id.itempricelocally, R.id.pricesyp).map { row.text(it) })
        assertEquals("Bread", list.row(1).text(R.id.txtTitlePost))

        // After a visit to the SYP tab, a new post reaches the USD tab once, and an SYP one not at all.
        selectTab(activity, 1)
        selectTab(activity, 0)
        // Cherry is USD-priced and Dates SYP-priced.
        seed("usd@market", listOf("USD", "Cherry", "1", "1", "0"), listOf("SYP", "Dates", "1", "1", "0"))
        val newList = rows(activity, R.id.catrecycler)
        // Exactly three names means Cherry arrived once and Dates never.
        assertEquals(listOf("Apple", "Bread", "Cherry"), (0 until newList.adapter!!.itemCount).map { newList.row(it).text(R.id.txtTitlePost) })
    }

    @Test
    fun sypTabListsSypPostsWithoutUsdColumns() {
        seed("syp@market", bread, rice, apple)
        val activity = signIn("syp@market")
        selectTab(activity, 1)
        val list = rows(activity, R.id.catrecycler)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.row(0)
        // Rice's 500 SYP over 4 gives 125 each, and with 20 percent profit it is 150. No rate is
        // applied.
        assertEquals(listOf("Rice", "500", "125", "150"),
            listOf(R.id.txtTitlePost, R.id.txtpricesyptotal, R.id.itempricelocally, R.id.pricesyp).map { row.text(it) })
        assertEquals(View.GONE, row.findViewById<View>(R.id.textView3).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.totalpriceusdtotal).visibility)
    }

    @Test
    fun adRowShowsItsPostAndAnAd() {
        seed("ads@market", bread, apple)
        // Row 1 is the one with an ad frame. With two posts it holds Bread, which comes after
        // Apple by name.
        val row = rows(signIn("ads@market"), R.id.catrecycler).row(1)
        assertEquals("Bread", row.text(R.id.txtTitlePost))
        val ad = row.findViewById<FrameLayout>(R.id.ad_frame).getChildAt(0)
        // Either kind of ad passes: a banner view, or a native ad whose headline is Ad, the only
        // headline this build's ad loader gives.
        assertTrue(ad is AdView || ad.text(R.id.ad_headline) == "Ad")
    }

    @Test
    fun setRateStoresShowsAndPricesWithIt() {
        seed("rate@market", apple, rice)
        val activity = signIn("rate@market")
        assertFalse(setRate(activity, "16000").isShowing)
        // The task is already complete, so its result is read at once. The rate is stored as the
        // typed string.
        assertEquals("16000", store.collection("rate@market").document("Profile").get().result.getString("dollar"))
        assertEquals("16000", activity.text(R.id.txtlastprice))
        // Apple's 10 USD × 16000 gives 160000, so rows already on screen are repriced.
        assertEquals("160000", rows(activity, R.id.catrecycler).row(0).text(R.id.txtpricesyptotal))
        // A rate set on the SYP tab leaves its rows, and the USD tab takes it when selected.
        selectTab(activity, 1)
        setRate(activity, "17000")
        assertEquals("Rice", rows(activity, R.id.catrecycler).row(0).text(R.id.txtTitlePost))
        selectTab(activity, 0)
        // 10 × 17000 gives 170000.
        assertEquals("170000", rows(activity, R.id.catrecycler).row(0).text(R.id.txtpricesyptotal))

        // An empty rate still closes the dialog but leaves the shown rate at 17000.
        assertFalse(setRate(activity, "").isShowing)
        assertEquals("17000", activity.text(R.id.txtlastprice))
        activity.findViewById<Button>(R.id.btndollarsetprice).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.close).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun searchListsNamesStartingWithTextAtTheRate() {
        // Local-priced fillers put the last two USD posts below the first screen, at an ad row and a plain row.
        seed("search@market", apple, listOf("SYP", "apricot", "300", "3", "0"), listOf("USD", "Banana", "5", "5", "0"),
            *Array(15) { listOf("SYP", "ap$it", "1", "1", "0") }, listOf("USD", "apex", "1", "1", "0"), listOf("USD", "apron", "1", "1", "0"))
        val activity = signIn("search@market")
        setRate(activity, "16000")
        activity.findViewById<Button>(R.id.imageButtonviewsearch).performClick()
        idle()
        assertEquals("16000", activity.text(R.id.txtlastprice2))
        activity.findViewById<EditText>(R.id.etxtsearchtext).setText("ap")
        activity.findViewById<Button>(R.id.search).performClick()
        idle()
        val list = rows(activity, R.id.searchrecycler)
        // Matching ignores case and results keep write order, not name order. Apple and apricot
        // come first, then the fifteen fillers, with apex and apron at 17 and 18. Banana is left
        // out.
        assertEquals(listOf("Apple", "apricot"), (0..1).map { list.row(it).text(R.id.txtTitlePost) })
        assertEquals("160000", list.row(0).text(R.id.txtpricesyptotal))
        // The toast holds the match count: Apple, apricot, 15 fillers, apex and apron make 19.
        assertEquals("19", ShadowToast.getTextOfLatestToast())

        // Rows scrolled into view reuse rows that showed local prices, and show the USD columns again.
        list.scrollBy(0, 10000)
        for (position in 17..18) {
            assertEquals(View.VISIBLE, list.row(position).findViewById<View>(R.id.priceusd).visibility)
        }

        // A second search replaces the first, so a post added later is listed once.
        activity.findViewById<Button>(R.id.search).performClick()
        seed("search@market", listOf("USD", "apple pie", "1", "1", "0"))
        idle()
        // The 19 earlier matches plus apple pie make 20.
        assertEquals("20", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun blankSearchMarksTheField() {
        seed("blank@market", apple)
        val activity = signIn("blank@market")
        activity.findViewById<Button>(R.id.imageButtonviewsearch).performClick()
        idle()
        val field = activity.findViewById<EditText>(R.id.etxtsearchtext)
        // Two spaces must be refused like an empty field.
        field.setText("  ")
        activity.findViewById<Button>(R.id.search).performClick()
        idle()
        assertEquals("input search", field.error)
        // No adapter means no search ran.
        assertNull(activity.findViewById<RecyclerView>(R.id.searchrecycler).adapter)
    }

    @Test
    fun aboutButtonOpensAbout() {
        seed("about@market")
        val activity = signIn("about@market")
        activity.findViewById<Button>(R.id.imageButtonabout).performClick()
        idle()
        assertEquals(R.id.aboutFragment, destination(activity))
    }
}
