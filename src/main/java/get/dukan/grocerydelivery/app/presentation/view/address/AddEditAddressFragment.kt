/*
 * Shows a form for editing a delivery address. It fills the form from the address passed in the
 * navigation arguments, a map of its coordinates, and address-type configuration from the view
 * model. onCreateView builds the binding by hand and must run before onViewCreated, which uses it.
 * Choosing a type, by a tap or from the address's stored type, takes the typed name and current
 * field values and rebuilds the field list from that type's template. Area, block and street from
 * the bound address are always laid over the fields last. When the view model reports a saved
 * address, the fragment returns either to checkout, handing the address over, or back to address
 * management.
 */
package get.dukan.grocerydelivery.app.presentation.view.address

import addressedit.AddEditAddressFragmentArgs
import addressedit.AddressActionListener
import addressedit.AddressFieldAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentAddEditAddressBinding
import app.ui.binding.ToolbarBinding
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import com.mindorks.nybus.NYBus
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.configuration.AddressStructureConfiguration
import get.dukan.grocerydelivery.app.presentation.util.observeBackStackData
import get.dukan.grocerydelivery.app.presentation.util.setBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.manageAddresses.ManageAddressesMapFragment
import java.io.IOException
import java.net.UnknownHostException
import org.koin.androidx.viewmodel.ext.android.viewModel
import common.AlertDialogs
import util.hideKeyboard

/**
 * Holds the state shared between the type callback, bindAddress, applyTypeConfiguration and
 * showFields. Each of those reads or writes these fields instead of passing values along.
 */
class AddEditAddressFragment : BaseFragment() {

    lateinit var binding: FragmentAddEditAddressBinding
    val viewModel: AddEditAddressViewModel by viewModel()
    var mapFragment: ManageAddressesMapFragment? = null

    lateinit var addressTypeAdapter: AddressTypeAdapter
    val structureAdapter = AddressFieldAdapter(ArrayList())

    val args: AddEditAddressFragmentArgs by navArgs()

    /**
     * This snapshot of the typed name and the field list is taken just before a type switch, so
     * applyTypeConfiguration can carry the values into the new template.
     */
    var addressName = ""
    var fields = listOf<AddressStructureConfiguration>()
    /**
     * These are copied from the last bound address and written into the keys field_1, field_2 and
     * field_3 by fillStructureFields.
     */
    var area: String? = null
    var block: String? = null
    var street: String? = null
    var lat: Double? = null
    var lng: Double? = null

