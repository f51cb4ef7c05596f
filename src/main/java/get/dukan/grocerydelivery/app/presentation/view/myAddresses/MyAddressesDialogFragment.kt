/*
 * Shows a full-screen dialog where a user picks a saved delivery address or asks for the current
 * location. onViewCreated binds the views, loads saved addresses for non-guest sessions and wires
 * LiveData observers on MyAddressesViewModel. Location lookup starts only when EasyPermissions
 * reports request code 102 granted, and one high-accuracy fix is saved through the view model.
 * Picking a saved address and finishing a location save both set the same back-stack value and
 * dismiss the dialog.
 */
package get.dukan.grocerydelivery.app.presentation.view.myAddresses

import address.ui2.AddressAdapter
import address.AddressClickListener
import alerts.LocationFailureNotifier
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationRequest
import databinding.SimpleMenuBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.LocationProvider
import get.dukan.grocerydelivery.app.presentation.util.setBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.base.BaseDialogFragment
import app.location.LocationLiveData
import app.location.LocationSource
import app.location.LocationState
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.EasyPermissions

class MyAddressesDialogFragment : BaseDialogFragment(R.layout.fragment_my_addresses_dialog, fullScreen = true),
    EasyPermissions.PermissionCallbacks {

    /**
     * Resolved lazily through Koin, using the factory declared in myAddressesModule.
     */
    val viewModel: MyAddressesViewModel by viewModel()

    /**
     * Only permission results carrying this code start a location lookup in onPermissionsGranted.
     */
    val locationRequestCode = 102

    companion object {
        val defaultIndex: Int = 0
    }

    private lateinit var adapter: AddressAdapter

    /**
     * Assigned only in onPermissionsGranted; the observer registered there calls stopUpdates on
     * it.
     */
    private lateinit var locationProvider: LocationSource
    private lateinit var binding: SimpleMenuBinding

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == locationRequestCode) {

            // setNumUpdates(1) asks for a single high-accuracy fix, and the interval values only
            // shape timing before it. If the fragment has no activity, the method returns without
            // starting anything.
            locationProvider = LocationProvider(
                activity ?: return,
                LocationRequest.create().setInterval(3000).setFastestInterval(0).setNumUpdates(1)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            )
            val liveData = LocationLiveData(locationProvider)
            // Observed with the view lifecycle owner, so updates stop reaching this fragment once
            // its view is destroyed.
            liveData.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is LocationState.Empty -> {
                        Log.d("Location Failed", "")
                        // lazily created shared instance
                        if (LocationFailureNotifier.instance == null) {
                            LocationFailureNotifier.instance = LocationFailureNotifier()
                        }
                        LocationFailureNotifier.instance!!.show()
                    }
                    is LocationState.Success -> {
                        // On the first successful fix, updates stop before the coordinates are
                        // saved; the locationSaved observer then closes the dialog.
                        locationProvider.stopUpdates()
                        Log.d("Location Success", "${it.location.latitude}")
                        viewModel.saveLocation(it.location.latitude, it.location.longitude)
                    }
                }
            })
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var deliverToDifferentLocationBtn: LinearLayout? = null
        var deliverToMyCurrentLocation: LinearLayout? = null
        var progressBar: ProgressBar? = null
        var recycler: RecyclerView? = null
        var savedAddressesTitleTV: TextView? = null;


        // Each required view is looked up and checked in turn; the first one missing throws with
        // its resource name, so a layout change fails at once.
        deliverToDifferentLocationBtn = view.findViewById(R.id.deliverToDifferentLocationBtn)
        if (deliverToDifferentLocationBtn == null) {
            val missingId: Int = R.id.deliverToDifferentLocationBtn
            val resourceName: String = view.getResources().getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        deliverToMyCurrentLocation = view.findViewById(R.id.deliverToMyCurrentLocation)
        if (deliverToMyCurrentLocation == null) {
            val missingId: Int = R.id.deliverToMyCurrentLocation
            val resourceName: String = view.getResources().getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        progressBar = view.findViewById(R.id.progressBar)
        if (progressBar == null) {
            val missingId: Int = R.id.progressBar
            val resourceName: String = view.getResources().getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        recycler = view.findViewById(R.id.recyclerAddress)
        if (recycler == null) {
            val missingId: Int = R.id.recyclerAddress
            val resourceName: String = view.getResources().getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }


        savedAddressesTitleTV = view.findViewById(R.id.savedAddressesTitleTV)
        if (savedAddressesTitleTV == null) {
            val missingId: Int = R.id.savedAddressesTitleTV
            val resourceName: String = view.getResources().getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        // The binding is assembled by hand from the checked views; casting the root to CardView
        // throws if the layout root is another type.
        binding = SimpleMenuBinding(
            view as CardView,
            deliverToDifferentLocationBtn,
            deliverToMyCurrentLocation,
            progressBar,
            recycler,
            savedAddressesTitleTV
        )

        observeProgress(viewModel)
        // Guests get no address request; success is seeded with the guest flag, which the success
        // observer turns into a hidden title for guests and a visible one otherwise.
        val isGuest = viewModel.session.isGuest()
        viewModel.success.value = isGuest
        if (!isGuest) {
            viewModel.getMyAddresses()
        }




        // The lambda gets a row position; for example, position 2 sends addresses.value[2] to
        // addressUpdater. If addresses has no value, the update is skipped but the back-stack
        // value is still set and the dialog closes.
        adapter = AddressAdapter(requireContext(), arrayListOf()){
            viewModel.addresses.value?.get(it)?.let {
                viewModel.addressUpdater.updateAddress(it)
            }
            setBackStackValue("update","popAddressKey")
            dismiss()
        }
        binding.recyclerAddress.adapter = adapter

        // Because failures are swallowed, an unreachable destination leaves the dialog open with
        // no message.
        viewModel.navigation.observe(viewLifecycleOwner, {
            try {
                NavigationHelper.getNavController(this).navigate(it)
            } catch (e: Exception) {
                // navigation failures are ignored
            }
        })

        viewModel.error.observe(viewLifecycleOwner, {
            binding.progressBar.visibility = View.GONE
            Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
        })

        // The adapter's list is replaced in place and fully redrawn, and an empty list hides the
        // title; this observer and the success observer both set that title, so the latest
        // emission decides.
        viewModel.addresses.observe(viewLifecycleOwner, {
            if (it.isEmpty()) {
                binding.savedAddressesTitleTV.visibility = View.GONE
            } else {
                binding.savedAddressesTitleTV.visibility = View.VISIBLE
            }
            adapter.addresses.clear()
            adapter.addresses.addAll(it.toMutableList())
            adapter.notifyDataSetChanged()
        })

        viewModel.success.observe(viewLifecycleOwner,{
            binding.savedAddressesTitleTV.visibility = if (!it) View.VISIBLE else View.GONE
        })


        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it) {
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
            }
        })

        // Both rows use the same listener type with this fragment; the second argument, 0 or 1,
        // tells the two rows apart.
        binding.deliverToMyCurrentLocation.setOnClickListener(AddressClickListener(this, 0))

        binding.deliverToDifferentLocationBtn.setOnClickListener(AddressClickListener(this, 1))

        // Fires after saveLocation stores a fix, ending the dialog the same way a saved-address
        // pick does.
        viewModel.locationSaved.observe(viewLifecycleOwner,{
            setBackStackValue("update","popAddressKey")
            dismiss()
        })
    }

}
