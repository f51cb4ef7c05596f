/*
 * Carries a vertical's id, name and image as parsed by Gson, and converts them into the domain
 * VerticalModel.
 */
package get.dukan.grocerydelivery.app.data.dto.vertical

import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel
import com.google.gson.annotations.SerializedName

data class VerticalDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String
) {
  /**
   * Copies all three fields across unchanged.
   */
  fun toVertical() = VerticalModel(
      id = id,
      name = name,
      image = image
  )
}
