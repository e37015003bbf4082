package app.binding

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ProfileBindingInflater
import base.ViewBindingBase
import com.google.android.material.button.MaterialButton

/**
 * Views of fragment_profile (the profile tab): the login prompt with its button, the signed-in
 * user's card with name and phone, and the menu list.
 */
class ProfileBinding2(
    val root: NestedScrollView,
    val loginButton: MaterialButton,
    val profileLayout: ConstraintLayout,
    val loginLayout: ConstraintLayout,
    val menuList: RecyclerView,
    val nameText: AppCompatTextView,
    val phoneText: AppCompatTextView,
) : ViewBindingBase {
    companion object {
        /** Inflates fragment_profile unattached; fails naming the first required view missing. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProfileBinding2 = ProfileBindingInflater.INFLATER(inflater)
    }
}
