/*
 * Handles clicks on the watch-list screen, with the kind fixed at construction choosing the
 * action. 0 closes the screen and 1 to 4 switch to the tab of the same number. Any other kind
 * leaves the screen, either for shorts or back to the screen that started it.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.lorrovia.yatha.R;
import com.lorrovia.yatha.activities.MyWatchListsActivity;
import com.lorrovia.yatha.shorts.ShortsActivity;

public final class MyWatchListsClickListener implements View.OnClickListener {

    public final int kind;
    public final MyWatchListsActivity activity;

    public MyWatchListsClickListener(MyWatchListsActivity myWatchListsActivity, int i) {
        this.kind = i;
        this.activity = myWatchListsActivity;
    }

    @Override
    public final void onClick(View view) {

        int i;
        switch (kind) {
            case 0: {
                MyWatchListsActivity activity = this.activity;
                activity.finish();
                return;
            }
            case 1: {
                MyWatchListsActivity activity2 = this.activity;
                activity2.selectTab(1);
                return;
            }
            case 2: {
                MyWatchListsActivity activity3 = this.activity;
                activity3.selectTab(2);
                return;
            }
            case 3: {
                MyWatchListsActivity activity4 = this.activity;
                activity4.selectTab(3);
                return;
            }
            case 4: {
                MyWatchListsActivity activity5 = this.activity;
                activity5.selectTab(4);
                return;
            }
            default: {
                // Goes to shorts from tab 4, otherwise returns to home.
                MyWatchListsActivity activity6 = this.activity;
                // From tab 4 no result is set before finishing, so the starting screen gets
                // Android's default result rather than a destination.
                if (activity6.getSelectedTab() == 4) {
                    activity6.startActivity(new Intent(activity6, ShortsActivity.class));
                    activity6.finish();
                    return;
                }
                // The starting screen receives its own launching intent back, with result code -1
                // (RESULT_OK) and carry_destination set to R.id.navigation_home. For example,
                // leaving from tab 2 returns RESULT_OK with the home id.
                Intent intent = activity6.getIntent();
                i = R.id.navigation_home;
                intent.putExtra("carry_destination", i);
                activity6.setResult(-1, intent);
                activity6.finish();
                return;
            }
        }
    }
}
