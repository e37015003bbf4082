package com.lorrovia.yatha.activities

import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter
import app.ui3.PackageDetailSheet
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.PackageVO
import com.lorrovia.yatha.model.PackagesHistoryVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.firstRowTexts
import com.lorrovia.yatha.testing.openFromTheDrawer
import com.lorrovia.yatha.testing.shownDialogWith
import com.lorrovia.yatha.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PackagesTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aPackageIsRefusedForLowBalanceThenBoughtOnceAndListedInTheHistory() {
        val phone = "0966789012"
        backend.signIn(phone)
        val controller = Robolectric.buildActivity(PackagesPurchaseActivity::class.java, openFromTheDrawer("Packages")).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.rvPackages)!!
        val pack = await { (list.adapter as ItemAdapter).items.filterIsInstance<PackageVO>().firstOrNull() }
        // The first package's row, then the Buy button of the detail sheet it opens.
        fun buy() {
            tap(await { list.getChildAt(0) })
            tap(await { screen.supportFragmentManager.fragments.filterIsInstance<PackageDetailSheet>().firstOrNull()?.view }.findViewById<android.view.View>(R.id.btnBuy)!!)
        }

        // The billing stand-in answers unpaid: the low-balance sheet, closed with its button.
        buy()
        tap(await { shownDialogWith(R.id.tvReMainBalance) }.findViewById<android.view.View>(R.id.btnOkay)!!)

        val full = backend.hook("paid", phone).get("balance").asDouble
        buy()
        await { backend.hook("account", phone).get("balance").asDouble.takeIf { it < full } }
        await { shownDialogWith(R.id.lblSuccessful) }
        // A screen recreated by a rotation doesn't show the purchase's success again.
        fun successes() = org.robolectric.shadows.ShadowDialog.getShownDialogs().count { it.findViewById<android.view.View>(R.id.lblSuccessful) != null }
        val shown = successes()
        controller.recreate()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(shown, successes())

        // Nothing on this path opens the purchase history (the screen's history button only shows
        // a toast, and the drawer has no row for it), so it is opened directly.
        val history = Robolectric.buildActivity(PackagePurchaseHistoryActivity::class.java).setup().get()
        val bought = await { history.packages.takeIf { it.isNotEmpty() } }
        assertEquals(1, bought.size)
        assertEquals(pack.id, (bought.single() as PackagesHistoryVO).packageId)

        val balances = Robolectric.buildActivity(AllBalanceActivity::class.java).setup().get()
        assertTrue(pack.name in firstRowTexts(balances.findViewById(R.id.rvData)!!))
    }
}
