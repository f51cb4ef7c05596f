/*
 * Holds the account tab's views as typed fields: the scroll-view root, the header with the user's
 * name, one container per account row (about us, phone number, help, language, login, logout,
 * addresses, favorites, orders, personal info, user name) and the app version text. The
 * constructor only stores the views it is handed, in order, and getRoot returns the ScrollView.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** Binding of fragment_account, the account tab's rows; AccountFragment looks the views up itself. */
public final class AboutUsBinding {
  public final ScrollView root;
  public final LinearLayout aboutUsContainer;
  public final TextView appVersionTV;
  public final LinearLayout changePhoneNumberContainer;
  public final LinearLayout headerContainer;
  public final LinearLayout helpSupportContainer;
  public final LinearLayout languageContainer;
  public final LinearLayout loginContainer;
  public final LinearLayout logoutContainer;
  public final LinearLayout myAddressesContainer;
  public final LinearLayout myFavoritesContainer;
  public final LinearLayout myOrdersContainer;
  public final TextView nameTV;
  public final LinearLayout personaInfoContainer;
  public final TextView textView1;
  public final TextView textView2;
  public final LinearLayout userNameContainer;

  /**
   * Takes seventeen views, twelve of them LinearLayouts and four TextViews, in the fields' order.
   * Two swapped arguments of one type still compile but bind the wrong row.
   */
  public AboutUsBinding(ScrollView root, LinearLayout aboutUsContainer, TextView appVersionTV, LinearLayout changePhoneNumberContainer, LinearLayout headerContainer, LinearLayout helpSupportContainer, LinearLayout languageContainer, LinearLayout loginContainer, LinearLayout logoutContainer, LinearLayout myAddressesContainer, LinearLayout myFavoritesContainer, LinearLayout myOrdersContainer, TextView nameTV, LinearLayout personaInfoContainer, TextView textView1, TextView textView2, LinearLayout userNameContainer) {
    this.root = root;
    this.aboutUsContainer = aboutUsContainer;
    this.appVersionTV = appVersionTV;
    this.changePhoneNumberContainer = changePhoneNumberContainer;
    this.headerContainer = headerContainer;
    this.helpSupportContainer = helpSupportContainer;
    this.languageContainer = languageContainer;
    this.loginContainer = loginContainer;
    this.logoutContainer = logoutContainer;
    this.myAddressesContainer = myAddressesContainer;
    this.myFavoritesContainer = myFavoritesContainer;
    this.myOrdersContainer = myOrdersContainer;
    this.nameTV = nameTV;
    this.personaInfoContainer = personaInfoContainer;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.userNameContainer = userNameContainer;
  }

  public ScrollView getRoot() {
    return root;
  }
}
