/*
 * Each call posts one ApiResponse to _cancelBetResult, whether it ends in success, a failed
 * response or a thrown exception, so observers can read each post as the call's outcome.
 */
package com.ralvolix.viewmodel

import com.ralvolix.model.ApiResponse
import com.ralvolix.model.CancelBetRequest
import com.ralvolix.model.CancelBetResult
import com.ralvolix.model.CancelBetResultItem
import com.ralvolix.utils.MessageTextUtils
import retrofit2.HttpException

// Cancels each request in turn and merges the items and refunds; the first failed response ends the run.
suspend fun GameViewModel.cancelBets(requests: List<CancelBetRequest>, issueId: String) {
    try {
        val allItems = mutableListOf<CancelBetResultItem>()
        var totalRefund = 0.0
        for (req in requests) {
            val resp = repository.cancelBet(issueId, req)
            val data = resp.data
            // Only a 200 or 201 code with non-null data counts as success; for example, refunds of
            // 10.0 and 5.5 sum to 15.5.
            if (resp.code in listOf(200, 201) && data != null) {
                allItems.addAll(data.items)
                totalRefund += data.totalRefund
            } else {
                // Items from earlier successful requests are not posted, and the server message
                // passes through repairMojibake first.
                _cancelBetResult.postValue(ApiResponse(resp.code, MessageTextUtils.repairMojibake(resp.message), null))
                return
            }
        }
        // With an empty request list, this posts code 200 with no items and a refund of 0.0.
        _cancelBetResult.postValue(
            ApiResponse(200, "ok", CancelBetResult(items = allItems, totalRefund = totalRefund))
        )
    } catch (e: Exception) {
        if (e is HttpException) {
            _cancelBetResult.postValue(ApiResponse(e.code(), parseApiErrorMessage(e), null))
        } else {
            _cancelBetResult.postValue(ApiResponse(500, MessageTextUtils.repairMojibake(MessageTextUtils.errorMessage(e, "取消订单失败，请稍后重试")), null))
        }
    }
}
