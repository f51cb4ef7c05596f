/*
 * Names the Transformer contract that turns an AuthDto into an AuthModel.
 */
package app.mapper

import functional.transform.Transformer
import get.dukan.grocerydelivery.app.data.dto.customer.auth.AuthDto
import get.dukan.grocerydelivery.app.domain.model.user.AuthModel

interface AuthMapper : Transformer<AuthDto, AuthModel>
