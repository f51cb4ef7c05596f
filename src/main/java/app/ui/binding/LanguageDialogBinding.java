/*
 * Holds the language dialog's views as final fields that the constructor sets once. The class
 * neither inflates nor looks up views, so the caller passes each one in parameter order and gets
 * the dialog's card back from getRoot.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of fragment_language_dialog: the Arabic and English rows with their titles, the heading
 * texts and the close icon.
 */
public final class LanguageDialogBinding {

  public final MaterialCardView root;

  public final LinearLayout arabicLangLayout;

  public final TextView arabicTitleTV;

  public final TextView chooseLangDescriptionTV;

  public final TextView chooseLangTV;

  public final LinearLayout englishLangLayout;

  public final TextView englishTitleTV;

  public final ImageView icClose;

  /**
   * Four TextViews and two LinearLayouts share types. Swapping the Arabic and English arguments
   * still compiles and wires each row to the other language.
   */
  public LanguageDialogBinding(MaterialCardView root, LinearLayout arabicLangLayout,
      TextView arabicTitleTV, TextView chooseLangDescriptionTV, TextView chooseLangTV,
      LinearLayout englishLangLayout, TextView englishTitleTV, ImageView icClose) {
    this.root = root;
    this.arabicLangLayout = arabicLangLayout;
    this.arabicTitleTV = arabicTitleTV;
    this.chooseLangDescriptionTV = chooseLangDescriptionTV;
    this.chooseLangTV = chooseLangTV;
    this.englishLangLayout = englishLangLayout;
    this.englishTitleTV = englishTitleTV;
    this.icClose = icClose;
  }

  public MaterialCardView getRoot() {
    return root;
  }
}
