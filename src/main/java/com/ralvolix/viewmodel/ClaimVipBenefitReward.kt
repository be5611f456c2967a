/*
 * Sends one VIP benefit claim for a period key and reports its progress through one of the view
 * model's two claim-result LiveData holders, chosen by type.
 */
package com.ralvolix.viewmodel

import com.ralvolix.model.ApiResponse
import com.ralvolix.model.VipBenefitClaimRequest
import kotlinx.coroutines.CoroutineScope

/** Coroutine body of claimVipBenefitReward: posts "loading", then the claim result or an error response. */
internal class ClaimVipBenefitReward(
    private val type: String,
    private val viewModel: UserViewModel,
    private val periodKey: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any type other than "birthday" is treated as monthly, and the same test below picks the
        // endpoint, so a result always lands in the matching holder.
        val resultLive = if (type == "birthday") viewModel._vipBirthdayClaimResult else viewModel._vipMonthlyClaimResult
        resultLive.postValue(ApiResponse(0, "loading", null))
        try {
            val request = VipBenefitClaimRequest(periodKey = periodKey)
            val response = if (type == "birthday") {
                viewModel.apiService.claimVipBirthdayReward(request)
            } else {
                viewModel.apiService.claimVipMonthlyReward(request)
            }
            resultLive.postValue(response)
        } catch (e: Exception) {
            // A thrown exception becomes an ApiResponse, so observers still get a final value
            // after "loading".
            resultLive.postValue(viewModel.buildErrorResponse(e))
        }
    }
}
