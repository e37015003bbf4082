/*
 * Handles the two clicks of the personalized-settings screen. Kind 0 opens MyPreferenceActivity
 * and puts the menu entry type in the entryPoint extra. Any other kind calls onBackPressed on the
 * activity.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.lorrovia.yatha.activities.EditPersonalizedActivity;
import com.lorrovia.yatha.activities.MyPreferenceActivity;

public final class EditPersonalizedClickListener implements View.OnClickListener {

    public final int kind;
    public final EditPersonalizedActivity activity;

    public EditPersonalizedClickListener(EditPersonalizedActivity editPersonalizedActivity, int i) {
        this.kind = i;
        this.activity = editPersonalizedActivity;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {
            case 0: {
                EditPersonalizedActivity activity = this.activity;
                int type = ProfileEntryType.MENU.getType();
                Intent intent = new Intent(activity, MyPreferenceActivity.class);
                // The extra carries the int from ProfileEntryType.MENU.getType(), not the enum
                // itself.
                intent.putExtra("entryPoint", type);
                activity.startActivity(intent);
                return;
            }
            default: {
                EditPersonalizedActivity activity2 = this.activity;
                activity2.onBackPressed();
                return;
            }
        }
    }
}
