/*
 * Holds an episode row's root, its rounded poster image, and three texts for title, subtitle and
 * duration. No lookups happen here; the builder passes views that have already been found.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.woong.shapedimageview.RoundImageView;

import base.ViewBindingBase;

public final class EpisodeItemBinding implements ViewBindingBase {
    public final ConstraintLayout root;
    public final RoundImageView posterImage;
    public final AppCompatTextView titleText, subtitleText, durationText;
    /**
     * The three AppCompatTextView arguments map strictly by position to titleText, subtitleText
     * and durationText, so a mixed order still compiles.
     */
    public EpisodeItemBinding(ConstraintLayout rootValue, RoundImageView posterImageValue, AppCompatTextView titleTextValue,
                               AppCompatTextView subtitleTextValue, AppCompatTextView durationTextValue) {
        root = rootValue;
        posterImage = posterImageValue;
        titleText = titleTextValue;
        subtitleText = subtitleTextValue;
        durationText = durationTextValue;
    }
}
