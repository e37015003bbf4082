package app.callback

import com.lorrovia.yatha.model.PopupVO

/**
 * The host of a PromotionDialog: told when the popup's action button is tapped, and when the
 * popup at [index] is dismissed so the next one can follow.
 */
interface ClickCallback {
    fun onPopupAction(data: PopupVO)
    fun onPopupDismiss(data: PopupVO, index: Int)
}
