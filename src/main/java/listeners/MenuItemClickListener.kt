package listeners

import com.lorrovia.yatha.model.MenuItemVO

/** A drawer menu row tapped. */
interface MenuItemClickListener {
    fun onMenuItemClick(data: MenuItemVO)
}
