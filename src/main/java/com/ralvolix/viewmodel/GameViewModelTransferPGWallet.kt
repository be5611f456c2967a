/*
 * Sends a PG wallet transfer request and posts its outcome to _pgTransferResult. There is no
 * request id filter, so each attempt posts exactly one response. That response is either the
 * server reply or an error mapped from the exception.
 */
package com.ralvolix.viewmodel

import android.util.Log
import com.ralvolix.model.ApiResponse
import com.ralvolix.utils.MessageTextUtils
import retrofit2.HttpException

internal suspend fun GameViewModel.transferPGWallet(
    direction: String,
    amount: Double,
    platform: String,
    vendorCode: String,
    walletScope: String
) {
    try {
        Log.d("GameViewModel", "Transferring PG wallet: direction=$direction amount=$amount")
        // All five arguments are passed to the repository unchanged; amount is sent as a Double.
        val response = repository.transferPGWallet(
            direction = direction,
            amount = amount,
            platform = platform,
            vendorCode = vendorCode,
            walletScope = walletScope
        )
        Log.d("GameViewModel", "PG wallet transfer result: code=${response.code}")
        _pgTransferResult.postValue(response)
    } catch (e: Exception) {
        Log.e("GameViewModel", "PG wallet transfer error: ${e.message}")
        // HTTP errors keep the status code and parsed message. Other exceptions become code 500
        // with a fallback text. In both cases data is null.
        if (e is HttpException) {
            val msg = parseApiErrorMessage(e)
            _pgTransferResult.postValue(ApiResponse(e.code(), msg, null))
        } else {
            _pgTransferResult.postValue(
                ApiResponse(500, MessageTextUtils.errorMessage(e, "PG划转失败，请稍后重试"), null)
            )
        }
    }
}
