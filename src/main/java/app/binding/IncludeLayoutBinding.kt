package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Views of bottom_sheet_packages_purchase_login (the "add your phone number" sheet shown before a
 * purchase): [primaryView] the close icon (ivClose), [secondaryView] the OK button (btnOkay),
 * [tertiaryView] the phone number card (cvPhoneNumber).
 */
class IncludeLayoutBinding(
    val root: View,
    val primaryView: View,
    val secondaryView: View,
    val tertiaryView: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): IncludeLayoutBinding {
            val views = HomeSectionBinding.inflatePurchaseLogin(inflater, parent)
            return IncludeLayoutBinding(views.rootView, views.firstView, views.secondView, views.thirdView)
        }
    }
}
