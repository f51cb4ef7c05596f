/*
 * Names the Transformer contract from OtpResponseDto to OtpResponseModel, which
 * OtpResponseDtoMapper implements.
 */
package app.mapper

import get.dukan.grocerydelivery.app.data.dto.customer.auth.OtpResponseDto
import get.dukan.grocerydelivery.app.domain.model.customer.auth.OtpResponseModel
import functional.transform.Transformer

interface OtpResponseMapper : Transformer<OtpResponseDto, OtpResponseModel>
