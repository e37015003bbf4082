/*
 * Reacts to spinner selections on the profile, purchase-history, series-detail,
 * subscription-history and registration screens. The selector fixed at construction decides which
 * activity the host is cast to and which adapter type the chosen item is read from. Host, adapter
 * and selector must therefore be built to match, or the casts throw. Each branch stores the chosen
 * item's id or code on its activity, and region, filter and season choices also start a follow-up
 * load. Clearing a selection triggers nothing.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.adapter.AreaListAdapter;
import app.adapter.SpinnerAdapter;
import app.api.call.SessionsSuspendLambda;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import app.viewmodel.ContentViewModel;
import app.viewmodel.NetworkRequestLambda;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.StatusViewModel;
import com.lorrovia.yatha.R;
import com.lorrovia.yatha.model.AreaVO;
import com.lorrovia.yatha.model.DateFilterVO;
import com.lorrovia.yatha.model.GenderVO;
import com.lorrovia.yatha.model.SeasonVO;
import com.lorrovia.yatha.model.TownshipVO;
import com.lorrovia.yatha.network.request.SeriesDetailRequest;
import com.lorrovia.yatha.network.request.TownshipRequest;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    // Chooses which screen's spinner this listener serves.
    public final int selector;
    public final ActivityHost host;
    /**
     * Read through AreaListAdapter.getItem for selectors 0, 1, 2, 6 and the default, and through
     * SpinnerAdapter.getItems for 3, 4 and 5.
     */
    public final android.widget.ArrayAdapter adapter;

    public SpinnerSelectionListener(ActivityHost activity, ArrayAdapter adapter, int i) {
        this.selector = i;
        this.host = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {

        switch (selector) {
            case 0: {
                com.lorrovia.yatha.activities.MyProfileActivity activity = (com.lorrovia.yatha.activities.MyProfileActivity) ((ActivityHost) this.host);
                // The region id must be stored first, because the township request below reads it
                // back from the activity rather than from the item.
                activity.setSelectedRegionId(((AreaVO) ((AreaListAdapter) this.adapter).getItem(position)).getId());
                ContentViewModel contentViewModel = activity.getPhoneViewModel();
                TownshipRequest request = new TownshipRequest(activity.getSelectedRegionId());
                // The township load runs in the view model's scope with an empty context and
                // default start, so it is cancelled when that view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(contentViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SessionsSuspendLambda(contentViewModel, request, null, 29));
                break;
            }
            case 1: {
                ((com.lorrovia.yatha.activities.MyProfileActivity) ((ActivityHost) this.host)).setSelectedGender(((GenderVO) ((AreaListAdapter) this.adapter).getItem(position)).getId());
                break;
            }
            case 2: {
                ((com.lorrovia.yatha.activities.MyProfileActivity) ((ActivityHost) this.host)).setSelectedTownshipId(((TownshipVO) ((AreaListAdapter) this.adapter).getItem(position)).getId());
                break;
            }
            case 3: {
                com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity activity2 = (com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity) ((ActivityHost) this.host);
                activity2.setSelectedFilterIndex(((DateFilterVO) ((SpinnerAdapter) this.adapter).getItems().get(position)).getCode());
                // Resetting to page 1 before loading makes the new filter restart the history from
                // its first page instead of continuing the current paging.
                activity2.setPageNumber(1);
                activity2.loadPurchaseHistory();
                break;
            }
            case 4: {
                com.lorrovia.yatha.activities.SeriesDetailActivity activity3 = (com.lorrovia.yatha.activities.SeriesDetailActivity) ((ActivityHost) this.host);
                activity3.seasonId = ((SeasonVO) ((SpinnerAdapter) this.adapter).getItems().get(position)).getMovieId();
                // The first selection only arms the spinner; later ones reload the season.
                if (activity3.seasonSpinnerReady) {
                    // Clears the previous season's binding flags, episodes and current detail and
                    // releases the player before requesting the new season, so nothing from the
                    // old season is left behind.
                    activity3.dataBound = false;
                    activity3.episodesLoaded = false;
                    activity3.currentEpisode = null;
                    activity3.seriesDetail = null;
                    activity3.getEpisodeList().clear();
                    activity3.releasePlayer();
                    Number movieId = activity3.seasonId;
                    if (movieId != null) {
                        int movieId2 = movieId.intValue();
                        // The season's movie id is requested with -1 as the second argument. A
                        // null seasonId skips the request, even though the old state has already
                        // been cleared.
                        SeriesDetailRequest request2 = new SeriesDetailRequest(movieId2, -1);
                        StatusViewModel statusViewModel = activity3.getStatusViewModel();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(statusViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NetworkRequestLambda(statusViewModel, request2, null, 16));
                    }
                } else {
                    activity3.seasonSpinnerReady = true;
                }
                break;
            }
            case 5: {
                com.lorrovia.yatha.activities.SubscriptionHistoryActivity activity4 = (com.lorrovia.yatha.activities.SubscriptionHistoryActivity) ((ActivityHost) this.host);
                // The filter code is stored in pageSize, and the page is reset to 1 before
                // reloading, as in selector 3.
                activity4.pageSize = ((DateFilterVO) ((SpinnerAdapter) this.adapter).getItems().get(position)).getCode();
                activity4.setPageNumber(1);
                activity4.loadSubscriptionHistory();
                break;
            }
            case 6: {
                com.lorrovia.yatha.activities.auth.RegisterActivity registerActivity = (com.lorrovia.yatha.activities.auth.RegisterActivity) ((ActivityHost) this.host);
                // Same flow as selector 0, but on the registration screen and through its
                // location view model, whose township list the screen observes.
                registerActivity.selectedAreaIndex = ((AreaVO) ((AreaListAdapter) this.adapter).getItem(position)).getId();
                ProfileViewModel locationViewModel = registerActivity.getLocationViewModel();
                TownshipRequest request3 = new TownshipRequest(registerActivity.selectedAreaIndex);
                locationViewModel.loadTownships(request3);
                break;
            }
            default: {
                com.lorrovia.yatha.activities.auth.RegisterActivity activity5 = (com.lorrovia.yatha.activities.auth.RegisterActivity) ((ActivityHost) this.host);
                activity5.selectedTownshipIndex = ((GenderVO) ((AreaListAdapter) this.adapter).getItem(position)).getId();
                // Each township selection sets the region spinner's background to
                // spinner_with_area.
                activity5.getBinding().getSpinnerRegion().setBackground(ContextCompat.getDrawable(activity5, R.drawable.spinner_with_area));
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // No selector reacts when the selection is cleared; stored ids and loaded data keep their
        // last values.
        switch (selector) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:

            default:
        }
    }

}
