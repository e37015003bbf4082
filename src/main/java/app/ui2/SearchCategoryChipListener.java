/*
 * Drives the search screen's two chip groups, turning a new pick into a fresh movie query and
 * re-checking the previous chip when a group is emptied or re-tapped. Kind 0 serves the main
 * category group and matches against the companion's main category list; any other kind serves the
 * sub category group and matches against the activity's categories. A new pick stores the chip id,
 * resets paging to 1, records the matching category id and clears the movie list. A sub category
 * pick also marks a category as chosen, and a main category pick reloads only once that mark is
 * set.
 */
package app.ui2;

import app.binding.ActivitySearchByCategoryBinding;
import com.google.android.material.chip.ChipGroup.OnCheckedChangeListener;
import com.lorrovia.yatha.activities.SearchByCategoryActivity;
import com.lorrovia.yatha.model.CategoryVO;
import com.lorrovia.yatha.model.SearchMainCategoryVO;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Iterator;

/** Chip check listener of the search-by-category screen; kind 0 handles main categories, any other kind categories. */
public final class SearchCategoryChipListener implements OnCheckedChangeListener {

    public final SearchByCategoryActivity activity;

    public final ActivitySearchByCategoryBinding binding;

    public final int kind;

    public SearchCategoryChipListener(SearchByCategoryActivity searchByCategoryActivity, ActivitySearchByCategoryBinding sectionBinding, int i) {
        this.kind = i;
        this.activity = searchByCategoryActivity;
        this.binding = sectionBinding;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int chipId) {
        int selectedId;
        ActivitySearchByCategoryBinding sectionBinding;
        switch (kind) {
            case 0: {
                int currentSelectedCategoryId = SearchByCategoryActivity.Companion.getSelectedCategoryId();
                SearchByCategoryActivity searchByCategoryActivity = activity;
                int previousId = searchByCategoryActivity.getFirstSelected();
                // ChipGroup reports -1 when no chip is left checked; both that and a repeat of the
                // stored id restore the previous chip instead of starting a query.
                if (previousId == chipId || chipId == -1) {
                    // Re-check the previous chip so one stays selected.
                    sectionBinding = binding;
                    ((ChipGroup) sectionBinding.getChipMainGroup()).check(previousId);
                    return;
                }
                searchByCategoryActivity.setFirstSelected(chipId);
                searchByCategoryActivity.setPage(1);
                // Linear search for the position of the main category whose id equals chipId; for
                // example, ids 5, 8 and 12 with chipId 8 give index 1, and no match ends with -1.
                // The index is then used on fresh createMainCategories calls, so each call must
                // list the same categories in the same order.
                Iterator iterator = SearchByCategoryActivity.Companion.createMainCategories().iterator();
                int index = 0;
                while (true) {
                    if (iterator.hasNext()) {
                        if (((SearchMainCategoryVO) iterator.next()).getId() == chipId) {
                            break;
                        } else {
                            index++;
                        }
                    } else {
                        index = -1;
                        break;
                    }
                }
                // With no match, the stored selection and page have already changed, but the
                // category, the movie list and the query stay as they were.
                if (index != -1) {
                    selectedId = ((SearchMainCategoryVO) SearchByCategoryActivity.Companion.createMainCategories().get(index)).getId();
                    searchByCategoryActivity.setMainCategory(selectedId);
                    ((SearchMainCategoryVO) SearchByCategoryActivity.Companion.createMainCategories().get(index)).getName();
                    searchByCategoryActivity.getMovies().clear();
                    // A main category alone does not load. The query waits until a sub category
                    // pick has set this flag, and after that every main change reloads from page
                    // 1.
                    if (searchByCategoryActivity.isCategorySelected()) {
                        searchByCategoryActivity.setPage(1);
                        searchByCategoryActivity.loadNextPage();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                int currentSelectedCategoryId = SearchByCategoryActivity.Companion.getSelectedCategoryId();
                SearchByCategoryActivity searchByCategoryActivity = activity;
                ArrayList arrayList = searchByCategoryActivity.getCategories();
                int previousId = searchByCategoryActivity.getSecondSelected();
                if (previousId == chipId || chipId == -1) {
                    // Re-check the previous chip so one stays selected.
                    sectionBinding = binding;
                    ((ChipGroup) sectionBinding.getChipGroup()).check(previousId);
                    return;
                }
                searchByCategoryActivity.setSecondSelected(chipId);
                searchByCategoryActivity.setPage(1);
                Iterator iterator = arrayList.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    } else {
                        if (((CategoryVO) iterator.next()).getId() == chipId) {
                            break;
                        }
                        index++;
                    }
                }
                if (index != -1) {
                    selectedId = ((CategoryVO) arrayList.get(index)).getId();
                    searchByCategoryActivity.setSubCategory(selectedId);
                    ((CategoryVO) arrayList.get(index)).getName();
                    searchByCategoryActivity.getMovies().clear();
                    // Setting the flag here is what lets later main category picks trigger
                    // loading.
                    searchByCategoryActivity.setCategorySelected(true);
                    searchByCategoryActivity.setPage(1);
                    searchByCategoryActivity.loadNextPage();
                    return;
                }
                return;
            }
        }
    }
}
