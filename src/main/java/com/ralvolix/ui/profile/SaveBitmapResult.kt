/*
 * Thin fragment extension that returns saveBitmap's Boolean result for the given bitmap and name.
 */
package com.ralvolix.ui.profile

import android.graphics.Bitmap

internal fun AgentCenterFragment.saveBitmapResult(
    bitmap: Bitmap,
    name: String
): Boolean = saveBitmap(bitmap, name)
