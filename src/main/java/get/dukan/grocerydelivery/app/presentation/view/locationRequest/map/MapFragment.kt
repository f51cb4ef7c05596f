/*
 * Lets the user pick a location on a Google map and hands it back through the view model. The view
 * model's cameraPosition holds a latitude, longitude and zoom triple. Each source of a position (a
 * device fix after permission, a chosen search suggestion, or the navigation arguments) posts a
 * new triple, and the observer set up in onMapReady turns each one into a camera animation. Text
 * typed in the search field flows through a callback flow into the view model's place search, and
 * the names it returns refill the suggestion adapter. View-model outputs for navigation, pending
 * and confirmed locations and a finished save are observed to navigate, pass a value to the
 * previous back-stack entry, or relaunch the main activity.
 */
package get.dukan.grocerydelivery.app.presentation.view.locationRequest.map

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.LocationProvider
import get.dukan.grocerydelivery.app.presentation.util.setPreviousBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import app.flow.PromoCodeDialogBinding
import app.location.LocationLiveData
import app.location.LocationSource
import app.location.LocationState
import app.location.view.ActionMapFragment2ToAddEditAddressFragment
import app.location.view.EditorActionListener
import app.location.view.ItemClickListener
import app.location.view.MapClickListener
import app.location.view.MapFragmentArgs
import app.location.view.StringArrayAdapter
import navigation.NavigationHelper
import app.ui.binding.ToolbarBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.EasyPermissions

/**
 * The fragment registers itself as the map's click and camera listener and as the EasyPermissions
 * callback, so those components call back into the overrides below.
 */
