/*
 * Kotlin Function1 callback that routes a NetworkResult to SearchByCategoryActivity: mode 0 treats
 * it as a search result, and any other mode as a category list. On Success the data goes to the
 * matching handler. A NetworkError carrying data is handled the same way as success, while one
 * without data shows a failure dialog with its message. Any other result kind is ignored, and Unit
 * is returned in all cases.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;
import com.lorrovia.yatha.activities.SearchByCategoryActivity;
import com.lorrovia.yatha.network.base.NetworkResult;
import com.lorrovia.yatha.network.response.CategoryListResponse;
import com.lorrovia.yatha.network.response.SearchResponse;

public final class SearchResultHandler implements Function1<Object, Object> {
    public final int mode;
    public final SearchByCategoryActivity activity;

    public SearchResultHandler(SearchByCategoryActivity searchByCategoryActivity, int i) {
        this.mode = i;
        this.activity = searchByCategoryActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SearchByCategoryActivity searchByCategoryActivity = this.activity;
        switch (i) {
            case 0:
                // The unchecked cast assumes the caller passes a NetworkResult, and any other
                // object throws ClassCastException here.
                NetworkResult<SearchResponse> networkResult = (NetworkResult) obj;
                int iN = SearchByCategoryActivity.Companion.getSelectedCategoryId();
                if (networkResult instanceof NetworkResult.Success) {
                    searchByCategoryActivity.handleSearchResponse((SearchResponse) ((NetworkResult.Success) networkResult).getData());
                } else if (networkResult instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError networkError = (NetworkResult.NetworkError) networkResult;
                    if (networkError.getData() == null) {
                        // StringBuilder.append turns a null message into the text "null", so the
                        // dialog always receives a non-null string.
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(networkError.getMessage());
                        searchByCategoryActivity.showFailureDialog(sb2.toString(), "");
                    } else {
                        searchByCategoryActivity.handleSearchResponse((SearchResponse) networkError.getData());
                    }
                }
                break;
            default:
                // Same dispatch as mode 0, but the data goes to handleCategoryResponse as a
                // CategoryListResponse.
                NetworkResult<CategoryListResponse> networkResult2 = (NetworkResult) obj;
                int iN2 = SearchByCategoryActivity.Companion.getSelectedCategoryId();
                if (networkResult2 instanceof NetworkResult.Success) {
                    searchByCategoryActivity.handleCategoryResponse((CategoryListResponse) ((NetworkResult.Success) networkResult2).getData());
                } else if (networkResult2 instanceof NetworkResult.NetworkError) {
                    NetworkResult.NetworkError networkError2 = (NetworkResult.NetworkError) networkResult2;
                    if (networkError2.getData() == null) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(networkError2.getMessage());
                        searchByCategoryActivity.showFailureDialog(sb3.toString(), "");
                    } else {
                        searchByCategoryActivity.handleCategoryResponse((CategoryListResponse) networkError2.getData());
                    }
                }
                break;
        }
        // Unit.INSTANCE is returned whatever the mode or result, matching the Kotlin signature of
        // a callback with no value.
        return unit;
    }
}
