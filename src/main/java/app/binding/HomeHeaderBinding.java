/*
 * Holds eleven view references for a header layout: a root and an inner ConstraintLayout, a card,
 * an image, a dots indicator, a video PlayerView, a pager, three text views and a nested
 * TabsBinding. Nothing here inflates a layout or looks views up, so whoever calls the constructor
 * supplies every reference. The fields are final, so the set stays fixed for the life of the
 * binding.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.widgets.WrapContentHeightViewPager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import app.viewbinding.ViewBindingBase;

public final class HomeHeaderBinding implements ViewBindingBase {
  public final MaterialCardView card;

  public final ConstraintLayout content;

  public final AppCompatTextView description;

  public final SpringDotsIndicator dots;

  public final AppCompatImageView image;

  /**
   * Binding of an included sub-layout rather than a View; reach its views through that binding's
   * own fields.
   */
  public final TabsBinding include;

  public final WrapContentHeightViewPager pager;

  public final PlayerView player;

  public final ConstraintLayout root;

  public final AppCompatTextView subtitle;

  public final AppCompatTextView title;

  /**
   * Argument order differs from field declaration order, e.g. include comes before title and pager
   * is last, so match arguments by type and name.
   */
  public HomeHeaderBinding(ConstraintLayout root, ConstraintLayout content,
      MaterialCardView card, AppCompatImageView image, SpringDotsIndicator dots,
      PlayerView player, TabsBinding include, AppCompatTextView title,
      AppCompatTextView subtitle, AppCompatTextView description, WrapContentHeightViewPager pager) {
    this.root = root;
    this.content = content;
    this.card = card;
    this.image = image;
    this.dots = dots;
    this.player = player;
    this.include = include;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.pager = pager;
  }
}
