/*
 * Inflates or binds the two-step registration layout and keeps its 22 views beside the root: the
 * navigation buttons, the terms checkbox and texts, the name and search fields, the profile
 * picture, three spinners, the selected-preference chips and list, and the step progress. Both
 * inflate overloads end in bind, which resolves each id under the root in constructor order and
 * throws on the first one missing, so a returned binding has every view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.lorrovia.yatha.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * View binding of R.layout.activity_register with the views RegisterActivity and its handlers read:
 * the two steps, the profile picture, the pickers, the preference search and the terms.
 */
class RegisterBinding(
    @JvmField val rootView: ConstraintLayout,
    val btnBack: AppCompatImageView,
    val btnDone: MaterialButton,
    val btnNext: MaterialButton,
    val btnRegister: MaterialButton,
    val btnSkip: MaterialButton,
    val cbTerms: AppCompatCheckBox,
    val chipGroupSelected: ChipGroup,
    val etName: AppCompatEditText,
    val etSearch: AppCompatEditText,
    val ivProfile: CircleImageView,
    val layoutStepOne: ConstraintLayout,
    val layoutStepTwo: ConstraintLayout,
    val progressStep: LinearProgressIndicator,
    val rvPreferences: RecyclerView,
    val spinnerArea: AppCompatSpinner,
    val spinnerRegion: AppCompatSpinner,
    val spinnerTownship: AppCompatSpinner,
    val tvAgree: AppCompatTextView,
    val tvDateOfBirth: AppCompatTextView,
    val tvStep: AppCompatTextView,
    val tvTerms: AppCompatTextView,
    val tvTermsLocalized: AppCompatTextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Convenience overload with no parent and no attaching, so the root's layout_* attributes
         * are not applied as layout params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RegisterBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RegisterBinding {
            // Always passes attachToRoot false so inflate returns the layout root itself; passing
            // true would return parent, and bind would then search the parent instead of this
            // layout.
            val view = inflater.inflate(R.layout.activity_register, parent, false)
            // Adds the view only after inflating; a null parent with attachToParent true silently
            // adds nothing.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Binds a view already inflated from activity_register; any root that is not a
         * ConstraintLayout fails the cast.
         */
        @JvmStatic
        fun bind(view: View): RegisterBinding {
            // Each required call infers its view type from the constructor parameter, so an id
            // that exists but belongs to a different view type fails with ClassCastException
            // rather than the missing-view message. For a missing tvTermsLocalized, the 21 earlier
            // lookups succeed, and the message ends with the resource name in the form
            // package:id/tvTermsLocalized.
            return RegisterBinding(
                view as ConstraintLayout,
                view.required(R.id.btnBack),
                view.required(R.id.btnDone),
                view.required(R.id.btnNext),
                view.required(R.id.btnRegister),
                view.required(R.id.btnSkip),
                view.required(R.id.cbTerms),
                view.required(R.id.chipGroupSelected),
                view.required(R.id.etName),
                view.required(R.id.etSearch),
                view.required(R.id.ivProfile),
                view.required(R.id.layoutStepOne),
                view.required(R.id.layoutStepTwo),
                view.required(R.id.progressStep),
                view.required(R.id.rvPreferences),
                view.required(R.id.spinnerArea),
                view.required(R.id.spinnerRegion),
                view.required(R.id.spinnerTownship),
                view.required(R.id.tvAgree),
                view.required(R.id.tvDateOfBirth),
                view.required(R.id.tvStep),
                view.required(R.id.tvTerms),
                view.required(R.id.tvTermsLocalized)
            )
        }

        // Looks a view up inside parent, failing with the usual view-binding message when it is missing
        private fun <T : View> View.required(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
