/*
 * Builds an OtpResponseModel from an OtpResponseDto by passing only its id to the constructor.
 */
package app.mapper

import get.dukan.grocerydelivery.app.data.dto.customer.auth.OtpResponseDto
import get.dukan.grocerydelivery.app.domain.model.customer.auth.OtpResponseModel

class OtpResponseDtoMapper : OtpResponseMapper {

    override fun transform(data: OtpResponseDto): OtpResponseModel {
        return OtpResponseModel(data.id)
    }
}
