/*
 * Keeps the buy-now button of a BottomPurchaseBinding enabled only while the watched text is
 * non-empty, updating it on every text change.
 */
package app.ui3;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.BottomPurchaseBinding;

public final class TextEnableWatcher implements TextWatcher {
    /**
     * Selects a branch in each callback; in onTextChanged every mode gives the same result.
     */
    public final int mode;
    public final BottomPurchaseBinding button;

    public TextEnableWatcher(BottomPurchaseBinding bottomPurchaseBinding, int i) {
        this.mode = i;
        this.button = bottomPurchaseBinding;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                // Typing one character gives length 1 and enables the button, and deleting it back
                // to length 0 disables it. String.valueOf turns a null sequence into the text
                // "null", which also enables it.
                if (String.valueOf(charSequence).length() > 0) {
                    this.button.btnBuyNow.setEnabled(true);
                    return;
                } else {
                    this.button.btnBuyNow.setEnabled(false);
                    return;
                }
            default:
                if (String.valueOf(charSequence).length() > 0) {
                    this.button.btnBuyNow.setEnabled(true);
                    return;
                } else {
                    this.button.btnBuyNow.setEnabled(false);
                    return;
                }
        }
    }

    private final void onAfterEdit(Editable editable) {
    }

    private final void onBeforeEdit(Editable editable) {
    }

    private final void onPreviewEdit(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTextEdit(int i, int i2, int i3, CharSequence charSequence) {
    }
}
