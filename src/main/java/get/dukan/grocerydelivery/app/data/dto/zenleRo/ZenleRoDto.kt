/*
 * Holds an entry with an id, a name, a type and a question text, and copies it unchanged into the
 * domain ZenleRo by named arguments.
 */
package get.dukan.grocerydelivery.app.data.dto.zenleRo

import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRo

data class ZenleRoDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("question") val question: String
) {
    fun toZenleRo() = ZenleRo(id = id, name = name, type = type, question = question)
}
