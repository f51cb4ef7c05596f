/*
 * Shows the onboarding screen. onCreateView inflates the layout and binds each required child view
 * by id into an OnBoardingBinding, and it fails at once when any of them is absent. onViewCreated
 * depends on that binding already being set. It subscribes to the view model's progress and
 * navigation events, applies a flag and fonts for the current locale, starts the animated text
 * with the supported list, and attaches click listeners to the language and start controls.
 */
package get.dukan.grocerydelivery.app.presentation.view.intro.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.component.WriterTextView
import app.callbacks.FontLoader
import image.ImageLoader
import listener.OnBoardingClickListener
import lingver.Lingver
import logging.Logger
import navigation.NavigationHelper
import app.ui.binding.OnBoardingBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnBoardingFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView once all child views are found; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var binding: OnBoardingBinding
    val viewModel: OnBoardingViewModel by viewModel()

    /**
     * Read from a string array resource in onViewCreated and handed to the animated text view as
     * its texts.
     */
    lateinit var supportedLanguage: List<String>


    companion object {
        // Index passed to the listener on the language layout; the start button's listener is
        // given 1 instead.
        const val initialIndex = 0
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_on_boarding, container, false)
        // Binds every required child view; yields the id of the first one that is missing
        val missingId: Int = run {
            val animatedTV = ViewBindings.findChildViewById<WriterTextView>(view, R.id.animatedTV)
                    ?: return@run R.id.animatedTV
            val changeLanguageLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.changeLanguageLayout)
                    ?: return@run R.id.changeLanguageLayout
            val dukanLogoImg = ViewBindings.findChildViewById<ImageView>(view, R.id.dukanLogoImg)
                    ?: return@run R.id.dukanLogoImg
            val getStartedBtn = ViewBindings.findChildViewById<Button>(view, R.id.getStartedBtn)
                    ?: return@run R.id.getStartedBtn
            val guideline = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline)
                    ?: return@run R.id.guideline
            val icArabicFlag = ViewBindings.findChildViewById<ImageView>(view, R.id.icArabicFlag)
                    ?: return@run R.id.icArabicFlag
            val midMessageContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.midMessageContainer)
                    ?: return@run R.id.midMessageContainer
            val midMessageTV = ViewBindings.findChildViewById<TextView>(view, R.id.midMessageTV)
                    ?: return@run R.id.midMessageTV
            val tailMessageTV = ViewBindings.findChildViewById<TextView>(view, R.id.tailMessageTV)
                    ?: return@run R.id.tailMessageTV
            val topMessageTV = ViewBindings.findChildViewById<TextView>(view, R.id.topMessageTV)
                    ?: return@run R.id.topMessageTV
            binding = OnBoardingBinding(
                    view as ConstraintLayout, animatedTV, changeLanguageLayout, dukanLogoImg, getStartedBtn,
                    guideline, icArabicFlag, midMessageContainer, midMessageTV, tailMessageTV, topMessageTV
            )
            // Because run is inline, this returns from onCreateView itself, so the throw below is
            // reached only when a lookup failed and run produced that view's id.
            return binding.root
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)
        // Observing with viewLifecycleOwner ties the subscription to the view's lifetime; an
        // IllegalStateException from navigate is logged instead of crashing the screen.
        viewModel.navigation.observe(viewLifecycleOwner) { destination ->
            try {
                NavigationHelper.findNavController(this).navigate(destination)
            }catch (e: IllegalStateException) {
                Logger.error(e)
            }
        }
        // Only Arabic and English are matched; any other language leaves the flag image and fonts
        // as the layout defines them.
        when (Lingver.getInstance().locale.language) {
            "ar" -> {
                ImageLoader.load(binding.icArabicFlag, R.drawable.ic_flag_arabic)
                binding.topMessageTV.typeface = FontLoader.load(requireContext(), R.font.font_bold_force_arabic)
                binding.midMessageTV.typeface = FontLoader.load(requireContext(), R.font.font_bold_force_arabic)
                binding.animatedTV.typeface = FontLoader.load(requireContext(), R.font.font_bold_force_arabic)
                binding.tailMessageTV.typeface = FontLoader.load(requireContext(), R.font.font_bold_force_arabic)
                binding.getStartedBtn.typeface = FontLoader.load(requireContext(), R.font.font_medium_force_arabic)
            }
            "en" -> ImageLoader.load(binding.icArabicFlag, R.drawable.ic_flag_english)
        }
        supportedLanguage = resources.getStringArray(R.array.supported_list_of_services).asList()
        // The boolean resource decides whether the texts are animated.
        binding.animatedTV.setTexts(
                supportedLanguage, resources.getBoolean(R.bool.should_play_onboarding_animation)
        )
        val onClickListener = OnBoardingClickListener(this, initialIndex)
        binding.changeLanguageLayout.setOnClickListener(onClickListener)
        // A separate listener instance carries index 1, so the two controls are told apart by that
        // index.
        binding.getStartedBtn.setOnClickListener(OnBoardingClickListener(this, 1))
    }

}
