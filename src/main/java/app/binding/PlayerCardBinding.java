/*
 * Holds a ConstraintLayout root, a card, a video PlayerView and a nested HomeSectionBinding for an
 * included layout; the caller supplies every reference and nothing is looked up here.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.card.MaterialCardView;

import app.viewbinding.ViewBindingBase;

public final class PlayerCardBinding implements ViewBindingBase {
  public final MaterialCardView card;

  public final HomeSectionBinding include;

  public final PlayerView player;

  public final ConstraintLayout root;

  public PlayerCardBinding(ConstraintLayout root, MaterialCardView card, PlayerView player,
      HomeSectionBinding include) {
    this.root = root;
    this.card = card;
    this.player = player;
    this.include = include;
  }
}
