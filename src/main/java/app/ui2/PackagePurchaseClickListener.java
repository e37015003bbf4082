package app.ui2;

import android.content.SharedPreferences;
import android.view.View;

import com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity;
import app.viewmodel.AccountViewModel;

/**
 * 구매 내역 화면 다이얼로그의 클릭 처리. index 0은 ViewModel을 갱신하고, 그 외에는 저장된 충전 링크 화면을 연다.
 */
public final class PackagePurchaseClickListener implements View.OnClickListener {

    private final PackagePurchaseHistoryActivity activity;
    private final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    private final int index;

    public PackagePurchaseClickListener(PackagePurchaseHistoryActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View it) {
        switch (index) {
            case 0:
                // The refresh runs before the dialog is dismissed. It acts on the ViewModel held
                // by the activity's dateFilterViewModel property.
                AccountViewModel.launchRequest((AccountViewModel) activity.getDateFilterViewModel());
                dialog.dismiss();
                break;
            default:
                SharedPreferences prefs = com.bumptech.glide.e_2.appContext.getSharedPreferences("@Tom!@#Y@Th@", 0);
                // A missing topup_link key yields an empty string. The null check also covers a
                // stored null, so the intent is never built with a null link.
                String topupLink = prefs.getString("topup_link", "");
                if (topupLink == null) topupLink = "";
                activity.startActivity(IntentFactory.newIntent(activity, topupLink));
                dialog.dismiss();
                break;
        }
    }
}
