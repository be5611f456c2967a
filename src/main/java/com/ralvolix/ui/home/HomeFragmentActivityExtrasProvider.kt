/*
 * Supplies ViewModel creation extras, using the caller's producer when given and otherwise the
 * host activity's default extras.
 */
package com.ralvolix.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class HomeFragmentActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer falls through to the activity defaults below.
        extrasProducer?.invoke()?.let { return it }
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
