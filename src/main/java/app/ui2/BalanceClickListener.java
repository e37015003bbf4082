/*
 * Click handler for the all-balance screen whose action is fixed by the mode given at
 * construction. Mode 0 closes the activity, and any other value opens the top-up web page.
 */
package app.ui2;

import android.view.View;

import app.util.PreferencesHelper;
import com.lorrovia.yatha.activities.AllBalanceActivity;
import com.lorrovia.yatha.activities.TopupWebViewActivity;

public final class BalanceClickListener implements View.OnClickListener {
    public final int mode;
    public final AllBalanceActivity activity;

    public BalanceClickListener(AllBalanceActivity allBalanceActivity, int i) {
        this.mode = i;
        this.activity = allBalanceActivity;
    }

    @Override
    public final void onClick(View view) {
        int code = this.mode;
        AllBalanceActivity allBalanceActivity = this.activity;
        switch (code) {
            case 0:
                int i = AllBalanceActivity.DEFAULT_CODE;
                allBalanceActivity.finish();
                break;
            default:
                int i2 = AllBalanceActivity.DEFAULT_CODE;
                String string = TopupWebViewActivity.EXTRA_URL;
                // Reads "topup_link" from the named preferences file in private mode (0),
                // defaulting to an empty string. A null read is also mapped to "", so the web-view
                // intent is built from a non-null link.
                String string2 = PreferencesHelper.getSharedPreferences(com.bumptech.glide.e_2.appContext, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
                        .getString("topup_link", "");
                allBalanceActivity.startActivity(IntentFactory.createWebViewIntent(allBalanceActivity, string2 != null ? string2 : ""));
                break;
        }
    }
}
