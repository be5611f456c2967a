/*
 * Builds the promotion poster bitmap from a template resource and the invite URL, returning null
 * when the template cannot be decoded.
 */
package com.ralvolix.ui.profile

import android.graphics.Bitmap

internal fun AgentCenterFragment.buildLoadPromotionPoster(imageRes: Int, inviteUrl: String): Bitmap? {
    val template = decodePromotionTemplate(imageRes) ?: return null
    return composePromotionPoster(template, inviteUrl)
}
