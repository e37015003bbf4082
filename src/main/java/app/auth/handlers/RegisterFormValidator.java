/*
 * Runs one of two register-screen actions, chosen by action at construction. Actions 0 and 1 both
 * ask the activity's settings view model to loadFeatured. Any other value checks the form: it
 * reads the name, birth-date and referral fields from the activity's binding, and marks each empty
 * required field (and an unset selectedTownshipIndex) with a stroke background. Any failure is
 * reported through a single toast.
 */
package app.auth.handlers;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorrovia.yatha.R;
import com.lorrovia.yatha.activities.auth.RegisterActivity;

import kotlin.Unit;

import app.binding.RegisterBinding;


import kotlin.jvm.functions.Function0;

/**
 * RegisterFormValidator — register screen reload actions and form validation.
 */
public final class RegisterFormValidator implements Function0 {
    public final int action;
    public final RegisterActivity activity;

    public RegisterFormValidator(RegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Cases 0 and 1 behave identically.
        switch (this.action) {
            case 0: {
                boolean initialLaunch = RegisterActivity.Companion.isInitialLaunch();
                this.activity.getSettingsViewModel().loadFeatured();
                return Unit.INSTANCE;
            }
            case 1: {
                boolean initialLaunch = RegisterActivity.Companion.isInitialLaunch();
                this.activity.getSettingsViewModel().loadFeatured();
                return Unit.INSTANCE;
            }
            default: {
                boolean initialLaunch = RegisterActivity.Companion.isInitialLaunch();
                RegisterActivity registerActivity = this.activity;
                RegisterBinding binding = registerActivity.getBinding();
                AppCompatEditText nameInput = binding.getEtName();
                // The referral field is found by id under the binding root, not through a binding
                // getter.
                AppCompatEditText referralCodeInput = binding.getRoot().findViewById(R.id.etReferralCode);
                AppCompatTextView birthDateText = binding.getTvDateOfBirth();
                int length = String.valueOf(nameInput.getText()).length();
                // valid stays false unless the referral check sets it, so a failed required field
                // always leaves the form invalid.
                boolean valid = false;
                boolean filled;
                // Only the name check can set filled to true; the later checks can only lower it,
                // so filled ends true only when all three pass.
                if (length == 0) {
                    binding.getEtName().setBackground(androidx.core.content.ContextCompat.getDrawable(registerActivity, R.drawable.bg_login_stroke));
                    filled = false;
                } else {
                    filled = true;
                }
                // An empty birth-date text gets the same stroke background as an empty name.
                if (String.valueOf(birthDateText.getText()).length() == 0) {
                    birthDateText.setBackground(androidx.core.content.ContextCompat.getDrawable(registerActivity, R.drawable.bg_login_stroke));
                    filled = false;
                }
                // -1 means no gender has been picked yet: the spinnerRegion listener stores the pick in
                // selectedTownshipIndex.
                if (registerActivity.selectedTownshipIndex == -1) {
                    binding.getSpinnerRegion().setBackground(androidx.core.content.ContextCompat.getDrawable(registerActivity, R.drawable.spinner_with_area_stroke));
                    filled = false;
                }
                // A referral code containing a space makes the form invalid
                if (!kotlin.text.StringsKt.contains(String.valueOf(referralCodeInput.getText()), " ", false)) {
                    // With no space in the referral code (an empty code included), valid simply
                    // takes the value of filled.
                    valid = filled;
                }
                // Worked example: with every field filled and referral "AB 12", filled is true but
                // the space leaves valid false, so the referral toast shows. With an empty name,
                // filled is false and the fill-in toast shows whatever the referral holds.
                if (!valid) {
                    // The referral toast shows only when every required field is filled, so the
                    // failure is the referral code itself.
                    if (filled) {
                        registerActivity.showToast("Invalid Referral Code");
                    } else {
                        registerActivity.showToast("Please fill your name, gender and date of birth information to create account.");
                    }
                }
                if (valid) {
                    registerActivity.getBinding();
                }
                // Every action returns Unit.INSTANCE to satisfy the Function0 contract.
                return Unit.INSTANCE;
            }
        }
    }
}
