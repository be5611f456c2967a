/*
 * Yields the host activity's default view-model factory, read again on every invoke;
 * requireActivity throws while the fragment is detached.
 */
package com.ralvolix.ui.game

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
