package get.dukan.grocerydelivery.app.data.dto.vertical

import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel
import k7.b_2

data class VerticalDto(
    @b_2("id") val id: Int,
    @b_2("name") val name: String,
    @b_2("image") val image: String
) {
  /**
   * Copies each field unchanged into the domain model, with no checks or conversion.
   */
  fun toVertical() = VerticalModel(
      id = id,
      name = name,
      image = image
  )
}
