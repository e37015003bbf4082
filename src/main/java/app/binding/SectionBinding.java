/*
 * Binds several unrelated layouts into one five-slot holder: rootView, icon, list, title and card.
 * Each factory finds its required children by id, stops at the first absent one and throws
 * NullPointerException with that resource name. It then passes the found views to the View/Object
 * constructor in its own slot order, so the same field means different things per layout. The
 * movie-named getters read those slots back, and bind fills five extra header fields after
 * construction.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingBase;
import com.lorrovia.yatha.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

// Holder shared by several layouts; what each field holds depends on the factory or constructor used.
public final class SectionBinding implements ViewBindingBase, a3.a_2 {
  /**
   * Not always the inflated root: bindMovieList stores iv_movie here, and one overload stores a
   * MaterialButton.
   */
  public final View rootView;

  /**
   * Typed Object so it can hold a view or a nested binding such as AdsBannerBinding; callers must
   * cast.
   */
  public final Object icon;

  public final View list;

  public final View title;

  public final Object card;

  /**
   * The overload every factory in this class resolves to: any View fits the first four slots and
   * anything fits card.
   */
  public SectionBinding(View rootView, View icon, View list, View title, Object card) {
    this.rootView = rootView;
    this.icon = icon;
    this.list = list;
    this.title = title;
    this.card = card;
  }

  public static SectionBinding bindSection(View rootView) {
    int id;
    missingId: {
      // btn_view_all goes into icon; cl_title_description must be present but is stored in no
      // field.
      id = R.id.btn_view_all;
      ImageView btnViewAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnViewAll == null) {
        break missingId;
      }

      id = R.id.cl_title_description;
      ConstraintLayout clTitleDescription =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTitleDescription == null) {
        break missingId;
      }

      id = R.id.rvItem;
      RecyclerView rvItem = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs after all four lookups, so a non-card root gives ClassCastException only
      // when every child exists.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      // The View constructor keeps rvItem in list and tvTitle in title, where the partner screen
      // reads them. The card fills both rootView and card.
      return new SectionBinding((View) materialCardView, btnViewAll, rvItem, tvTitle,
          materialCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SectionBinding bindMovieList(View rootView) {
    int id;
    missingId: {
      // Unlike the other factories, this cast runs before any lookup, so a wrong root type fails
      // ahead of the missing-id checks.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.iv_movie;
      AppCompatImageView ivMovie =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMovie == null) {
        break missingId;
      }

      id = R.id.ll_validity;
      LinearLayoutCompat llValidity =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llValidity == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView =
          (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.tv_movie_name;
      TextView tvMovieName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMovieName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_validity;
      TextView tvValidity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValidity == null) {
        break missingId;
      }

      // Resolves to the View/Object overload, giving rootView=iv_movie, icon=ll_validity,
      // list=tv_movie_name, title=tv_price and card=tv_validity, which the movie getters below
      // read back.
      return new SectionBinding(ivMovie, llValidity, tvMovieName, tvPrice, tvValidity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SectionBinding inflateDownloadLimit(LayoutInflater inflater, ViewGroup parent) {
    // Inflated against parent for its layout params but not attached; the caller adds the returned
    // root.
    View rootView = inflater.inflate(R.layout.bottom_sheet_download_limit, parent, false);
    int id;
    missingId: {
      id = R.id.btnOkay;
      MaterialButton btnOkay = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      AppCompatImageView ivSuccess =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      // ivSuccess, lyMain and tvSuccessOne must exist, but none of them is stored.
      id = R.id.lyMain;
      ConstraintLayout lyMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyMain == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSuccessOne;
      AppCompatTextView tvSuccessOne =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessOne == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Slots become rootView=the LinearLayout root, icon=btnOkay, list=ivClose, title=tv_desc and
      // card=tv_title; the root cast throws ClassCastException if the layout's root is another
      // type.
      return new SectionBinding((LinearLayout) rootView, btnOkay, ivClose, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SectionBinding inflateWatchLater(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.view_holder_watch_later, parent, false);
    int id;
    missingId: {
      id = R.id.ivWLMenu;
      AppCompatImageView ivWLMenu =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWLMenu == null) {
        break missingId;
      }

      id = R.id.ivWatchLater;
      AppCompatImageView ivWatchLater =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWatchLater == null) {
        break missingId;
      }

      // lyWL must be present but is not kept.
      id = R.id.lyWL;
      MaterialCardView lyWL = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (lyWL == null) {
        break missingId;
      }

      id = R.id.tvWLDate;
      AppCompatTextView tvWLDate =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWLDate == null) {
        break missingId;
      }

      id = R.id.tvWLTitle;
      AppCompatTextView tvWLTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWLTitle == null) {
        break missingId;
      }

      // Slots become icon=ivWLMenu, list=ivWatchLater, title=tvWLDate and card=tvWLTitle, so the
      // date is read from title.
      return new SectionBinding((ConstraintLayout) rootView, ivWLMenu, ivWatchLater, tvWLDate, tvWLTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * title takes the RecyclerView and list takes the plain View, the reverse of how bindSection
   * fills them.
   */
  public SectionBinding(ViewGroup rootView, ImageView icon, RecyclerView title, View list, View card) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.list = list;
    this.card = card;
  }

  /**
   * rootView receives the MaterialButton argument, so getRoot on this holder returns that button.
   */
  public SectionBinding(ViewGroup group, MaterialButton rootView, View icon, AppCompatImageView list,
      View title, TextView card) {
    this.rootView = rootView;
    this.icon = icon;
    this.list = list;
    this.title = title;
    this.card = card;
  }

  /**
   * card holds a HomeSectionBinding here, which getTvDuration and other readers of card must cast
   * back.
   */
  public SectionBinding(ConstraintLayout layout, AppCompatImageView rootView, HomeSectionBinding card,
      AppCompatTextView icon, AppCompatTextView list, AppCompatTextView title) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
    this.list = list;
    this.title = title;
  }

  public SectionBinding(MaterialButton icon, AppCompatImageView list, ConstraintLayout rootView,
      AppCompatTextView title, AppCompatTextView card) {
    this.icon = icon;
    this.list = list;
    this.rootView = rootView;
    this.title = title;
    this.card = card;
  }

  /**
   * icon and card hold nested bindings here and list holds a PlayerView, so getTvTitle returns a
   * player for this overload.
   */
  public SectionBinding(ConstraintLayout rootView, AdsBannerBinding icon, PlayerView list,
      RecyclerView title, HomeSectionBinding card, AppCompatTextView firstText,
      AppCompatTextView secondText) {
    this.rootView = rootView;
    this.icon = icon;
    this.list = list;
    this.title = title;
    this.card = card;
  }

  /** The view kept as rootView, the root callers attach or measure (ViewBinding-style). */
  public View getRoot() {
    return rootView;
  }

  /** bindMovieList: tv_price (title). */
  public View getTvPrice() {
    // Only bindMovieList puts tv_price here; after bind it returns tv_title, and after
    // inflateDownloadLimit it returns tv_desc.
    return title;
  }

  /** bindMovieList: iv_movie (rootView). */
  public View getIvThumbnail() {
    return rootView;
  }

  /** bindMovieList: tv_movie_name (list). */
  public View getTvTitle() {
    return list;
  }

  /** bindMovieList: tv_validity (card). */
  public Object getTvDuration() {
    // Typed Object because card may hold a binding; cast before use.
    return card;
  }

  /** bindMovieList: ll_validity (icon). */
  public Object getChipValid() {
    return icon;
  }

  // Movie header of the exclusive payment sheet (layout_exclusive_movie_header); null for the
  // other layouts.
  public TextView tvTitle;

  /**
   * Holds ic_movie, looked up as a TextView.
   */
  public TextView icMovie;

  public View ivIcon;

  public TextView tvCategory;

  public ImageView tvImage;

  /** Binds the included movie header; a missing child throws NullPointerException naming its id. */
  public static SectionBinding bind(View rootView) {
    // Checked strictly in the order tv_image, tv_title, iv_icon, ic_movie, tv_category; id is
    // updated before each lookup, so if tv_image and tv_title exist but iv_icon does not, the
    // message names iv_icon.
    int id = R.id.tv_image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image != null) {
      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = R.id.iv_icon;
        View icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
          id = R.id.ic_movie;
          TextView duration = ViewBindings.findChildViewById(rootView, id);
          if (duration != null) {
            id = R.id.tv_category;
            TextView category = ViewBindings.findChildViewById(rootView, id);
            if (category != null) {
              // The base slots get rootView, iv_icon in icon and tv_title in title, with list and
              // card null; the header fields are then set on the new holder.
              SectionBinding binding = new SectionBinding(rootView, icon, (View) null, title, (Object) null);
              binding.tvTitle = title;
              binding.icMovie = duration;
              binding.ivIcon = icon;
              binding.tvCategory = category;
              // All five header views passed the null checks above, so none of these fields stays
              // null after bind.
              binding.tvImage = image;
              return binding;
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
