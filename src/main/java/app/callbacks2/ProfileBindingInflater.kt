/*
 * Inflates the profile fragment layout and binds its child views into a ProfileBinding2. Each
 * required view is looked up in order, and only when all are found is the binding built. The first
 * missing view ends the lookups, and the exception names it by resource name. The shared INFLATER
 * instance exposes this as a one-argument function taking a LayoutInflater.
 */
package app.callbacks2

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ProfileBinding2
import kotlin.jvm.functions.Function1
import com.lorrovia.yatha.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference to the profile binding's inflate: inflates the profile layout and
 * binds every required child view, failing with the id of the first one missing.
 */
class ProfileBindingInflater(
    arity: Int,
    klass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, klass, name, signature, flags),
    Function1<Any?, Any?> {
    /**
     * The argument must be a LayoutInflater; any other value fails at the cast.
     */
    override operator fun invoke(p0: Any?): ProfileBinding2 {
        val inflater = p0 as LayoutInflater
        // Inflates with no parent and attachToRoot false, so the returned view is detached and
        // gets no layout params from a parent.
        val rootView2: View = inflater.inflate(R.layout.fragment_profile, null, false)
        // id always holds the last id looked up, so the exception below names exactly the view
        // that was null. For example, if rvMenu is missing, id is R.id.rvMenu at the throw.
        var id = R.id.btnCreateOrLogin
        val btnCreateOrLogin: MaterialButton? = ViewBindings.findChildViewById(rootView2, id)
        if (btnCreateOrLogin != null) {
            id = R.id.cvUser
            // cvUser, lblCreateAccount and lblCreateAccountDesc must be present but are not kept
            // in the binding.
            if (ViewBindings.findChildViewById<MaterialCardView>(rootView2, id) != null) {
                id = R.id.cvUserInfo
                val cvUserInfo: ConstraintLayout? = ViewBindings.findChildViewById(rootView2, id)
                if (cvUserInfo != null) {
                    id = R.id.lblCreateAccount
                    if (ViewBindings.findChildViewById<AppCompatTextView>(rootView2, id) != null) {
                        id = R.id.lblCreateAccountDesc
                        if (ViewBindings.findChildViewById<AppCompatTextView>(rootView2, id) != null) {
                            id = R.id.lyCreateLogin
                            val lyCreateLogin: ConstraintLayout? = ViewBindings.findChildViewById(rootView2, id)
                            if (lyCreateLogin != null) {
                                id = R.id.rvMenu
                                val rvMenu: RecyclerView? = ViewBindings.findChildViewById(rootView2, id)
                                if (rvMenu != null) {
                                    id = R.id.tvName
                                    val tvName: AppCompatTextView? = ViewBindings.findChildViewById(rootView2, id)
                                    if (tvName != null) {
                                        id = R.id.tvPhone
                                        val tvPhone: AppCompatTextView? = ViewBindings.findChildViewById(rootView2, id)
                                        if (tvPhone != null) {
                                            // The root is cast to NestedScrollView, so a layout
                                            // with any other root type fails here with a
                                            // ClassCastException.
                                            return ProfileBinding2(
                                                rootView2 as NestedScrollView,
                                                btnCreateOrLogin,
                                                cvUserInfo,
                                                lyCreateLogin,
                                                rvMenu,
                                                tvName,
                                                tvPhone,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a lookup returned null. getResourceName turns the numeric id
        // into its full resource name for the message.
        val resourceName = rootView2.resources.getResourceName(id)
        throw java.lang.NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    companion object {
        /**
         * One shared instance with arity 1, matching invoke's single parameter; the signature
         * string names the inflate method it stands for.
         */
        val INFLATER = ProfileBindingInflater(1, ProfileBinding2::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/lorrovia/yatha/databinding/FragmentProfileBinding;", 0)
    }
}