class MapFragment : BaseFragment(), OnMapReadyCallback, GoogleMap.OnPolygonClickListener,
    GoogleMap.OnPolylineClickListener, GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraIdleListener,
    EasyPermissions.PermissionCallbacks {

    /**
     * Compared in onPermissionsGranted; a grant carrying any other code does not start the
     * location lookup.
     */
    val requestCode = 102

    /**
     * Becomes true once a device fix or a selected place has supplied coordinates. While it is
     * false and the screen is not in enhance mode, the camera observer in onMapReady uses a cached
     * address in place of the posted coordinates.
     */
    private var locationSet = false

    val mapViewModel by viewModel<MapViewModel>()

    /**
     * Assigned only in onCreateView, so onViewCreated, onMapReady and typingFlow collection all
     * depend on onCreateView having returned first.
     */
    private lateinit var binding: PromoCodeDialogBinding

    /**
     * Created in onViewCreated from the current context, then attached to the search field and
     * refilled from placeNames.
     */
    private lateinit var suggestionAdapater: StringArrayAdapter

    /**
     * Null until getMapAsync delivers the map to onMapReady.
     */
    var googleMap: GoogleMap? = null

    companion object {
        const val defaultValue = 0
    }

    /**
     * Assigned in onPermissionsGranted and used there to stop updates after the first successful
     * fix.
     */
    private lateinit var locationProvider: LocationSource


    /**
     * isEnhanceLocation, lat, lng and isFromCheckout are read from these arguments in
     * onViewCreated and onMapReady.
     */
    val requestArgs by navArgs<MapFragmentArgs>()


    // Emits the search field's text on every change while collected
    private val typingFlow = callbackFlow<CharSequence> {
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null)
                    // trySend does not suspend, so the UI-thread text callback never blocks. A
                    // value the flow's buffer cannot accept is dropped.
                    trySend(s)
            }
        }
        // The watcher is added only when collection starts. awaitClose removes it when the
        // collecting coroutine in onViewCreated is cancelled with the view lifecycle.
        binding.searchView.addTextChangedListener(textWatcher)
        awaitClose {
            binding.searchView.removeTextChangedListener(textWatcher)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == this.requestCode) {
            activity?.run {
                // The request asks for a single high-accuracy fix (numUpdates 1), with a 3000 ms
                // interval and no lower bound on the fastest interval.
                val provider = LocationProvider(
                    this,
                    LocationRequest.create()
                        .setInterval(3000L)
                        .setFastestInterval(0L)
                        .setNumUpdates(1)
                        .setPriority(
                            LocationRequest.PRIORITY_HIGH_ACCURACY
                        )
                )
                locationProvider = provider

                // Stopping updates and setting locationSet happen before the new position is
                // posted. The current zoom is kept: for a fix at (24.86, 67.00) with a stored
                // triple of (0.0, 0.0, 15f), the posted value is (24.86, 67.00, 15f).
                // cameraPosition must already hold a value here, because of the !!.
                LocationLiveData(provider).observe(viewLifecycleOwner, Observer {
                    when (it) {
                        is LocationState.Success -> {
                            locationSet = true
                            locationProvider.stopUpdates()
                            mapViewModel.cameraPosition.postValue(
                                Triple(
                                    it.location.latitude,
                                    it.location.longitude,
                                    mapViewModel.cameraPosition.value!!.third
                                )
                            )
                        }
                        is LocationState.Empty -> {
                            // An Empty state only logs, so the camera stays where it was.
                            Log.d("Location Failed", "")
                        }
                    }
                })

            }
        }
    }

    /**
     * A denial does nothing, so the map keeps whatever position the view model already holds.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onCameraIdle() {
        // Restores the marker to full opacity when camera movement stops; onCameraMoveStarted dims
        // it to half opacity while the map moves.
        binding.markerIconV.setAlpha(1.0f)
    }

    override fun onCameraMoveStarted(p0: Int) {
        binding.markerIconV.setAlpha(0.5f)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is bound by hand. Each required child is looked up in a fixed order, and
        // every view must be present before the binding is built.
        val view = inflater.inflate(R.layout.fragment_map_location, container, false)
        // Each required child view is looked up in turn; the first one missing is reported below
        var missingId = R.id.confirmLocationBtn
        val confirmLocationBtn = ViewBindings.findChildViewById(view, R.id.confirmLocationBtn) as Button?
        if (confirmLocationBtn != null) {
            missingId = R.id.constraintLayout
            val constraintLayout = ViewBindings.findChildViewById(view, R.id.constraintLayout) as ConstraintLayout?
            if (constraintLayout != null) {
                missingId = R.id.markerIconV
                val markerIconV = ViewBindings.findChildViewById(view, R.id.markerIconV) as RelativeLayout?
                if (markerIconV != null) {
                    missingId = R.id.myLocation
                    val myLocation = ViewBindings.findChildViewById(view, R.id.myLocation) as RelativeLayout?
                    if (myLocation != null) {
                        missingId = R.id.search
                        val search = ViewBindings.findChildViewById(view, R.id.search) as ImageView?
                        if (search != null) {
                            missingId = R.id.searchProgress
                            val searchProgress = ViewBindings.findChildViewById(view, R.id.searchProgress) as ProgressBar?
                            if (searchProgress != null) {
                                missingId = R.id.searchView
                                val searchView =
                                    ViewBindings.findChildViewById(view, R.id.searchView) as AppCompatAutoCompleteTextView?
                                if (searchView != null) {
                                    missingId = R.id.toolbar
                                    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                                    if (toolbar != null) {
                                        val toolbarBinding = ToolbarBinding.bind(toolbar)
                                        // The layout's root must be a CoordinatorLayout, or this
                                        // cast throws.
                                        val root = view as CoordinatorLayout
                                        binding = PromoCodeDialogBinding(
                                            root,
                                            confirmLocationBtn,
                                            constraintLayout,
                                            markerIconV,
                                            myLocation,
                                            search,
                                            searchProgress,
                                            searchView,
                                            toolbarBinding
                                        )
                                        // This is the only successful return path. It is reached
                                        // only after every lookup above is non-null.
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. missingId then holds the ID of the first absent
        // view, which names it in the exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Registers the fragment for polygon, polyline, camera-idle and camera-move-started events,
     * keeps the map, and starts observing cameraPosition. The zoom always comes from the posted
     * triple.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.setOnPolylineClickListener(this)
        googleMap.setOnPolygonClickListener(this)
        googleMap.setOnCameraIdleListener(this)
        googleMap.setOnCameraMoveStartedListener(this)
        this.googleMap = googleMap
        mapViewModel.cameraPosition.observe(viewLifecycleOwner, Observer { (lat, lng, zoom) ->
            if (requestArgs.isEnhanceLocation) {
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            lat,
                            lng
                        ), zoom
                    )
                )
            } else {
                // Example: not in enhance mode, locationSet false, a cached address with lat
                // "24.9" and lng "67.1", and a posted triple of (0.0, 0.0, 15f). The camera goes
                // to (24.9, 67.1) at zoom 15.
                if (!locationSet) {
                    val addressForEditFragmentLatLng =
                        mapViewModel.cacheSource.getAddress()?.lat?.let { savedLat ->
                            val savedLatValue = savedLat.toDouble()
                            mapViewModel.cacheSource.getAddress()?.lng?.let { savedLng ->
                                Pair(savedLatValue, savedLng.toDouble())
                            }
                        }

                    if (addressForEditFragmentLatLng != null) {
                        googleMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    addressForEditFragmentLatLng.first,
                                    addressForEditFragmentLatLng.second
                                ), zoom
                            )
                        )
                    } else {
                        // Without a complete cached address, the posted coordinates are used.
                        googleMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    lat,
                                    lng
                                ), zoom
                            )
                        )
                    }

                } else {
                    // Once a real location has been set, posted coordinates win over the cache.
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                lat,
                                lng
                            ), zoom
                        )
                    )
                }
            }
        })
        // After 1.5 s the confirm button is enabled. The view updates are switched to the main
        // dispatcher because views must be changed on the UI thread.
        GlobalScope.launch {
            delay(1500)
            withContext(Dispatchers.Main) {
                binding.confirmLocationBtn.setAlpha(1.0f)
                binding.confirmLocationBtn.isEnabled = true
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Empty handler required by the listener this fragment registered in onMapReady.
     */
    override fun onPolygonClick(p0: Polygon) {

    }

    override fun onPolylineClick(p0: Polyline) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every binding access here relies on onCreateView having assigned the binding.
        binding.toolbar.toolbarTitle.text = getString(R.string.add_your_location)
        observeProgress(mapViewModel)
        // The navigation LiveData is the single route for leaving the screen. The
        // confirmedLocation observer below posts into it.
        mapViewModel.navigation.observe(
            viewLifecycleOwner,
            Observer {
                try {
                    NavigationHelper.findController(this@MapFragment).navigate(it)
                } catch (e: Exception) {
                    // Navigation failures are ignored
                }
            })
        // toolbar back button
        binding.toolbar.backImage.setOnClickListener(MapClickListener(this, 0))
        // The child fragment with ID map must be a SupportMapFragment. getMapAsync later calls
        // onMapReady on this fragment.
        if (activity != null) {
            (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this) // onMapReady callback
        }
        context?.run {
            suggestionAdapater =
                StringArrayAdapter(
                    this,
                    android.R.layout.select_dialog_item
                )
        }
        binding.searchView.setAdapter(suggestionAdapater)
        // The dropdown opens only after three characters. typingFlow still starts a search on
        // every change, shorter input included.
        binding.searchView.threshold = 3
        // On AutoSuggesting place found callback triggered
        mapViewModel.placeNames.observe(viewLifecycleOwner, Observer {
            // A null list leaves the existing suggestions in place. A non-null list swaps the
            // progress bar back to the search icon and replaces all items.
            if (it != null) {
                binding.search.visibility = View.VISIBLE
                binding.searchProgress.visibility = View.GONE
                suggestionAdapater.clear()
                suggestionAdapater.addAll(it)
                suggestionAdapater.notifyDataSetChanged()
            }
        })

        // every typed text shows the progress indicator and starts a place search
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted text hides the search icon, shows the progress bar and starts a search.
            // The placeNames observer above reverses the visibility when results arrive.
            typingFlow.collect(FlowCollector {
                withContext(Dispatchers.Main) {
                    binding.search.visibility = View.GONE
                    binding.searchProgress.visibility = View.VISIBLE
                    mapViewModel.searchPlace(it.toString())
                }
            })
        }


        binding.searchView.onItemClickListener = // on item of AutoSuggested places selected callback triggered
            ItemClickListener(this)

        // locationSet is set before the coordinates are checked. If lat or lang is null,
        // return@Observer skips the post; for example, lat 24.8 with lang null posts nothing but
        // still sets locationSet. The zoom is carried over from the current triple.
        mapViewModel.selectedPlaceDetails.observe(viewLifecycleOwner, Observer {
            locationSet = true
            mapViewModel.cameraPosition.postValue(
                Triple(
                    it.lat ?: return@Observer,
                    it.lang ?: return@Observer,
                    mapViewModel.cameraPosition.value!!.third
                )
            )
        })
        binding.searchView.setOnEditorActionListener(EditorActionListener(this))

        // confirm location button
        binding.confirmLocationBtn.alpha = 0.7f
        // The button starts dimmed and disabled. The delayed job in onMapReady later sets it to
        // full opacity and enables it.
        binding.confirmLocationBtn.isEnabled = false
        binding.confirmLocationBtn.setOnClickListener(MapClickListener(this, 1))

        // Example: with argument lat "24.86", lng null and a current triple of (10.0, 20.0, 12f),
        // the posted triple is (24.86, 20.0, 16f). A missing argument falls back to the current
        // component, and the zoom is fixed at 16.
        if (requestArgs.isEnhanceLocation) {
            mapViewModel.cameraPosition.postValue(
                Triple(
                    requestArgs.lat?.toDouble()
                        ?: mapViewModel.cameraPosition.value!!.first,
                    requestArgs.lng?.toDouble()
                        ?: mapViewModel.cameraPosition.value!!.second,
                    16.0f
                )
            )
        }

        // Each pending location is stored on the previous back-stack entry under the key
        // "address_location_selected".
        mapViewModel.pendingLocation.observe(viewLifecycleOwner, Observer {
            setPreviousBackStackValue(
                "address_location_selected",
                it
            )
        })
        mapViewModel.confirmedLocation.observe(
            viewLifecycleOwner,
            Observer {
                // The confirmed location becomes a navigation action, together with the
                // isFromCheckout flag, and is posted to the navigation LiveData observed above.
                mapViewModel.navigation.postValue(
                    ActionMapFragment2ToAddEditAddressFragment(
                        it,
                        requestArgs.isFromCheckout
                    )
                )
            }
        )

        // my location button
        binding.myLocation.setOnClickListener(MapClickListener(this, 2))
        // A completed save reuses the activity's own intent, retargeted at MainActivity, to start
        // it, then finishes the current activity.
        mapViewModel.saveSuccess.observe(viewLifecycleOwner, Observer {
            requireActivity().run {
                this@MapFragment.startActivity(
                    intent.setClass(
                        this
                        , MainActivity::class.java
                    )
                )
                finish()
            }
        })
    }


}
