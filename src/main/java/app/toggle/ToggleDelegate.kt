/*
 * Forwards each toggle call to the address repository's location-enabled switch.
 */
package app.toggle

import address.AddressRepository

class ToggleDelegate(val target: AddressRepository) : Toggleable {
    override fun setActive(isActive: Boolean) {
        target.setLocationEnabled(isActive)
    }
}
