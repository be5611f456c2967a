/*
 * Maps a banner to its image URL, or an empty string when that URL is null.
 */
package com.ralvolix.ui.home

import com.ralvolix.model.Banner

object HomeFragmentRenderBannersImage : (Banner) -> CharSequence {
    override fun invoke(it: Banner): CharSequence = it.imageUrl.orEmpty()
}
