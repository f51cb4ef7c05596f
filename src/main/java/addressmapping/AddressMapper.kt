/*
 * Names the Transformer from AddressDto to Address, so a mapper such as AddressDtoMapper can be
 * supplied under one type.
 */
package addressmapping

import functional.transform.Transformer
import get.dukan.grocerydelivery.app.data.dto.address.AddressDto
import get.dukan.grocerydelivery.app.domain.model.address.Address

interface AddressMapper : Transformer<AddressDto, Address>
