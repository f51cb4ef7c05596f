/*
 * Wraps an AddressRepository and exposes it unchanged through its repository property.
 */
package app.address

import address.AddressRepository

class AddressHolder(val repository: AddressRepository)
