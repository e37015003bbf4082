/*
 * Click handler for two ShortsActivity controls chosen by caseId: 0 opens SearchActivity, and any
 * other value leaves the shorts screen through exitShorts.
 */
package app.shorts;

import android.content.Intent;
import android.view.View;

import com.lorrovia.yatha.activities.SearchActivity;
import com.lorrovia.yatha.shorts.ShortsActivity;

public final class ShortsClickListener implements View.OnClickListener {
    public final int caseId;
    public final ShortsActivity activity;

    public ShortsClickListener(ShortsActivity shortsActivity, int i) {
        this.caseId = i;
        this.activity = shortsActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShortsActivity shortsActivity = this.activity;
        switch (this.caseId) {
            case 0:
                int num = ShortsActivity.DEFAULT_FLAG;
                Intent intent = new Intent(shortsActivity, (Class<?>) SearchActivity.class);
                // The search is always opened with partnerId -1, never with a partner taken from
                // the current item.
                intent.putExtra("partnerId", -1);
                shortsActivity.startActivity(intent);
                break;
            default:
                int num2 = ShortsActivity.DEFAULT_FLAG;
                shortsActivity.exitShorts();
                break;
        }
    }
}
