/*
 * Holds a support page record that Gson fills by the SerializedName keys and maps field for field
 * into the domain SupportPage.
 */
package get.dukan.grocerydelivery.app.data.dto.general

import get.dukan.grocerydelivery.app.domain.model.general.SupportPage
import com.google.gson.annotations.SerializedName

data class SupportPageDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("link")
    val link: String,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("title")
    val title: String?
) {
    /**
     * A null slug or title passes through unchanged.
     */
    fun toSupportPage(): SupportPage {
        return SupportPage(
            id = id,
            link = link,
            slug = slug,
            title = title
        )
    }
}
