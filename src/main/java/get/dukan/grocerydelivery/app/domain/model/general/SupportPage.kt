/*
 * Holds a support page's link plus optional slug and title; id defaults to -1 when not given, and
 * @Parcelize makes it Parcelable.
 */
package get.dukan.grocerydelivery.app.domain.model.general

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SupportPage(var id: Int = -1,
                       val link: String,
                       val slug: String?,
                       val title: String?) : Parcelable
