/*
 * Click listener for address rows that passes its bound address to one of two adapter callbacks:
 * action 0 calls the address-click callback, and every other action calls the delete-click
 * callback.
 */
package address.ui;

import android.view.View;

import get.dukan.grocerydelivery.app.domain.model.address.Address;

public final class AddressActionListener implements View.OnClickListener {

    public final AddressesAdapter handler;
    public final Address address;
    public final int action;



    public AddressActionListener(AddressesAdapter handler, Address address, int action) {
        this.action = action;
        this.handler = handler;
        this.address = address;

    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0:
                handler.getOnAddressClick().invoke(address);
                break;
            // Any value other than 0 lands here, so a listener built with an unexpected action
            // code deletes rather than selects.
            default:
                handler.getOnDeleteClick().invoke(address);
                break;
        }
    }
}
