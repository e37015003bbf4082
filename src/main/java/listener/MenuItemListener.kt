package listener

import com.lorrovia.yatha.model.MenuItemVO

/** The profile menu: a row tapped, or a new app language picked. */
interface MenuItemListener {
    fun onMenuItemClick(data: MenuItemVO)
    fun changeLanguage(localeCode: String?)
}
