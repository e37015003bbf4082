/*
 * Inflates the referral-code history row for a RecyclerView. onCreateViewHolder checks five child
 * views in turn, from the circular avatar to the vw view. It builds a PromoBinding from them and
 * the ConstraintLayout root and returns a MultiTypeViewHolder built from the binding alone. The
 * class has no listener and no constructor of its own.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter2.MultiTypeViewHolder;
import app.binding.PromoBinding;
import app.adapter2.BaseViewHolder;
import com.lorrovia.yatha.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds no state of its own; the holder it creates receives only the binding.
 */
public final class ReferralCodeHistoryHolderFactory extends ItemAdapter {

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches rows itself and rejects views that
        // already have a parent.
        View view = inflater.inflate(R.layout.view_holder_referral_code_history, parent, false);
        // id is updated before each lookup, so the throw names the first missing view. For
        // example, with ivReferral, tvDate and tvName present but tvPhone absent, id is
        // R.id.tvPhone.
        int id = R.id.ivReferral;
        CircleImageView ivReferral = (CircleImageView) ViewBindings.findChildViewById(view, R.id.ivReferral);
        if (ivReferral != null) {
            id = R.id.tvDate;
            AppCompatTextView tvDate = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDate);
            if (tvDate != null) {
                id = R.id.tvName;
                AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvName);
                if (tvName != null) {
                    id = R.id.tvPhone;
                    AppCompatTextView tvPhone = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPhone);
                    if (tvPhone != null) {
                        id = R.id.vw;
                        View vw = ViewBindings.findChildViewById(view, R.id.vw);
                        if (vw != null) {
                            // The root must be a ConstraintLayout, or the cast throws
                            // ClassCastException. vw is checked as a plain View, so any view type
                            // with that ID passes.
                            PromoBinding binding = new PromoBinding((ConstraintLayout) view, ivReferral, tvDate, tvName, tvPhone, vw);
                            // No callback is passed, so this adapter gives the holder nothing to
                            // report clicks through.
                            return new MultiTypeViewHolder(binding);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
