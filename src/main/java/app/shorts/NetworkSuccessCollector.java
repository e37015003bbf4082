/*
 * Collects watch-history responses for one short video and publishes its view count to the view
 * model's history holder. Only a NetworkResult.Success with non-null data and non-blank total view
 * count text produces a ShortsWatchEvent carrying the video's id, its index and that text. Any
 * other result, null data or blank text leaves the history unchanged.
 */
package app.shorts;

import app.shorts2.ShortVideoItem;
import app.shorts2.ShortsWatchHistoryResult;
import com.lorrovia.yatha.network.base.NetworkResult;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

public final class NetworkSuccessCollector implements FlowCollector {
    public final ShortsViewModel viewModel;
    public final ShortVideoItem video;
    /**
     * Index of the video as given by the caller, placed unchanged into the event.
     */
    public final int index;

    public NetworkSuccessCollector(ShortsViewModel shortsViewModel, ShortVideoItem shortVideoItem, int i) {
        this.viewModel = shortsViewModel;
        this.video = shortVideoItem;
        this.index = i;
    }

    @Override // flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation2) {
        NetworkResult networkResult2 = (NetworkResult) obj;
        boolean isSuccess = networkResult2 instanceof NetworkResult.Success;
        Unit unit = Unit.INSTANCE;
        if (isSuccess) {
            ShortsWatchHistoryResult shortsWatchHistoryResult = (ShortsWatchHistoryResult) ((NetworkResult.Success) networkResult2).getData();
            if (shortsWatchHistoryResult != null) {
                String viewCountText = shortsWatchHistoryResult.getTotalViewCountDisplayText();
                if (viewCountText != null) {
                    // Text such as "  " is treated like null and publishes nothing, while "1.2K"
                    // is published as it is.
                    if (viewCountText.isBlank()) {
                        viewCountText = null;
                    }
                    if (viewCountText != null) {
                        this.viewModel.getHistory().setValue(new NetworkResult.Success<>(new ShortsWatchEvent(this.video.getId(), this.index, viewCountText)));
                    }
                }
            }
        }
        return unit;
    }
}
