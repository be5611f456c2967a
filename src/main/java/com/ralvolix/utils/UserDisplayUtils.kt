/*
 * Prepares user display data: maskName hides the middle of a name unless it is in systemNames,
 * shuffledMembers returns a randomly reordered new list, and loadAvatar sends the resolved URL to
 * Coil with ic_profile for placeholder, error and null data.
 */
package com.ralvolix.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import com.ralvolix.R
import com.ralvolix.model.RoomMember

object UserDisplayUtils {
    private val systemNames = setOf("管理员", "官方机器人", "开奖", "系统")

    /**
     * Trims first, keeps the first and last char and stars the middle with at most three stars:
     * "abcdefg" becomes "a***g", "abc" becomes "a*c", and "ab" becomes "a*".
     */
    fun maskName(value: String): String {
        val name = value.trim()
        if (name.isEmpty()) return name
        if (systemNames.contains(name)) return name
        val chars = name.toCharArray()
        return when (chars.size) {
            0 -> ""
            1 -> name
            2 -> "${chars.first()}*"
            3 -> "${chars.first()}*${chars.last()}"
            4 -> "${chars.first()}**${chars.last()}"
            else -> "${chars.first()}***${chars.last()}"
        }
    }

    fun shuffledMembers(items: List<RoomMember>): List<RoomMember> {
        return items.shuffled()
    }

    fun loadAvatar(imageView: ImageView, avatarUrl: String?, fallbackView: TextView? = null) {
        fallbackView?.visibility = View.GONE
        val resolvedUrl = ImageUrlResolver.resolve(avatarUrl)
        val request = ImageRequest.Builder(imageView.context)
            .data(resolvedUrl)
            .target(imageView)
            .crossfade(true)
            .placeholder(R.drawable.ic_profile)
            .error(R.drawable.ic_profile)
            .fallback(R.drawable.ic_profile)
            .build()
        Coil.imageLoader(imageView.context).enqueue(request)
    }
}
