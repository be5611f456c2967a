package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/**
 * 充值订单
 */
data class RechargeOrder(
    val id: String,
    @SerializedName("user_id") val userId: String,
    val username: String,
    val amount: Double,                                // 申请充值金额
    @SerializedName("unique_amount") val uniqueAmount: Double,                    // 唯一金额
    @SerializedName("unique_amount_increment") val uniqueAmountIncrement: Double,
    val network: String,                               // 链类型
    @SerializedName("receive_address_id") val receiveAddressId: String,
    @SerializedName("receive_address_label") val receiveAddressLabel: String,
    @SerializedName("receive_address") val receiveAddress: String,
    val status: String,                                // 订单状态
    @SerializedName("expires_at") val expiresAt: String,
    @SerializedName("review_note") val reviewNote: String? = null,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
)
