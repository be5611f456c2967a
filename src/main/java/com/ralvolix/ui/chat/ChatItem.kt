/*
 * Immutable row model for ChatAdapter; an empty avatarUrl makes the row show iconRes instead.
 */
package com.ralvolix.ui.chat

data class ChatItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val iconRes: Int,
    val unreadCount: Int = 0,
    /** 官方/系统会话 */
    val isOfficial: Boolean = false,
    /** 列表图标区类型 */
    val kind: String = "session",
    val avatarUrl: String = ""
)
