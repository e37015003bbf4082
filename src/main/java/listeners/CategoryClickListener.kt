/*
 * Lets a list hand the tapped category's CategoryVO back to its host.
 */
package listeners

import com.lorrovia.yatha.model.CategoryVO

/** A genre/category tapped. */
interface CategoryClickListener {
    fun onCategoryClick(data: CategoryVO)
}
