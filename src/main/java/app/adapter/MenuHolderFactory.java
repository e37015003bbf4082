/*
 * Creates holders for menu rows from the view_holder_menu layout. onCreateViewHolder looks up
 * seven children in a fixed order: the btnEn and btnMM buttons, the menu icon and arrow, the
 * lblOther label, the switch and the menu text. Only when all of them are present does it wrap
 * them with the ConstraintLayout root in a SubscriptionItemBinding. The resulting
 * MultiTypeViewHolder3 gets that binding, the MenuItemListener and this factory.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.adapter2.MultiTypeViewHolder3;
import app.adapter2.BaseViewHolder;
import app.binding.SubscriptionItemBinding;
import listener.MenuItemListener;
import app.util.PreferencesHelper;

/*
*  Menu adapter factory
*/
public final class MenuHolderFactory extends ItemAdapter {

    /**
     * Handed unchanged to every holder built here.
     */
    public final MenuItemListener listener;

    public MenuHolderFactory(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_menu, parent, false);
        // Each lookup first stores its ID in missingId, and the nested checks stop at the first
        // null, so the throw at the end reports the earliest missing child. For example, if btnEn
        // and btnMM exist but ivMenu does not, missingId is R.id.ivMenu when control reaches the
        // throw.
        int missingId = R.id.btnEn;
        MaterialButton englishButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnEn);
        if (englishButton != null) {
            missingId = R.id.btnMM;
            MaterialButton myanmarButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnMM);
            if (myanmarButton != null) {
                missingId = R.id.ivMenu;
                AppCompatImageView menuIcon = (AppCompatImageView) ViewBindings.findChildViewById(view,
                        R.id.ivMenu);
                if (menuIcon != null) {
                    missingId = R.id.ivMenuArrow;
                    AppCompatImageView menuArrow = (AppCompatImageView) ViewBindings.findChildViewById(view,
                            R.id.ivMenuArrow);
                    if (menuArrow != null) {
                        missingId = R.id.lblOther;
                        AppCompatTextView otherLabel = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                R.id.lblOther);
                        if (otherLabel != null) {
                            missingId = R.id.switch_id;
                            SwitchMaterial menuSwitch = (SwitchMaterial) ViewBindings.findChildViewById(view,
                                    R.id.switch_id);
                            if (menuSwitch != null) {
                                missingId = R.id.tvMenu;
                                AppCompatTextView menuText = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                        R.id.tvMenu);
                                if (menuText != null) {
                                    // Reached only when all seven lookups succeeded; the root must
                                    // be a ConstraintLayout or this cast throws
                                    // ClassCastException.
                                    SubscriptionItemBinding binding = new SubscriptionItemBinding((ConstraintLayout) view,
                                            englishButton, myanmarButton, menuIcon, menuArrow, otherLabel, menuSwitch,
                                            menuText);
                                    return new MultiTypeViewHolder3(binding, listener, this);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the error message points at
        // the exact layout child that is missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
