/*
 * Routes a click on a bottom-sheet dialog owned by an ActivityHost to one of three actions picked
 * by the fixed index, and every branch dismisses the dialog last.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

/**
 * 다이얼로그 버튼 클릭 처리. index 0은 새 화면을 열고 현재 Activity를 종료한다.
 */
public final class MainDialogClickListener implements View.OnClickListener {

    private final ActivityHost activity;
    private final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    private final int index;

    public MainDialogClickListener(ActivityHost activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View it) {
        switch (index) {
            case 0:
                // The intent is built from the host as context, null, 0 and 14; the host is
                // finished right after the new screen starts, and only then is the dialog
                // dismissed.
                activity.startActivity(
                        IntentFactory.createIntent((Context) activity, null, 0, 14));
                activity.finish();
                dialog.dismiss();
                break;
            case 1:
                activity.onPipEnter();
                dialog.dismiss();
                break;
            default:
                activity.onPipExit();
                dialog.dismiss();
                break;
        }
    }
}
