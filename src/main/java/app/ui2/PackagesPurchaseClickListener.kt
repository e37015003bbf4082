/*
 * Click handler for PackagesPurchaseActivity. Action 0 closes the activity with finish(), and any
 * other action opens PackagePurchaseHistoryActivity on top of it.
 */
package app.ui2

import android.content.Intent
import android.view.View
import com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity
import com.lorrovia.yatha.activities.PackagesPurchaseActivity

class PackagesPurchaseClickListener : View.OnClickListener {

    val action: Int
    val activity: PackagesPurchaseActivity

    constructor(activity: PackagesPurchaseActivity, action: Int) : super() {
        this.activity = activity
        this.action = action
    }

    override fun onClick(v: View?) {
        // Only 0 is special; every other value, negatives included, opens the history screen.
        when (action) {
            0 -> this@PackagesPurchaseClickListener.activity
                .apply {
                    finish()
                }

            else -> {
                this@PackagesPurchaseClickListener.activity
                    .apply {
                        startActivity(Intent(this, PackagePurchaseHistoryActivity::class.java))
                    }
            }
        }
    }

}
