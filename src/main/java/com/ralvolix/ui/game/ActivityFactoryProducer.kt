/*
 * Returns the host activity's default view-model factory; requireActivity throws when the fragment
 * is detached.
 */
package com.ralvolix.ui.game

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
