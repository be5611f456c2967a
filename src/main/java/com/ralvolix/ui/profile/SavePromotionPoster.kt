/*
 * Decodes the template resource and composes the poster with the invite URL; a failed decode
 * returns null before composing.
 */
package com.ralvolix.ui.profile

import android.graphics.Bitmap

internal fun AgentCenterFragment.buildSavePromotionPoster(imageRes: Int, inviteUrl: String): Bitmap? {
    val template = decodePromotionTemplate(imageRes) ?: return null
    return composePromotionPoster(template, inviteUrl)
}
