/*
 * Wraps the fragment's provider-opening method as a function value and passes each provider
 * straight through.
 */
package com.ralvolix.ui.home

import com.ralvolix.model.PGXProviderInfo

class HomeFragmentOpenProviderRef(
    private val fragment: HomeFragment
) : (PGXProviderInfo) -> Unit {
    override fun invoke(it: PGXProviderInfo) {
        fragment.openHomePGXProvider(it)
    }
}
