package adapters

import app.adapter.FilterAdapter
import com.lorrovia.yatha.model.SubscriptionCategoryVO

/**
 * The category chips of the subscription history screen are the plan screen's category chips
 * (FilterAdapter: one row per SubscriptionCategoryVO, the selected one highlighted).
 */
typealias SubscriptionCategoryAdapter = FilterAdapter

/** Replaces the categories. */
fun FilterAdapter.setData(categories: List<SubscriptionCategoryVO>) = setItems(categories)

/** Marks a category as selected without notifying; the caller refreshes the list. */
fun FilterAdapter.setSelectedPosition(position: Int) {
    selectedIndex = position
}
