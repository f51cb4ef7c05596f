/*
 * One class that serves as two kinds of callback, chosen by which constructor is used: an
 * activity-result handler for the manage-addresses, my-orders or wallet fragment, and an OkHttp
 * EventListener factory. Each constructor stores its argument in owner and sets a kind code that
 * onActivityResult switches on to cast owner back to its fragment type. In each fragment case the
 * fragment's view model reloads only after a successful login result. create ignores its call
 * argument and returns the stored listener, so every call shares that one instance.
 */
package address.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import get.dukan.grocerydelivery.app.presentation.view.manageAddresses.ManageAddressesFragment;
import get.dukan.grocerydelivery.app.presentation.view.myOrders.MyOrdersFragment;
import get.dukan.grocerydelivery.app.presentation.view.wallet.WalletFragment;

import okhttp3.Call;
import okhttp3.EventListener;

public final class ResultListener implements ActivityResultCallback, EventListener.Factory {

    /**
     * Holds the constructor argument, and its real type follows kind, so casts in both callbacks
     * depend on the two fields agreeing.
     */
    public final Object owner;
    /**
     * 0 for ManageAddressesFragment, 1 for MyOrdersFragment, 2 for WalletFragment and 3 for
     * EventListener. It is set once by the matching constructor.
     */
    public final int kind;

    public ResultListener(ManageAddressesFragment fragment) {

        this.kind = 0;
        this.owner = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (this.kind) {
            case 0: {
                ManageAddressesFragment fragment = (ManageAddressesFragment) this.owner;
                ActivityResult it = (ActivityResult) result;
                int resultCode = ManageAddressesFragment.RESULT_NONE;
                // The view model reloads only when the result code is -1 and the data carries IS_LOGGED_IN_SUCCESSFULLY
                // set to true. A missing intent or missing extra counts as false.
                if (it.getResultCode() == -1) {
                    Intent intent = it.getData();
                    if (intent != null && intent.getBooleanExtra("IS_LOGGED_IN_SUCCESSFULLY", false)) {
                        fragment.getViewModel().reload();
                    }
                }
                return;
            }
            case 1: {
                MyOrdersFragment fragment = (MyOrdersFragment) this.owner;
                ActivityResult it = (ActivityResult) result;
                int resultCode = MyOrdersFragment.RESULT_NONE;
                // Same rule as case 0, where -1 is the value of Activity.RESULT_OK, so cancelled
                // or failed results never reload.
                if (it.getResultCode() == -1) {
                    Intent intent = it.getData();

                    if (intent != null && intent.getBooleanExtra("IS_LOGGED_IN_SUCCESSFULLY", false)) {
                        fragment.getViewModel().reload();
                    }
                }
                return;
            }
            // The cast here needs a WalletFragment owner, so only kind 2 instances can pass
            // through this branch without a ClassCastException.
            default: {
                WalletFragment fragment = (WalletFragment) this.owner;
                ActivityResult it = (ActivityResult) result;
                int resultCode = WalletFragment.RESULT_NONE;
                if (it.getResultCode() == -1) {
                    Intent intent = it.getData();

                    if (intent != null && intent.getBooleanExtra("IS_LOGGED_IN_SUCCESSFULLY", false)) {
                        fragment.getViewModel().reload();
                    }
                }
                return;
            }
        }
    }

    public ResultListener(MyOrdersFragment fragment) {
        this.kind = 1;
        this.owner = fragment;
    }

    public ResultListener(WalletFragment fragment) {
        this.kind = 2;
        this.owner = fragment;
    }


    public ResultListener(EventListener listener) {
        this.kind = 3;
        this.owner = listener;
    }

    /**
     * Succeeds only for kind 3, where owner is the EventListener. Every call gets that same
     * listener.
     */
    @Override
    public EventListener create(Call call) {
        return (EventListener) this.owner;
    }
}
