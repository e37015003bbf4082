package app.binding

import android.view.View
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import base.ViewBindingBase
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup

/**
 * Views of the preference list screen, as PreferenceListBindingProvider binds them: the app bar, search field, chip row, preference list, confirm button and the skip controls.
 */
class ActivityPreferenceListBinding(
    val rootView: CoordinatorLayout,
    val appBarLayout: AppBarLayout,
    val btnConfirm: MaterialButton,
    val chipGroup: ChipGroup,
    val etPreferenceSearch: AppCompatEditText,
    val ivSkip: AppCompatImageView,
    val ivSkip2: AppCompatImageView,
    val ivSkipText: MaterialButton,
    val ivSkipText2: MaterialButton,
    val lyhw: HorizontalScrollView,
    val rvPreference: RecyclerView,
    val tvMyPreference: AppCompatTextView,
) : ViewBinding, ViewBindingBase {
    override fun getRoot(): View = rootView
}
