/*
 * Handles a login-screen click in one of two ways, chosen by kind at construction. Kind 0 builds a
 * Google sign-in client and launches its sign-in intent through the activity's launcher. Any other
 * kind sends the typed phone number for validation on the account view model's coroutine scope.
 * Both paths call sendPipClose on the activity first, and the phone path refuses empty input.
 */
package app.auth.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.lorrovia.yatha.R;
import com.lorrovia.yatha.activities.auth.LoginActivity;
import com.lorrovia.yatha.network.request.ValidatePhoneRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.viewmodel.AccountViewModel;
import app.viewmodel.RequestContinuation;
import app.binding.MovieDetailBinding2;

import kotlinx.coroutines.BuildersKt;

import androidx.lifecycle.ViewModelKt;

/**
 * LoginButtonListener — starts Google sign-in, or validates the entered phone number.
 */
public final class LoginButtonListener implements View.OnClickListener {
    /**
     * 0 selects the Google sign-in path and every other value selects the phone-validation path.
     */
    public final int kind;
    public final LoginActivity activity;
    public final MovieDetailBinding2 binding;

    public LoginButtonListener(LoginActivity activity, MovieDetailBinding2 binding, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                boolean pendingExit = LoginActivity.sessionExitPending;
                this.activity.sendPipClose();
                // Focus is cleared before the sign-in screen is launched over this one.
                this.binding.searchField.clearFocus();
                // The default options plus an ID token for the web client id (always from the
                // string resource) and the email scope, as LoginActivity.setupGoogleSignIn builds them.
                String string = this.activity.getString(R.string.default_web_client_id);
                GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(string).requestEmail().build();
                GoogleSignInClient signInClient = GoogleSignIn.getClient(this.activity, googleSignInOptions);
                // The result arrives through the activity's launcher callback.
                this.activity.getGoogleSignInLauncher().launch(signInClient.getSignInIntent());
                return;
            default:
                boolean pendingExitOnSubmit = LoginActivity.sessionExitPending;
                this.activity.sendPipClose();
                AppCompatEditText phoneInput = this.binding.searchField;
                // Only a non-empty field sends a request, so a blank number never reaches the view
                // model.
                if (String.valueOf(phoneInput.getText()).length() > 0) {
                    // The request text is read again through the activity's own binding rather
                    // than this listener's binding field.
                    ValidatePhoneRequest validatePhoneRequest = new ValidatePhoneRequest(String.valueOf(this.activity.getBinding().searchField.getText()));
                    final AccountViewModel accountViewModel = this.activity.getViewModel();
                    // The request runs as a coroutine in the view model's scope, so it is
                    // cancelled along with that view model; RequestContinuation receives the view
                    // model, the request, null and 12.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(accountViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RequestContinuation(accountViewModel, validatePhoneRequest, null, 12));
                    return;
                } else {
                    // An empty field gets the required-field error shown on it, and no request is
                    // sent.
                    phoneInput.setError(this.activity.getString(R.string.require));
                    return;
                }
        }
    }
}
