/*
 * Holds the promo-code dialog's views in final public fields that the constructor sets once.
 * getRoot returns the card that serves as the dialog's view.
 */
package promocode2;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/** The views of fragment_promo_code_dialog (PromoCodeDialogFragment's binding). */
public final class PromoCodeDialogBinding {
  public final CardView root;
  public final TextView applyPromoCodeTV;
  public final ImageView closeImg;
  public final TextView errorMessageTV;
  public final LinearProgressIndicator progressBar;
  public final EditText etPromoCode;
  public final TextView promoCodeTitleTV;
  public final RecyclerView recyclerPromoCodes;
  public final LinearLayout rootLayout;

  /**
   * Arguments bind by position. Swapping two TextView arguments, such as applyPromoCodeTV and
   * errorMessageTV, still compiles but leaves each field holding the other view.
   */
  public PromoCodeDialogBinding(CardView root, TextView applyPromoCodeTV, ImageView closeImg,
      TextView errorMessageTV, LinearProgressIndicator progressBar, EditText promoCodeET,
      TextView promoCodeTitleTV, RecyclerView recyclerPromoCodes, LinearLayout rootLayout) {
    this.root = root;
    this.applyPromoCodeTV = applyPromoCodeTV;
    this.closeImg = closeImg;
    this.errorMessageTV = errorMessageTV;
    this.progressBar = progressBar;
    // The constructor parameter promoCodeET fills the field etPromoCode.
    this.etPromoCode = promoCodeET;
    this.promoCodeTitleTV = promoCodeTitleTV;
    this.recyclerPromoCodes = recyclerPromoCodes;
    this.rootLayout = rootLayout;
  }

  /**
   * Returns the same card that was passed first to the constructor.
   */
  public CardView getRoot() {
    return root;
  }
}
