package com.ralvolix.ui.profile

/** 一张 VIP 等级卡：等级、名称及已格式化的晋级存款、晋级流水、保级流水。 */
data class VipCardPage(
    val level: Int,
    val name: String,
    val deposit: String,
    val bet: String,
    val retainBet: String
)
