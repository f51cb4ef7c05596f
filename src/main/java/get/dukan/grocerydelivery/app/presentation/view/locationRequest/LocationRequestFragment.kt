/*
 * Asks the user for location access, takes one high-accuracy fix and passes it to the view model,
 * and lets them skip or decline into a navigation event instead. onCreateView builds the binding
 * by hand, and it must run before onViewCreated, which sets up the toolbar, the navigation
 * observer and both buttons. A tap on the allow button either requests permission through
 * EasyPermissions or, when the permission is already held, calls onPermissionsGranted itself, and
 * that method creates the location provider and observes a single update. Once the view model
 * reports the location as saved, the host activity's intent is restarted against MainActivity and
 * the current activity finishes.
 */
package get.dukan.grocerydelivery.app.presentation.view.locationRequest

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.gms.location.LocationRequest
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.LocationProvider
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import app.location.LocationLiveData
import app.location.LocationSource
import app.location.LocationState
import app.ui.binding.ToolbarBinding
import app.listeners.LocationUtils
import app.location.ui.LocationClickListener
import logging.Logger
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationRequestFragment : BaseFragment(), EasyPermissions.PermissionCallbacks {

    /**
     * Resolved lazily through Koin on first access, and its navigation and locationSaved events
     * drive every screen change made here.
     */
    val viewModel: LocationRequestViewModel by viewModel()

    /**
     * Assigned only in onCreateView, so any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLocationRequestBinding
    /**
     * Only a grant that carries this code starts location updates in onPermissionsGranted, while
     * the denied path ignores the code.
     */
    @JvmField val permissionRequestCode = 102
    /**
     * Assigned only inside onPermissionsGranted, and the location observer calls stopUpdates on
     * whichever provider was assigned last.
     */
    private lateinit var locationProvider: LocationSource

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = inflater.inflate(get.dukan.grocerydelivery.app.R.layout.fragment_location_request, container, false)
        val allowAccessBtn: Button? = view.findViewById(get.dukan.grocerydelivery.app.R.id.allowAccessBtn)
        val imageView: ImageView? = view.findViewById(get.dukan.grocerydelivery.app.R.id.imageView)
        val skipBtn: Button? = view.findViewById(get.dukan.grocerydelivery.app.R.id.skipBtn)
        val textView: TextView? = view.findViewById(get.dukan.grocerydelivery.app.R.id.textView)
        val titleTextView: TextView? = view.findViewById(R.id.titleTextView)
        val toolbar: View? = view.findViewById(get.dukan.grocerydelivery.app.R.id.toolbar)
        // Every view must be present. When several are missing, the when block below names only
        // the first one in this order, so a layout lacking both skipBtn and textView is reported
        // as skipBtn.
        if (allowAccessBtn == null || imageView == null || skipBtn == null || textView == null || titleTextView == null || toolbar == null) {
            // Report the first view of the layout that could not be found
            val missingId = when {
                allowAccessBtn == null -> get.dukan.grocerydelivery.app.R.id.allowAccessBtn
                imageView == null -> get.dukan.grocerydelivery.app.R.id.imageView
                skipBtn == null -> get.dukan.grocerydelivery.app.R.id.skipBtn
                textView == null -> get.dukan.grocerydelivery.app.R.id.textView
                titleTextView == null -> R.id.titleTextView
                else -> get.dukan.grocerydelivery.app.R.id.toolbar
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // The inflated root is cast to CoordinatorLayout, so the layout's top element must be one
        // or the cast throws ClassCastException.
        binding = FragmentLocationRequestBinding(
            view as androidx.coordinatorlayout.widget.CoordinatorLayout,
            allowAccessBtn,
            imageView,
            skipBtn,
            textView,
            titleTextView,
            ToolbarBinding.bind(toolbar)
        )

        return binding.root
    }

    /**
     * Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>)
    {
        // A denial leads to the same navigation event as the skip button.
        viewModel.showLoading()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>)
    {
        if(requestCode == permissionRequestCode) {
            activity?.also {
                // setNumUpdates(1) limits the request to one high-accuracy fix, and the 3000 ms
                // interval only sets when that first update is due.
                locationProvider =
                    LocationProvider(
                        it, LocationRequest.create()
                            .setInterval(3000)
                            .setFastestInterval(0)
                            .setNumUpdates(1)
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    )

                // The observer is bound to viewLifecycleOwner, so it is removed when the
                // fragment's view is destroyed.
                LocationLiveData(locationProvider)
                    .observe(viewLifecycleOwner, Observer {
                        if(it is LocationState.Success) {
                            // Updates stop on the first success, before the coordinates are saved.
                            locationProvider.stopUpdates()
                            Log.d("Location Success", it.location.latitude.toString())
                            viewModel.saveLocation(it.location.latitude, it.location.longitude)
                        } else if(it is LocationState.Empty) {
                            // An empty result is only logged: nothing is saved and the screen
                            // stays where it is.
                            Log.d("Location Failed", "")
                        }
                    })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)

        binding.toolbar.backImage.visibility = View.GONE;
        binding.toolbar.toolbarTitle.text = getString(R.string.share_your_location)

        // A navigation failure, such as an action that is not valid from the current destination,
        // is logged instead of crashing the app.
        viewModel.navigation.observe(viewLifecycleOwner, Observer {
            try {
                findNavController().navigate(it)
            } catch (e: Exception) {
                Logger.error(e)
            }
        })

        binding.allowAccessBtn.setOnClickListener {
            context?.also {
                // Below API 23 there are no runtime permissions, so the else branch goes straight
                // to onPermissionsGranted with an empty list.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val perms =
                        Manifest.permission.ACCESS_FINE_LOCATION
                    when {
                        EasyPermissions.hasPermissions(it, perms) -> {
                            viewModel.startProcessing()
                            // From API 29 on, background location is also checked. It is requested
                            // with the same code, so a grant still reaches onPermissionsGranted.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                val perms2 =
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                when {
                                    EasyPermissions.hasPermissions(it, perms2) -> {
                                        onPermissionsGranted(permissionRequestCode, mutableListOf(perms2))
                                    }
                                    else -> {
                                        EasyPermissions.requestPermissions(
                                            PermissionRequest.Builder(this, permissionRequestCode, perms2)
                                                .setNegativeButtonText(R.string.cancel)
                                                .setPositiveButtonText(R.string.ok)
                                                .setTheme(R.style.Theme_AppCompat_Light_Dialog)
                                                .build()
                                        )
                                    }
                                }
                            } else {
                                onPermissionsGranted(permissionRequestCode, mutableListOf(perms))
                            }
                        }
                        // The GPS check runs only when fine location is not yet held, and it comes
                        // before the permission request, so the permission dialog appears only
                        // while GPS is on.
                        !LocationUtils.isGpsEnabled(it) -> LocationClickListener(this, 0).onClick(view)
                        else -> {
                            EasyPermissions.requestPermissions(
                                PermissionRequest.Builder(this, permissionRequestCode, perms)
                                    .setNegativeButtonText(R.string.cancel)
                                    .setPositiveButtonText(R.string.ok)
                                    .setTheme(R.style.Theme_AppCompat_Light_Dialog)
                                    .build()
                            )
                        }
                    }
                } else {
                    // Processing starts before the fix arrives, the same as on the branches that
                    // already hold the permission.
                    viewModel.startProcessing()
                    onPermissionsGranted(permissionRequestCode, mutableListOf())

                }
            }
        }

        binding.skipBtn.setOnClickListener {
            // Skipping leads to the same navigation event as a denial.
            viewModel.showLoading()
        }

        // The activity's own intent is reused with only its target class changed, so its extras
        // carry over to MainActivity. finish then removes this screen from the back stack.
        viewModel.locationSaved.observe(viewLifecycleOwner, Observer {
            requireActivity().run {
                this@LocationRequestFragment.startActivity(
                    this.intent.setClass(this, MainActivity::class.java)
                )
                finish()
            }
        })

    }

}
