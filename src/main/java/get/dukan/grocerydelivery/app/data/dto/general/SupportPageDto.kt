package get.dukan.grocerydelivery.app.data.dto.general

import get.dukan.grocerydelivery.app.domain.model.general.SupportPage
import json.JsonKeyName

data class SupportPageDto(
    @JsonKeyName("id")
    val id: Int,
    @JsonKeyName("link")
    val link: String,
    @JsonKeyName("slug")
    val slug: String?,
    @JsonKeyName("title")
    val title: String?
) {
    /**
     * Copies each field unchanged; id and link are non-null, while slug and title may be null.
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
