/*
 * Holds one user's account record as an immutable value, with snake_case JSON keys mapped to
 * camelCase properties through Gson's SerializedName annotations; UserDetail nests it beside VIP
 * progress, ledgers and wallet addresses.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * When built from Kotlin with those arguments omitted, the point balances, multiplier and amount
 * totals default to 0.0, userType to "normal" and the invite fields to empty. The note field is
 * the only nullable one.
 */
data class User(
    val id: String,
    val username: String,
    val nickname: String,
    @SerializedName("invite_code") val inviteCode: String = "",
    @SerializedName("inviter_id") val inviterId: String = "",
    @SerializedName("avatar_url") val avatarUrl: String,
    @SerializedName("avatar_source") val avatarSource: String,
    @SerializedName("avatar_asset_id") val avatarAssetId: String,
    val balance: Double,
    @SerializedName("canada28_point") val canada28Point: Double = 0.0,
    @SerializedName("hash28_point") val hash28Point: Double = 0.0,
    @SerializedName("miaomiao28_point") val miaoMiaoPoint: Double = 0.0,
    @SerializedName("pg_point") val pgPoint: Double = 0.0,
    val multiplier: Double = 0.0,
    @SerializedName("rebate_amount") val rebateAmount: Double = 0.0,
    @SerializedName("total_recharge_amount") val totalRechargeAmount: Double = 0.0,
    @SerializedName("total_withdraw_amount") val totalWithdrawAmount: Double = 0.0,
    @SerializedName("user_type") val userType: String = "normal",
    val status: String,
    @SerializedName("vip_level") val vipLevel: Int,
    @SerializedName("vip_name") val vipName: String,
    val note: String?,
    @SerializedName("created_at") val createdAt: String,
)
