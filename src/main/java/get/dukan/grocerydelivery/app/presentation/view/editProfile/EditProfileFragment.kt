/*
 * Builds the edit-profile screen's view binding by hand, then wires it to EditProfileViewModel.
 * Each required view is looked up in turn, and the first one that is missing fails with its ID.
 * onViewCreated asks the view model for the user and reacts to its navigation, validation, error,
 * user data, loading and success streams. Button clicks go to EditProfileClickListener with an
 * index. A result from the activity started through authLauncher reloads the user.
 */
package get.dukan.grocerydelivery.app.presentation.view.editProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import common.AlertDialogs
import editprofile.EditProfileClickListener
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.databinding.FragmentEditProfileBinding
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import image.ImageLoader
import java.io.IOException
import java.net.UnknownHostException
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import common.ItemAddressFieldBinding
import app.ui.binding.ToolbarBinding

class EditProfileFragment : BaseFragment() {
    /**
     * This is registered as a field initializer, so it exists before the fragment starts, as the
     * activity result API requires. Every result, whatever its code, triggers loadUser.
     */
    val authLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.loadUser() }

    /**
     * This is set only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentEditProfileBinding
    val viewModel: EditProfileViewModel by viewModel()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The layout is inflated without attaching, because the fragment framework adds the
        // returned root to the container itself.
        val bind = inflater.inflate(R.layout.fragment_edit_profile, container, false)
        // id of the view that is checked next, reported when it is missing
        var missingId = R.id.emailET
        // Each lookup first records its ID in missingId, so after falling out of the nested
        // checks, missingId names the first view that was null. For example, if emailET and
        // firstNameET exist but lastNameET does not, the exception reports lastNameET.
        val emailET = bind.findViewById<EditText>(R.id.emailET)
        if (emailET != null) {
            missingId = R.id.firstNameET
            val firstNameET = bind.findViewById<EditText>(R.id.firstNameET)
            if (firstNameET != null) {
                missingId = R.id.lastNameET
                val lastNameET = bind.findViewById<EditText>(R.id.lastNameET)
                if (lastNameET != null) {
                    missingId = R.id.rootLayout
                    val rootLayout = bind.findViewById<LinearLayout>(R.id.rootLayout)
                    if (rootLayout != null) {
                        missingId = R.id.saveChangesBtn
                        val saveChangesBtn = bind.findViewById<Button>(R.id.saveChangesBtn)
                        if (saveChangesBtn != null) {
                            missingId = R.id.skipLoginPlaceHolder
                            val skipLoginPlaceHolder = bind.findViewById<View>(R.id.skipLoginPlaceHolder)
                            if (skipLoginPlaceHolder != null) {
                                val placeHolderBinding = ItemAddressFieldBinding.bind(skipLoginPlaceHolder)
                                missingId = R.id.toolbar
                                val toolbar = bind.findViewById<View>(R.id.toolbar)
                                if (toolbar != null) {
                                    // The root is cast to CoordinatorLayout, so the layout's top
                                    // view must be one or this line throws ClassCastException.
                                    binding = FragmentEditProfileBinding(
                                        bind as CoordinatorLayout,
                                        emailET,
                                        firstNameET,
                                        lastNameET,
                                        rootLayout,
                                        saveChangesBtn,
                                        placeHolderBinding,
                                        ToolbarBinding.bind(toolbar)
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing ID for the
        // message.
        val resourceName = bind.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)
        // This runs each time the view is created, so coming back to this fragment reloads the
        // user.
        viewModel.loadUser()
        binding.apply {
            // the index selects which click action the listener runs
            toolbar.backImage.setOnClickListener(EditProfileClickListener(this@EditProfileFragment,
                0))
            toolbar.toolbarTitle.text = getString(R.string.edit_profile)
        }

        // Any exception from navigate is caught and ignored, so a navigation that cannot run
        // leaves the user on this screen.
        viewModel.navigation.observe(viewLifecycleOwner ) {
            try {
                NavigationHelper.controllerOf(this).navigate(it)
            } catch (_: Exception) {
            }
        }
        // A dialog appears only for invalid results, and its text comes from the resource ID
        // carried by the validation model.
        viewModel.validationErrors.observe(viewLifecycleOwner ) { validationModel ->
            if (!validationModel.isValid) {
                AlertDialogs.createDialog(requireContext(),
                    message = getString(validationModel.validationMessageResourceId))
                    .show()
            }
        }
        viewModel.error.observe(viewLifecycleOwner ) {
            // Retry is offered only when the error is none of the five listed types.
            AlertDialogs.createDialog(requireContext(),
                message = it.message,
                canRetry = it !is UnknownHostException && it !is IOException && it !is IllegalStateException
                        && it !is NotFoundException && it !is ServerException,
                onRetry = {
                    try {
                        // For those types, onRetry leaves the screen by popping the back stack,
                        // and any exception from the pop is ignored.
                        if (it is UnknownHostException || it is IOException ||
                            it is IllegalStateException || it is NotFoundException || it is ServerException
                        ) {
                            NavigationHelper.controllerOf(this).popBackStack()
                        }
                    } catch (_: Exception) {
                    }
                }).show()
        }
        // Each emission overwrites whatever the three fields hold, including text the user has
        // typed.
        viewModel.userData.observe(viewLifecycleOwner) { user ->
            binding.firstNameET.setText(user.firstName)
            binding.lastNameET.setText(user.lastName)
            binding.emailET.setText(user.email)
        }

        // A true value hides the keyboard and pops this screen off the back stack, while false
        // does nothing.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            if(loading){
                ImageLoader.hideKeyboard(this)
                NavigationHelper.controllerOf(this).popBackStack()
            }
        }

        // Index 1 is bound to the save button, 0 to the toolbar back image and 2 to the
        // placeholder's button.
        binding.saveChangesBtn.setOnClickListener(EditProfileClickListener(this,
            1))
        // The success value swaps the views: true shows the placeholder and hides the form, and
        // false does the opposite, so exactly one is visible.
        viewModel.success.observe( viewLifecycleOwner ){ success->
            binding.skipLoginPlaceHolder.root.visibility = if(success){View.VISIBLE}else{View.GONE}
            binding.rootLayout.visibility = if(success){View.GONE}else{View.VISIBLE}
        }
        binding.skipLoginPlaceHolder.button.setOnClickListener(EditProfileClickListener(this,
            2))


    }
}