    /**
     * This is the last address given to bindAddress. Its id is copied onto a location picked on
     * the map, so the picked address stays tied to the same record.
     */
    var address: Address? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_add_edit_address, container, false)
        // missingId always holds the ID of the view being looked up. If a lookup returns null, the
        // exception below names the first absent view rather than a generic one.
        var missingId = R.id.addressNameContainer
        val addressNameContainer =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.addressNameContainer)
        if (addressNameContainer != null) {
            missingId = R.id.addressNameET
            val addressNameET = ViewBindings.findChildViewById<EditText>(view, R.id.addressNameET)
            if (addressNameET != null) {
                missingId = R.id.addressNameTV
                val addressNameTV = ViewBindings.findChildViewById<TextView>(view, R.id.addressNameTV)
                if (addressNameTV != null) {
                    missingId = R.id.addressTypeContainer
                    val addressTypeContainer =
                        ViewBindings.findChildViewById<LinearLayout>(view, R.id.addressTypeContainer)
                    if (addressTypeContainer != null) {
                        missingId = R.id.cancelBtn
                        val cancelBtn = ViewBindings.findChildViewById<TextView>(view, R.id.cancelBtn)
                        if (cancelBtn != null) {
                            missingId = R.id.enhanceLocationBtn
                            val enhanceLocationBtn =
                                ViewBindings.findChildViewById<LinearLayout>(view, R.id.enhanceLocationBtn)
                            if (enhanceLocationBtn != null) {
                                missingId = R.id.recyclerAddress
                                val recyclerAddress =
                                    ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerAddress)
                                if (recyclerAddress != null) {
                                    missingId = R.id.recyclerAddressTypes
                                    val recyclerAddressTypes =
                                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerAddressTypes)
                                    if (recyclerAddressTypes != null) {
                                        missingId = R.id.saveAddressBtn
                                        val saveAddressBtn =
                                            ViewBindings.findChildViewById<Button>(view, R.id.saveAddressBtn)
                                        if (saveAddressBtn != null) {
                                            missingId = R.id.toolbar
                                            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                                            if (toolbar != null) {
                                                val toolbarBinding = ToolbarBinding.bind(toolbar)
                                                // The root is cast to CoordinatorLayout, so the
                                                // layout's root element must be of that type.
                                                binding = FragmentAddEditAddressBinding(
                                                    view as CoordinatorLayout,
                                                    addressNameContainer,
                                                    addressNameET,
                                                    addressNameTV,
                                                    addressTypeContainer,
                                                    cancelBtn,
                                                    enhanceLocationBtn,
                                                    recyclerAddress,
                                                    recyclerAddressTypes,
                                                    saveAddressBtn,
                                                    toolbarBinding
                                                )
                                                return binding.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeProgress(viewModel)

        viewModel.navigation.observe(viewLifecycleOwner) {
            try {
                findNavController().navigate(it)
            } catch (e: Exception) {
            }
        }

        // For the listed exception types the dialog is created as not retryable. When its retry
        // callback runs for one of those types it pops the back stack; for any other type it
        // returns without acting.
        viewModel.error.observe(viewLifecycleOwner) {
            AlertDialogs.showAlertDialog(
                context = requireContext(),
                isRetryable = it !is UnknownHostException &&
                        it !is IOException &&
                        it !is IllegalStateException &&
                        it !is NotFoundException &&
                        it !is ServerException,
                descriptionText = it.message,
                retry = {
                    try {
                        when (it) {
                            is UnknownHostException,
                            is IOException,
                            is IllegalStateException,
                            is NotFoundException,
                            is ServerException -> findNavController().popBackStack()

                            else -> return@showAlertDialog
                        }
                    } catch (e: Exception) {
                    }
                }
            ).show()
        }

        // The address configuration is requested only once per view model
        if (!viewModel.isConfigurationLoaded) {
            // The flag is set on the view model, which outlives view recreation, so rotating the
            // screen does not request the configuration again.
            viewModel.getAddressConfiguration(args.address.countryCode)
            viewModel.isConfigurationLoaded = true
        }

        binding.toolbar.toolbarTitle.setText(getString(R.string.edit_address))

        // The !! requires the view model to already hold a selected type before the view is
        // created.
        val selectedAddressType = viewModel.selectedAddressType.value!!
        // The order matters. The name and field values are read before applyTypeConfiguration
        // replaces the displayed list, because that method fills the new template from them.
        addressTypeAdapter = AddressTypeAdapter(selectedAddressType, requireContext()) {
            viewModel.selectedAddressType.value = it
            addressName = readAddressName()
            fields = structureAdapter.addressFields
            applyTypeConfiguration(it)
        }
        binding.historyList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = addressTypeAdapter
        }
        binding.itemList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = structureAdapter
        }

        // The map fragment may be absent. bindAddress only calls it through safe calls.
        mapFragment =
            childFragmentManager.findFragmentById(R.id.mapFragment) as ManageAddressesMapFragment?

        val address = args.address
        // The address must carry both lat and lng, because bindAddress unwraps them with !!.
        bindAddress(address)

        val typeAdapter = addressTypeAdapter
        val addressType = address.addressType
        val apartment = AddressTypeAdapter.AddressType.APARTMENT
        // The stored type is matched to a localized label, ignoring case. If it is null or
        // "apartment" the type is APARTMENT, otherwise house or office. Any other text leaves the
        // adapter's initial selection and skips the callback. Invoking onTypeSelected runs the
        // same lambda as a user tap.
        if (addressType == null) {
            typeAdapter.selectedType = apartment
            typeAdapter.notifyDataSetChanged()
            typeAdapter.onTypeSelected.invoke(typeAdapter.selectedType)
        } else if (addressType.equals(typeAdapter.context.getString(R.string.apartment), true)) {
            typeAdapter.selectedType = apartment
            typeAdapter.notifyDataSetChanged()
            typeAdapter.onTypeSelected.invoke(typeAdapter.selectedType)
        } else if (addressType.equals(typeAdapter.context.getString(R.string.house), true)) {
            typeAdapter.selectedType = AddressTypeAdapter.AddressType.HOUSE
            typeAdapter.notifyDataSetChanged()
            typeAdapter.onTypeSelected.invoke(typeAdapter.selectedType)
        } else if (addressType.equals(typeAdapter.context.getString(R.string.office), true)) {
            typeAdapter.selectedType = AddressTypeAdapter.AddressType.OFFICE
            typeAdapter.notifyDataSetChanged()
            typeAdapter.onTypeSelected.invoke(typeAdapter.selectedType)
        }

        // This runs after the type selection above, so the address's own saved fields replace
        // whatever the type template displayed. An address with no fields shows an empty list,
        // apart from nothing being overlaid.
        addressName = address.addressName ?: ""
        showFields(addressName, address.fields ?: emptyList())

        // The four views share one listener class, told apart only by the index 0 to 3.
        binding.toolbar.backImage.setOnClickListener(AddressActionListener(this, 0))
        binding.listContainer.setOnClickListener(AddressActionListener(this, 1))
        binding.subtitleText.setOnClickListener(AddressActionListener(this, 2))
        binding.actionButton.setOnClickListener(AddressActionListener(this, 3))

        viewModel.selectedAddressType.observe(viewLifecycleOwner) {
        }

        // When opened from checkout, the new address is stored in preferences and an empty
        // "popAddressKey" value is left for the previous entry without navigating. It is then
        // posted on "ADDRESS_CHANNEL", and the stack is popped down to checkout, which stays open.
        // Otherwise the stack returns to address management.
        viewModel.addedAddress.observe(viewLifecycleOwner) {
            if (args.isFromCheckout) {
                viewModel.preferences.updateAddress(it)
                setBackStackValue(
                    value = "",
                    key = "popAddressKey",
                    navigateBacK = false
                )
                NYBus.get().post(it, "ADDRESS_CHANNEL")
                findNavController().popBackStack(R.id.checkoutFragment, false)
            } else {
                findNavController().popBackStack(R.id.manageAddressesFragment, false)
            }
        }

        // This mirrors the added-address path, except that outside checkout only one back-stack
        // entry is popped.
        viewModel.editedAddress.observe(viewLifecycleOwner) {
            if (args.isFromCheckout) {
                viewModel.preferences.updateAddress(it)
                setBackStackValue(
                    value = "",
                    key = "popAddressKey",
                    navigateBacK = false
                )
                NYBus.get().post(it, "ADDRESS_CHANNEL")
                findNavController().popBackStack(R.id.checkoutFragment, false)
            } else {
                findNavController().popBackStack()
            }
        }

        // The configuration arrives asynchronously. It is applied only for a new address (one with
        // a null id), so an edited address keeps the fields it was loaded with.
        viewModel.addressTypes.observe(viewLifecycleOwner) {
            val addressType = viewModel.selectedAddressType.value
            if (addressType != null && args.address.id == null) applyTypeConfiguration(addressType)
        }

        // A location picked on the map returns as an Address. Configuration is reloaded for its
        // country code, since the new point may be in another country.
        observeBackStackData<Address>("address_location_selected") {
            val address = it as Address
            address.id = this.address?.id

            bindAddress(address)

            viewModel.getAddressConfiguration(address.countryCode)
        }
    }

    /**
     * Finds the type whose name matches the label, ignoring case. For each template item it copies
     * the value of every snapshot field with the same key, so the last match wins. For example,
     * template keys field_1 and field_2 with a snapshot holding field_2 = "4" yield field_1
     * unchanged and field_2 = "4". The template items are changed in place, so the values remain
     * on objects held by viewModel.addressTypes. If there is no configuration or no matching name,
     * the display is left as it is.
     */
    fun applyTypeConfiguration(type: AddressTypeAdapter.AddressType) {
        val addressTypes = viewModel.addressTypes.value

        addressTypes?.also { defaultList ->
            val data = defaultList.find { it.name.equals(type.label, true) }

            data?.also {
                val correctList = arrayListOf<AddressStructureConfiguration>()
                it.addressStructure.forEach { emptyItem ->
                    fields.forEach {
                        if (emptyItem.key == it.key) {
                            emptyItem.value = it.value
                        }
                    }
                    correctList.add(emptyItem)
                }

                showFields(addressName, correctList)
            }
        }
    }

    /**
     * Both coordinates are unwrapped with !!, so a null address or missing lat or lng throws here,
     * before the null check below is reached.
     */
    fun bindAddress(address: Address?) {
        this.address = address
        lat = address?.lat
        lng = address?.lng

        mapFragment?.latitude = lat!!
        mapFragment?.longitude = lng!!
        mapFragment?.moveCameraTo(lat!!, lng!!)

        if (address != null) {
            area = address.area
            block = address.block
            street = address.street

            fillStructureFields()
        }
    }

    /**
     * Each value is written only when it is non-blank and the list is not empty, so null or blank
     * parts keep the field's current value. For example, area "North" with block null sets field_1
     * to "North" and leaves field_2 untouched. A missing key is skipped silently.
     */
    fun fillStructureFields() = with(structureAdapter) {
        val area = area

        if (addressFields.isNotEmpty() && !area.isNullOrBlank()) {
            addressFields.firstOrNull { it.key == "field_1" }?.value = area
            notifyDataSetChanged()
        }

        val block = block
        if (addressFields.isNotEmpty() && !block.isNullOrBlank()) {
            addressFields.firstOrNull { it.key == "field_2" }?.value = block
            notifyDataSetChanged()
        }

        val street = street
        if (addressFields.isNotEmpty() && !street.isNullOrBlank()) {
            addressFields.firstOrNull { it.key == "field_3" }?.value = street
            notifyDataSetChanged()
        }
    }

    fun readAddressName() = binding.addressNameET.text.toString()

    /**
     * The adapter's list is cleared and refilled rather than replaced, so the adapter keeps the
     * same list instance. fillStructureFields then runs last, so area, block and street from the
     * bound address override the values passed in.
     */
    fun showFields(
        addressName: String,
        fields: List<AddressStructureConfiguration>,
    ) {
        hideKeyboard()

        binding.addressNameTV.text = getString(R.string.address_name)
        binding.addressNameET.setText(addressName)

        structureAdapter.addressFields.clear()
        structureAdapter.addressFields.addAll(fields)
        structureAdapter.notifyDataSetChanged()

        fillStructureFields()
    }

    companion object {
        const val NO_ID = 0
    }
}
