/*
 * Implements TextWatcher for the profile screen. Each of its three callbacks switches on kind, and
 * in both the 0 branch and the other branch it returns at once. Attaching this watcher therefore
 * changes no text and no activity state.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorrovia.yatha.activities.MyProfileActivity;

public final class ProfileTextWatcher implements TextWatcher {

    /**
     * Chosen by the caller; every value, including 0, leads to the same immediate return.
     */
    public final int kind;

    public ProfileTextWatcher(MyProfileActivity activity, int i) {
        this.kind = i;
    }

    @Override
    public final void afterTextChanged(Editable s) {

        switch (kind) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int after) {

        switch (kind) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        switch (kind) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }

}
