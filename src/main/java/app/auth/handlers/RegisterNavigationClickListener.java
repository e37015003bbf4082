/*
 * Leaves the registration screen on click. Action 0 starts the intent built by
 * IntentFactory.createIntent. Any other value opens MyPreferenceActivity with the REGISTER entry
 * type as its "entryPoint" extra. Both paths then finish the activity.
 */
package app.auth.handlers;

import android.content.Intent;
import android.view.View;

import com.lorrovia.yatha.activities.MyPreferenceActivity;
import com.lorrovia.yatha.activities.auth.RegisterActivityV2;

import app.ui2.ProfileEntryType;

import app.ui2.IntentFactory;

/**
 * RegisterNavigationClickListener — leaves the registration screen, either through the
 * default start intent or to MyPreferenceActivity.
 */
public final class RegisterNavigationClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterActivityV2 activity;

    public RegisterNavigationClickListener(RegisterActivityV2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int state = RegisterActivityV2.DEFAULT_CODE;
                this.activity.startActivity(IntentFactory.createIntent(this.activity, null, 0, 14));
                // Finishing after startActivity means pressing back from the next screen does not
                // return to registration.
                this.activity.finish();
                return;
            default:
                int stateOnPreference = RegisterActivityV2.DEFAULT_CODE;
                int type = ProfileEntryType.REGISTER.getType();
                Intent intent = new Intent(this.activity, MyPreferenceActivity.class);
                intent.putExtra("entryPoint", type);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
        }
    }
}
