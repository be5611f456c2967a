/*
 * Loads the birthday or monthly VIP reward list into the matching view-model LiveData, chosen by
 * type; unlike the claim path, it sends no period key or request body.
 */
package com.ralvolix.viewmodel

import com.ralvolix.model.ApiResponse
import kotlinx.coroutines.CoroutineScope

/** Coroutine body of fetchVipBenefitRewards: posts "loading", then the rewards or an error response. */
internal class FetchVipBenefitRewards(
    private val type: String,
    private val viewModel: UserViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any type other than "birthday" selects the monthly holder here and the monthly endpoint
        // below.
        val liveData = if (type == "birthday") viewModel._vipBirthdayRewards else viewModel._vipMonthlyRewards
        liveData.postValue(ApiResponse(0, "loading", null))
        try {
            val response = if (type == "birthday") {
                viewModel.apiService.getVipBirthdayRewards()
            } else {
                viewModel.apiService.getVipMonthlyRewards()
            }
            liveData.postValue(response)
        } catch (e: Exception) {
            liveData.postValue(viewModel.buildErrorResponse(e))
        }
    }
}
