/*
 * Dispatches taps on the profile screen to one of six actions chosen by the constructor's kind: 0
 * closes the screen, 1 opens a bottom sheet for picking a profile photo, 2 sends the edited
 * profile, 3 opens the referral history, 4 submits a phone change, and any other value asks for a
 * new OTP. The network actions read the form through the activity's binding and hand a request to
 * a view model. They do this either by launching a RequestContinuation in that view model's
 * coroutine scope or by calling resendOtp. onClick never waits for the launched coroutines.
 */
package app.ui2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import app.binding.ProfileBinding;
import app.callbacks2.DialogDismissClickListener;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.viewmodel.HomeViewModel;
import app.viewmodel.OtpViewModel;
import app.viewmodel.RequestContinuation;
import com.lorrovia.yatha.R;
import com.lorrovia.yatha.activities.MyProfileActivity;
import com.lorrovia.yatha.activities.ReferralHistoryActivity;
import com.lorrovia.yatha.model.SecurityKeyVO;
import com.lorrovia.yatha.network.request.ProfileRequest;
import com.lorrovia.yatha.network.request.ResendOTPRequest;
import com.lorrovia.yatha.network.request.UpdatePhoneRequest;
import com.google.android.material.button.MaterialButton;

/** Click listener for the profile screen's buttons; {@code kind} selects the action. */
public final class MyProfileClickListener implements android.view.View.OnClickListener {

    public final MyProfileActivity activity;

    public final int kind;

    public MyProfileClickListener(MyProfileActivity myProfileActivity, int i) {
        this.kind = i;
        this.activity = myProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                int defaultInt = MyProfileActivity.defaultInt;
                activity.finish();
                return;
            }
            case 1: {
                int defaultInt = MyProfileActivity.defaultInt;
                MyProfileActivity myProfileActivity = activity;
                // The window background is made transparent so only the inflated layout shows; the
                // layout is inflated with no parent because setContentView attaches it later.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(myProfileActivity, R.style.BottomSheetDialog);
                Window window = bottomSheetDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                LayoutInflater layoutInflater = myProfileActivity.getLayoutInflater();
                View inflatedBottomSheet = layoutInflater.inflate(R.layout.bottom_sheet_image_picker, null);
                ImageView imgClose = (ImageView) inflatedBottomSheet.findViewById(R.id.ivClose);
                MaterialButton camera = (MaterialButton) inflatedBottomSheet.findViewById(R.id.btnCamera);
                MaterialButton gallery = (MaterialButton) inflatedBottomSheet.findViewById(R.id.btnGallery);
                // The close icon gets a dismiss listener bound to this dialog. The camera and
                // gallery buttons share one listener class, told apart by kind 0 and 1, and each
                // holds both the activity and the dialog.
                imgClose.setOnClickListener(new DialogDismissClickListener(bottomSheetDialog, 13));
                camera.setOnClickListener(new ProfilePhotoClickListener(myProfileActivity, bottomSheetDialog, 0));
                gallery.setOnClickListener(new ProfilePhotoClickListener(myProfileActivity, bottomSheetDialog, 1));
                // Non-cancelable, so back presses and outside taps leave the sheet open and only
                // its own buttons act.
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.setContentView(inflatedBottomSheet);
                bottomSheetDialog.show();
                return;
            }
            case 2: {
                int defaultInt = MyProfileActivity.defaultInt;
                ProfileBinding profileBinding = activity.getBinding();
                // String.valueOf turns a null field text into the word "null" rather than failing.
                // The second field is always sent as an empty string, and the remaining values
                // come from state the activity keeps.
                ProfileRequest profileRequest = new ProfileRequest(String.valueOf(profileBinding.getEtName().getText()), "", String.valueOf(profileBinding.getEtEmail().getText()), activity.getGenderType(), activity.getDateOfBirth(), activity.getProfileImagePath(), activity.getStateId(), activity.getTownshipId());
                HomeViewModel profileViewModel = activity.getProfileViewModel();
                // Adds nothing to the scope's own context and starts right away; the work is
                // cancelled along with the view model's scope, not with this click.
                BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RequestContinuation(profileViewModel, profileRequest, null, 22));
                return;
            }
            case 3: {
                int defaultInt = MyProfileActivity.defaultInt;
                MyProfileActivity myProfileActivity = activity;
                Intent intent = new Intent(myProfileActivity, ReferralHistoryActivity.class);
                myProfileActivity.startActivity(intent);
                return;
            }
            case 4: {
                int defaultInt = MyProfileActivity.defaultInt;
                SecurityKeyVO securityKeyVO = activity.getSecurityKey();
                // Without a security key the tap does nothing, not even show a message. With a
                // key, the phone text, the key and the stored OTP code go into a single update
                // request.
                if (securityKeyVO != null) {
                    HomeViewModel profileViewModel = activity.getProfileViewModel();
                    UpdatePhoneRequest request = new UpdatePhoneRequest(String.valueOf(activity.getBinding().getEtPhone().getText()), securityKeyVO.getSecurityKey(), activity.getOtpCode());
                    BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RequestContinuation(profileViewModel, request, null, 21));
                    return;
                }
                return;
            }
            default: {
                int defaultInt = MyProfileActivity.defaultInt;
                OtpViewModel resendViewModel = activity.getVerificationViewModel();
                ProfileBinding profileBinding = activity.getBinding();
                resendViewModel.resendOtp(new ResendOTPRequest(4, String.valueOf(profileBinding.getEtPhone().getText())));
                return;
            }
        }
    }
}
