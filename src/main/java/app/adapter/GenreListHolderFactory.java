/*
 * Builds genre-list row holders: onCreateViewHolder gets the view_holder_genre_list row view from
 * PreferencesHelper.inflate and requires its tvGenre child. It then wraps the root and the text in
 * a LinearTextBinding and hands that, with the stored CategoryClickListener, to a
 * MultiTypeViewHolder3.
 */
package app.adapter;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrovia.yatha.R;

import app.adapter2.MultiTypeViewHolder3;
import app.adapter2.BaseViewHolder;
import app.binding.LinearTextBinding;
import listeners.CategoryClickListener;
import app.util.PreferencesHelper;

public final class GenreListHolderFactory extends ItemAdapter {

    /**
     * Set once in the constructor and given unchanged to every holder this factory creates.
     */
    public final CategoryClickListener listener;
    public GenreListHolderFactory(CategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_genre_list, parent, false);
        AppCompatTextView genreView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvGenre);
        // A layout without tvGenre fails here with the full resource name in the message, rather
        // than producing a holder with a null text view.
        if (genreView == null) {
            String resourceName = view.getResources().getResourceName(R.id.tvGenre);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
        LinearTextBinding binding = new LinearTextBinding((LinearLayout) view, genreView);
        return new MultiTypeViewHolder3(binding, listener, (byte) 0);
    }
}
