/*
 * Request body naming the VIP level whose reward is being claimed.
 */
package com.ralvolix.model

data class VipRewardClaimRequest(
    val level: Int
)
