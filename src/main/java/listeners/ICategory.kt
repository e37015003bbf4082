package listeners

import com.lorrovia.yatha.model.CategoryVO

/** A home genre/category tapped. */
interface ICategory {
    fun onCategoryClick(data: CategoryVO)
}
