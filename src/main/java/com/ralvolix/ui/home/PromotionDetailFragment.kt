/*
 * Shows a promotion image with a back button that pops the navigation back stack. The image URL
 * comes from the fragment arguments and goes through ImageUrlResolver. When the resolver returns
 * null, the image card is hidden and the image is cleared. The view binding is held only while the
 * view exists.
 */
package com.ralvolix.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import coil.load
import com.ralvolix.databinding.FragmentPromotionDetailBinding
import com.ralvolix.utils.ImageUrlResolver

class PromotionDetailFragment : Fragment() {

    private var _binding: FragmentPromotionDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; accessing it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPromotionDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        // A missing arguments bundle or key passes null to the resolver.
        val imageUrl = ImageUrlResolver.resolve(arguments?.getString(ARG_PROMOTION_IMAGE_URL))
        binding.cardImage.visibility = if (imageUrl != null) View.VISIBLE else View.GONE
        if (imageUrl != null) {
            binding.ivDetail.load(imageUrl) { crossfade(true) }
        } else {
            binding.ivDetail.setImageDrawable(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding reference is dropped to release the
        // old views.
        _binding = null
    }

    companion object {
        const val ARG_PROMOTION_TITLE = "promotionTitle"
        /**
         * Key read in onViewCreated for the image URL.
         */
        const val ARG_PROMOTION_IMAGE_URL = "promotionImageUrl"
    }
}
