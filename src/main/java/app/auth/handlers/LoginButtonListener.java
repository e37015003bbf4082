package app.auth.handlers;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.lorrovia.yatha.R;
import com.lorrovia.yatha.activities.auth.LoginActivity;
import com.lorrovia.yatha.network.request.ValidatePhoneRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.g0_2;

import app.viewmodel.AccountViewModel;
import app.viewmodel.RequestContinuation;
import app.binding.MovieDetailBinding2;

import kotlinx.coroutines.BuildersKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import androidx.lifecycle.ViewModelKt;

/**
 * LoginButtonListener — starts Google sign-in, or validates the entered phone number.
 */
public final class LoginButtonListener implements View.OnClickListener {
    /**
     * kind picks the action: 0 starts Google sign-in, and any other value submits the phone
     * number.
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
                this.binding.searchField.clearFocus();
                GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.u;
                new HashSet();
                new HashMap();
                g0_2.g(googleSignInOptions);
                // This copies the default options' scopes, so adding to this set leaves the shared
                // default options unchanged.
                HashSet scopes = new HashSet(googleSignInOptions.b);
                boolean flagE = googleSignInOptions.e;
                boolean flagF = googleSignInOptions.f;
                String serverClientId = googleSignInOptions.g;
                Account account = googleSignInOptions.c;
                String valueR = googleSignInOptions.r;
                HashMap extensionMap = GoogleSignInOptions.x(googleSignInOptions.s);
                String valueT = googleSignInOptions.t;
                // The server client id always comes from the string resource. A preset id that
                // differs from it is rejected just below.
                String string = this.activity.getString(R.string.default_web_client_id);
                g0_2.d(string);
                g0_2.a("two different server client ids provided", serverClientId == null || serverClientId.equals(string));
                // If y and x are both in the set, x is removed, so the final list never holds
                // both.
                scopes.add(GoogleSignInOptions.v);
                if (scopes.contains(GoogleSignInOptions.y)) {
                    Scope scope = GoogleSignInOptions.x;
                    if (scopes.contains(scope)) {
                        scopes.remove(scope);
                    }
                }
                if (account != null && scopes.isEmpty()) {
                } else {
                    scopes.add(GoogleSignInOptions.w);
                }
                // The options are rebuilt with the resource client id and the adjusted scope list.
                qa.a_2 signInClient = eb.f_2.r(this.activity, new GoogleSignInOptions(3, new ArrayList(scopes), account, true, flagE, flagF, string, valueR, extensionMap, valueT));
                Context applicationContext = signInClient.getApplicationContext();
                // The client's mode is shifted down by one before the checks. For example, mode 3
                // gives 2 and takes the fallback path, and mode 4 gives 3 and takes the plain
                // intent.
                int mode = signInClient.c();
                int i = mode - 1;
                if (mode == 0) {
                    throw null;
                }
                if (i == 2) {
                    GoogleSignInOptions fallbackOptions = (GoogleSignInOptions) signInClient.getApiOptions();
                    ra.h_2.a.a("getFallbackSignInIntent()");
                    Intent fallbackIntent = ra.h_2.a(applicationContext, fallbackOptions);
                    fallbackIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    // Every path ends in googleSignInLauncher, so the result arrives through the
                    // activity's launcher callback.
                    this.activity.googleSignInLauncher.b(fallbackIntent);
                    return;
                }
                if (i == 3) {
                    this.activity.googleSignInLauncher.b(ra.h_2.a(applicationContext, (GoogleSignInOptions) signInClient.getApiOptions()));
                    return;
                } else {
                    GoogleSignInOptions noImplOptions = (GoogleSignInOptions) signInClient.getApiOptions();
                    ra.h_2.a.a("getNoImplementationSignInIntent()");
                    Intent noImplIntent = ra.h_2.a(applicationContext, noImplOptions);
                    noImplIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                    this.activity.googleSignInLauncher.b(noImplIntent);
                    return;
                }
            default:
                boolean pendingExitOnSubmit = LoginActivity.sessionExitPending;
                this.activity.sendPipClose();
                AppCompatEditText phoneInput = this.binding.searchField;
                // Empty input shows the required error on the field and sends no request.
                if (String.valueOf(phoneInput.getText()).length() > 0) {
                    ValidatePhoneRequest validatePhoneRequest = new ValidatePhoneRequest(String.valueOf(this.activity.getBinding().searchField.getText()));
                    final AccountViewModel accountViewModel = this.activity.getViewModel5();
                    // The request runs asynchronously through the view model, and this method
                    // returns at once.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(accountViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RequestContinuation(accountViewModel, validatePhoneRequest, null, 12));
                    return;
                } else {
                    phoneInput.setError(this.activity.getString(R.string.require));
                    return;
                }
        }
    }
}
