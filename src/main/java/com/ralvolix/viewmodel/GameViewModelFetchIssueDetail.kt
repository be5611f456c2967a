/*
 * Loads one issue's detail, optionally for an odds group, and posts the repository response, or a
 * code-500 error response, to _issueDetail.
 */
package com.ralvolix.viewmodel

import android.util.Log
import com.ralvolix.model.ApiResponse
import com.ralvolix.utils.MessageTextUtils

suspend fun GameViewModel.fetchIssueDetail(id: String, oddsGroup: String?) {
    try {
        // orEmpty keeps the log from printing null when no odds group is given.
        Log.d("GameViewModel", "Fetching issue detail for $id oddsGroup=${oddsGroup.orEmpty()}...")
        val result = repository.getIssueDetail(id, oddsGroup)
        Log.d("GameViewModel", "Issue detail fetch success: code=${result.code}")
        _issueDetail.postValue(result)
    } catch (e: Exception) {
        Log.e("GameViewModel", "Issue detail fetch error: ${e.message}")
        _issueDetail.postValue(ApiResponse(500, MessageTextUtils.errorMessage(e, "请求失败，请稍后重试"), null))
    }
}
