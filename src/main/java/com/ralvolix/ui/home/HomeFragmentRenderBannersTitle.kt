/*
 * Maps a banner to its title, or an empty string when the title is null.
 */
package com.ralvolix.ui.home

import com.ralvolix.model.Banner

object HomeFragmentRenderBannersTitle : (Banner) -> CharSequence {
    override fun invoke(it: Banner): CharSequence = it.title.orEmpty()
}
