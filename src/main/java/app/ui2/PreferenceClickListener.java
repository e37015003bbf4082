/*
 * Handles clicks on MyPreferenceActivity, chosen by caseId. Cases 0 and 1 start the intent built
 * by IntentFactory.create and close the screen, cases 2 and 3 only close it, and any other value
 * saves the checked genre preferences through PreferenceViewModel in a coroutine.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import app.viewmodel.NetworkRequestLambda;
import viewmodels.PreferenceViewModel;
import kotlinx.coroutines.BuildersKt;
import com.lorrovia.yatha.activities.MyPreferenceActivity;
import com.lorrovia.yatha.model.PreferenceVO;
import com.lorrovia.yatha.network.request.PreferenceSaveRequest;
import app.ui2.IntentFactory;
import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;

public final class PreferenceClickListener implements View.OnClickListener {
    public final int caseId;
    public final MyPreferenceActivity activity;

    public PreferenceClickListener(MyPreferenceActivity myPreferenceActivity, int i) {
        this.caseId = i;
        this.activity = myPreferenceActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = 0;
        MyPreferenceActivity myPreferenceActivity = this.activity;
        switch (this.caseId) {
            case 0:
                int num = MyPreferenceActivity.DEFAULT_INDEX;
                // The new screen is started before finish(), so it replaces this one on the back
                // stack.
                Intent intentI = IntentFactory.create(myPreferenceActivity, null, 0, 14);
                myPreferenceActivity.startActivity(intentI);
                myPreferenceActivity.finish();
                break;
            case 1:
                int num2 = MyPreferenceActivity.DEFAULT_INDEX;
                Intent intentI2 = IntentFactory.create(myPreferenceActivity, null, 0, 14);
                myPreferenceActivity.startActivity(intentI2);
                myPreferenceActivity.finish();
                break;
            case 2:
                int num3 = MyPreferenceActivity.DEFAULT_INDEX;
                myPreferenceActivity.finish();
                break;
            case 3:
                int num4 = MyPreferenceActivity.DEFAULT_INDEX;
                myPreferenceActivity.finish();
                break;
            default:
                int num5 = MyPreferenceActivity.DEFAULT_INDEX;
                ArrayList arrayListE = myPreferenceActivity.getPreferenceList();
                // A null list does nothing at all, and an empty list only shows a toast.
                if (arrayListE != null) {
                    if (arrayListE.size() > 0) {
                        // A non-empty list with nothing checked still reaches the save, with an
                        // empty id list; only an empty list is refused.
                        ArrayList<Integer> arrayList = new ArrayList<>();
                        ArrayList arrayList2 = myPreferenceActivity.getPreferenceList();
                        if (arrayList2 != null) {
                            int size = arrayList2.size();
                            // Collects ids in list order: items with ids 4, 7 and 9, of which 7
                            // and 9 are checked, give [7, 9]. i starts at 0 from the top of the
                            // method.
                            while (i < size) {
                                Object item = arrayList2.get(i);
                                i++;
                                PreferenceVO preferenceVO = (PreferenceVO) item;
                                if (preferenceVO.isCheck()) {
                                    arrayList.add(Integer.valueOf(preferenceVO.getId()));
                                }
                            }
                        }
                        PreferenceViewModel profileViewModel = (PreferenceViewModel) myPreferenceActivity.getProfileViewModelLazy().getValue();
                        PreferenceSaveRequest request = new PreferenceSaveRequest(arrayList);
                        // The request runs on the view model's scope, and the empty context adds
                        // nothing to that scope's context; it outlives this click and is cancelled
                        // when the view model is cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NetworkRequestLambda(profileViewModel, request, null, 5));
                    } else {
                        myPreferenceActivity.showToast("Please select genres!");
                    }
                }
                break;
        }
    }
}
