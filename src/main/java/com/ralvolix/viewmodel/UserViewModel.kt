package com.ralvolix.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvolix.api.ApiService
import com.ralvolix.model.ApiResponse
import com.ralvolix.model.InternalTransferRequest
import com.ralvolix.model.InternalTransferResult
import com.ralvolix.model.User
import com.ralvolix.utils.MessageTextUtils
import com.ralvolix.utils.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

/**
 * 用户资料与钱包相关 ViewModel，按 Activity 共享。
 */
@HiltViewModel
class UserViewModel @Inject constructor(
    internal val apiService: ApiService,
    private val sessionManager: SessionManager
) : ViewModel() {

    internal val _userProfile = MutableLiveData<ApiResponse<User>>()
    /** 当前用户资料 */
    val userProfile: LiveData<ApiResponse<User>> = _userProfile

    private val _internalTransfer = MutableLiveData<ApiResponse<InternalTransferResult>>()
    /** 站内转账结果；code 0 + "loading" 表示提交中 */
    val internalTransfer: LiveData<ApiResponse<InternalTransferResult>> = _internalTransfer

    private var profileLoading = false

    /**
     * 拉取当前用户资料。[force] 为 false 时，已有资料或请求进行中则不再请求；[tag] 标明调用来源。
     */
    fun fetchProfile(tag: String = "", force: Boolean = false) {
        if (!force && (profileLoading || _userProfile.value?.code == 200)) return
        profileLoading = true
        viewModelScope.launch {
            try {
                _userProfile.postValue(apiService.getProfile())
            } catch (e: Exception) {
                _userProfile.postValue(buildErrorResponse(e))
            } finally {
                profileLoading = false
            }
        }
    }

    /**
     * 站内转账给 [username]；[amount] 由调用方校验过；[requestId] 由调用方生成，服务端据此识别重复提交。
     */
    fun internalTransfer(username: String, amount: Double?, requestId: String) {
        _internalTransfer.value = ApiResponse(0, "loading", null)
        viewModelScope.launch {
            try {
                _internalTransfer.postValue(
                    apiService.internalTransfer(InternalTransferRequest(username, amount ?: 0.0, requestId))
                )
            } catch (e: Exception) {
                _internalTransfer.postValue(buildErrorResponse(e))
            }
        }
    }

    /**
     * 退出登录后清空已缓存的用户状态，下次进入需重新拉取资料。
     */
    fun clearUserState() {
        _userProfile.value = ApiResponse(0, "cleared", null)
        clearInternalTransferResult()
    }

    fun clearInternalTransferResult() {
        _internalTransfer.value = ApiResponse(0, "consumed", null)
    }

    /**
     * HTTP 错误取响应体中的 message 字段并保留状态码，其他异常记为 500。
     */
    internal fun buildErrorResponse(e: Exception): ApiResponse<Nothing> {
        if (e is HttpException) return ApiResponse(e.code(), parseApiErrorMessage(e), null)
        return ApiResponse(500, MessageTextUtils.errorMessage(e, "请求失败，请稍后重试"), null)
    }

    internal fun parseApiErrorMessage(e: HttpException): String {
        val message = runCatching {
            JSONObject(e.response()?.errorBody()?.string().orEmpty()).optString("message", e.message())
        }.getOrDefault(e.message())
        return MessageTextUtils.errorMessage(IllegalStateException(message), "请求失败，请稍后重试")
    }
}
