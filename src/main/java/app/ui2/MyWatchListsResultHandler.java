/*
 * Handles the NetworkResult emissions of a MyWatchListsActivity's requests, with a fixed index
 * choosing which of eight result kinds it serves: watch-later, shorts, last-watched and favourite
 * lists, three deletions, and movie sharing. Each emission is split by subtype: Success passes its
 * data to the matching activity callback, NetworkError passes any data it still carries to that
 * callback or else resets views and shows a failure dialog, and Loading usually calls initData.
 * The four list kinds first check the activity's selected tab and drop results for a tab that is
 * not selected. Shorts add paging, stepping the page counter back when a load-more fails.
 */
package app.ui2;

import com.lorrovia.yatha.activities.MyWatchListsActivity;
import com.lorrovia.yatha.network.base.NetworkResult;
import com.lorrovia.yatha.network.response.FavouriteListResponse;
import com.lorrovia.yatha.network.response.LastWatchAllResponse;
import com.lorrovia.yatha.network.response.MovieShareResponse;
import com.lorrovia.yatha.network.response.ShortsWatchLaterListResponse;
import com.lorrovia.yatha.network.response.SuccessResponse;
import com.lorrovia.yatha.network.response.WatchLaterListResponse;

/**
 * MyWatchListsActivity의 각 요청 결과(NetworkResult)를 index에 따라 처리한다.
 * 목록 결과는 현재 선택된 탭과 일치할 때만 반영한다.
 */
public final class MyWatchListsResultHandler implements kotlin.jvm.functions.Function1 {

    /**
     * All callbacks, the tab and shorts paging state read here, and the views reset on failure
     * belong to this activity.
     */
    private final MyWatchListsActivity activity;
    /**
     * Picks the result kind: 0 watch-later list, 1 watch-later delete, 2 shorts, 3 movie share, 4
     * last-watched list, 5 last-watched delete, 6 favourites list, 7 and any other value favourite
     * delete.
     */
    private final int index;

