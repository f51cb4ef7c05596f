/*
 * Holds the top-up sheet's views in final fields that the constructor sets once, under a
 * MaterialCardView root that getRoot returns. Among them are the header with its close icon and
 * title, the amount field, the twenty, fifty, hundred and custom texts, the payment-methods list,
 * and the continue button.
 */
package wallet.topup;

import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/** The views of the top-up sheet (fragment_top_up). */
public final class FragmentTopUpBinding {
  @NonNull
  public final MaterialCardView root;
  public final HorizontalScrollView amountContainer;
  public final EditText amountET;
  public final AppCompatButton continueBtn;
  public final TextView customTV;
  public final TextView fiftyTV;
  public final ConstraintLayout headerContainer;
  public final TextView hundredTV;
  public final ImageView icClose;
  public final LinearLayout paymentOptionsContainer;
  public final RecyclerView recyclerPaymentMethods;
  public final TextView textView1;
  public final TextView textView2;
  public final ConstraintLayout topUpContentContainer;
  public final TextView topUpTitle;
  public final TextView twentyTV;

  /**
   * All sixteen arguments bind by position, and seven of them are TextViews. Passing two of those
   * in swapped order still compiles and puts the wrong view into a field such as fiftyTV.
   */
  public FragmentTopUpBinding(@NonNull MaterialCardView root, HorizontalScrollView amountContainer, EditText amountET,
      AppCompatButton continueBtn, TextView customTV, TextView fiftyTV, ConstraintLayout headerContainer,
      TextView hundredTV, ImageView icClose, LinearLayout paymentOptionsContainer, RecyclerView recyclerPaymentMethods,
      TextView textView1, TextView textView2, ConstraintLayout topUpContentContainer, TextView topUpTitle,
      TextView twentyTV) {
    this.root = root;
    this.amountContainer = amountContainer;
    this.amountET = amountET;
    this.continueBtn = continueBtn;
    this.customTV = customTV;
    this.fiftyTV = fiftyTV;
    this.headerContainer = headerContainer;
    this.hundredTV = hundredTV;
    this.icClose = icClose;
    this.paymentOptionsContainer = paymentOptionsContainer;
    this.recyclerPaymentMethods = recyclerPaymentMethods;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.topUpContentContainer = topUpContentContainer;
    this.topUpTitle = topUpTitle;
    this.twentyTV = twentyTV;
  }

  /**
   * Returns the card that was passed first to the constructor.
   */
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }
}