    public MyWatchListsResultHandler(MyWatchListsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * Every handled result returns Unit.INSTANCE; the payload is cast to the response type of the
     * branch, so a result carrying another type throws ClassCastException.
     */
    @Override
    public Object invoke(Object p1) {
        switch (index) {
            case 0: {
                // Watch-later list results apply only while tab 2 is selected; if the user has
                // moved to tab 3 when the response arrives, it returns at once and the views are
                // untouched.
                if (activity.getSelectedTab() != 2) return kotlin.Unit.INSTANCE;
                if (p1 instanceof NetworkResult.Success) {
                    activity.onWatchLaterLoaded(((WatchLaterListResponse) ((NetworkResult.Success<?>) p1).getData()));
                } else if (p1 instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError<?> err = (NetworkResult.NetworkError<?>) p1;
                    // An error that still carries a response is handled exactly like a Success;
                    // only a null payload resets views and shows the dialog, where a null message
                    // appears as the text "null" through String.valueOf.
                    if (err.getData() == null) {
                        activity.initViews();
                        activity.showFailureDialog(String.valueOf(err.getMessage()), "");
                    } else {
                        activity.onWatchLaterLoaded(((WatchLaterListResponse) err.getData()));
                    }
                } else if (p1 instanceof NetworkResult.Loading) {
                    activity.initData();
                } else {
                    // Any other value, null included, fails every instanceof test and ends here.
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                return kotlin.Unit.INSTANCE;
            }
            // Deletion results have no tab check, so they are applied whichever tab is selected
            // when they arrive.
            case 1: {
                if (p1 instanceof NetworkResult.Success) {
                    activity.onWatchLaterDeleted(((SuccessResponse) ((NetworkResult.Success<?>) p1).getData()));
                } else if (p1 instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError<?> err = (NetworkResult.NetworkError<?>) p1;
                    if (err.getData() == null) {
                        activity.initViews();
                        activity.showFailureDialog(String.valueOf(err.getMessage()), "");
                    } else {
                        activity.onWatchLaterDeleted(((SuccessResponse) err.getData()));
                    }
                } else if (p1 instanceof NetworkResult.Loading) {
                    activity.initData();
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // Shorts results apply only while tab 4 is selected.
                if (activity.getSelectedTab() != 4) return kotlin.Unit.INSTANCE;
                if (p1 instanceof NetworkResult.Success) {
                    activity.onShortsLoaded(((ShortsWatchLaterListResponse) ((NetworkResult.Success<?>) p1).getData()));
                } else if (p1 instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError<?> err = (NetworkResult.NetworkError<?>) p1;
                    // The message is read once here because both error paths below use it.
                    String errMessage = String.valueOf(err.getMessage());
                    ShortsWatchLaterListResponse data = (ShortsWatchLaterListResponse) err.getData();
                    // A failed load-more past the first page steps the page counter back by one
                    // (shortsPage 3 becomes 2), clears both the refresh and load-more flags, and
                    // passes the message to f_2.H instead of the failure dialog; any payload on
                    // the error is ignored in this branch.
                    if (activity.isLoadingMore() && activity.getShortsPage() > 1) {
                        activity.setShortsPage(activity.getShortsPage() - 1);
                        activity.setRefreshing(false);
                        activity.setLoadingMore(false);
                        activity.initViews();
                        com.bumptech.glide.f_2.H(activity, errMessage);
                    } else if (data == null) {
                        activity.initViews();
                        activity.setRefreshing(false);
                        activity.setLoadingMore(false);
                        activity.showFailureDialog(errMessage, "");
                    } else {
                        // An error payload outside the load-more case is treated as loaded shorts,
                        // and the flags are not reset here.
                        activity.onShortsLoaded(data);
                    }
                } else if (p1 instanceof NetworkResult.Loading) {
                    // Loading calls initData only when isLoadingMore is false, so a further page
                    // does not go through initData.
                    if (!activity.isLoadingMore()) {
                        activity.initData();
                    }
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                return kotlin.Unit.INSTANCE;
            }
            // Movie share results, like deletions, are applied whatever tab is selected.
            case 3: {
                if (p1 instanceof NetworkResult.Success) {
                    activity.onMovieShareLoaded(((MovieShareResponse) ((NetworkResult.Success<?>) p1).getData()));
                } else if (p1 instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError<?> err = (NetworkResult.NetworkError<?>) p1;
                    if (err.getData() == null) {
                        activity.initViews();
                        activity.showFailureDialog(String.valueOf(err.getMessage()), "");
                    } else {
                        activity.onMovieShareLoaded(((MovieShareResponse) err.getData()));
                    }
                } else if (p1 instanceof NetworkResult.Loading) {
                    activity.initData();
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                // Last-watched list results apply only while tab 1 is selected.
                if (activity.getSelectedTab() != 1) return kotlin.Unit.INSTANCE;
                if (p1 instanceof NetworkResult.Success) {
                    activity.onLastWatchLoaded(((LastWatchAllResponse) ((NetworkResult.Success<?>) p1).getData()));
                } else if (p1 instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError<?> err = (NetworkResult.NetworkError<?>) p1;
                    if (err.getData() == null) {
                        activity.initViews();
                        activity.showFailureDialog(String.valueOf(err.getMessage()), "");
                    } else {
                        activity.onLastWatchLoaded(((LastWatchAllResponse) err.getData()));
                    }
                } else if (p1 instanceof NetworkResult.Loading) {
                    activity.initData();
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                return kotlin.Unit.INSTANCE;
            }
            // Last-watched deletions follow the same Success, error-payload and Loading rules as
            // the other deletions, with no tab check.
            case 5: {
                if (p1 instanceof NetworkResult.Success) {
                    activity.onLastWatchDeleted(((SuccessResponse) ((NetworkResult.Success<?>) p1).getData()));
                } else if (p1 instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError<?> err = (NetworkResult.NetworkError<?>) p1;
                    if (err.getData() == null) {
                        activity.initViews();
                        activity.showFailureDialog(String.valueOf(err.getMessage()), "");
                    } else {
                        activity.onLastWatchDeleted(((SuccessResponse) err.getData()));
                    }
                } else if (p1 instanceof NetworkResult.Loading) {
                    activity.initData();
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                // Favourite list results apply only while tab 3 is selected.
                if (activity.getSelectedTab() != 3) return kotlin.Unit.INSTANCE;
                if (p1 instanceof NetworkResult.Success) {
                    activity.onFavouriteListLoaded(((FavouriteListResponse) ((NetworkResult.Success<?>) p1).getData()));
                } else if (p1 instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError<?> err = (NetworkResult.NetworkError<?>) p1;
                    if (err.getData() == null) {
                        activity.initViews();
                        activity.showFailureDialog(String.valueOf(err.getMessage()), "");
                    } else {
                        activity.onFavouriteListLoaded(((FavouriteListResponse) err.getData()));
                    }
                } else if (p1 instanceof NetworkResult.Loading) {
                    activity.initData();
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                return kotlin.Unit.INSTANCE;
            }
            // Index 7 and any value outside 0 to 6 are handled as favourite deletions.
            case 7:
            default: {
                if (p1 instanceof NetworkResult.Success) {
                    activity.onFavouriteDeleted(((SuccessResponse) ((NetworkResult.Success<?>) p1).getData()));
                } else if (p1 instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError<?> err = (NetworkResult.NetworkError<?>) p1;
                    if (err.getData() == null) {
                        activity.initViews();
                        activity.showFailureDialog(String.valueOf(err.getMessage()), "");
                    } else {
                        activity.onFavouriteDeleted(((SuccessResponse) err.getData()));
                    }
                } else if (p1 instanceof NetworkResult.Loading) {
                    activity.initData();
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
