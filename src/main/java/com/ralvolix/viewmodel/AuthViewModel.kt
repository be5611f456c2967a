/*
 * Drives login, registration and private-key password reset. Each public call launches a coroutine
 * in viewModelScope, awaits the matching AuthRepository call, and posts the ApiResponse to a
 * LiveData that the UI observes. Any exception is caught and turned into a response with code 500
 * and a message from extractErrorMessage, so observers get a value instead of a crash. A
 * successful login also stores the token and user type through SessionManager before the result is
 * posted. When debug logging is enabled for the tag, login also sends diagnostic events over HTTP
 * on a separate thread.
 */
package com.ralvolix.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvolix.model.ApiResponse
import com.ralvolix.model.LoginRequest
import com.ralvolix.model.LoginResponse
import com.ralvolix.model.RegisterResponse
import com.ralvolix.repository.AuthRepository
import com.ralvolix.utils.MessageTextUtils
import com.ralvolix.utils.SessionManager
import java.net.HttpURLConnection
import java.net.URL
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.HttpException

/**
 * 认证相关 ViewModel
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    private val repository: AuthRepository,
    private val sessionManager: SessionManager
) : ViewModel() {

    /**
     * Only this class posts to the mutable holders; observers only get the read-only LiveData
     * views below.
     */
    private val _loginResult = MutableLiveData<ApiResponse<LoginResponse>>()
    /** 登录结果 LiveData */
    val loginResult: LiveData<ApiResponse<LoginResponse>> = _loginResult

    private val _registerResult = MutableLiveData<ApiResponse<RegisterResponse>>()
    /** 注册结果 LiveData */
    val registerResult: LiveData<ApiResponse<RegisterResponse>> = _registerResult

    private val _resetPasswordResult = MutableLiveData<ApiResponse<Map<String, String>>>()
    /** 找回密码结果 LiveData */
    val resetPasswordResult: LiveData<ApiResponse<Map<String, String>>> = _resetPasswordResult

    /**
     * 在启用调试日志时，于后台线程将调试事件以 JSON 形式上报到调试服务，任何异常都会被忽略。
     */
    private fun reportAuthDebug(
        hypothesisId: String,
        location: String,
        msg: String,
        data: Map<String, Any?> = emptyMap()
    ) {
        // When the tag is not loggable at DEBUG level, nothing is built or sent, so normal runs
        // make no network call here.
        if (!Log.isLoggable(TAG, Log.DEBUG)) return
        // A plain thread keeps the network call off the caller's thread, and it is not tied to
        // viewModelScope; the caller never waits for it.
        Thread {
            try {
                val payload = JSONObject().apply {
                    put("sessionId", "login-slow-page")
                    put("runId", "pre-fix")
                    put("hypothesisId", hypothesisId)
                    put("location", location)
                    put("msg", "[DEBUG] $msg")
                    put("ts", System.currentTimeMillis())
                    put("data", JSONObject().apply {
                        // Each map entry becomes a field of the nested data object, so callers
                        // choose which fields appear per event.
                        data.forEach { (key, value) -> put(key, value) }
                    })
                }
                val connection = (URL("http://192.168.43.46:7777/event").openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    // The 1500 ms connect and read limits cap how long the background thread can
                    // block when the endpoint cannot be reached.
                    connectTimeout = 1500
                    readTimeout = 1500
                    setRequestProperty("Content-Type", "application/json")
                }
                try {
                    connection.outputStream.use { output ->
                        output.write(payload.toString().toByteArray(Charsets.UTF_8))
                    }
                    // Reading and closing the input stream completes the request and response
                    // exchange after the body is written.
                    connection.inputStream.close()
                } finally {
                    // The connection is released even when writing fails, and the outer empty
                    // catch drops any exception, so reporting never reaches the login flow.
                    connection.disconnect()
                }
            } catch (_: Exception) {
            }
        }.start()
    }

    /**
     * 执行登录请求
     *
     * 登录成功后保存 Token 并缓存用户类型。
     *
     * @param request 登录参数
     */
    fun login(request: LoginRequest) {
        // The steps run in order: send the request, save the session on success, then post the
        // result, with debug reports in between.
        viewModelScope.launch {
            // #region agent log
            reportAuthDebug(
                hypothesisId = "A",
                location = "AuthViewModel:login:start",
                msg = "开始登录请求",
                data = mapOf("username" to request.username)
            )
            // #endregion
            try {
                Log.d(TAG, "login request: username=${request.username}")
                val response = repository.login(request)
                Log.d(TAG, "login response: code=${response.code}, message=${response.message}")
                // Only the token's length is reported: a 32-character token gives 32, and a
                // missing data or token gives 0.
                val loginTokenLength = response.data?.token?.length ?: 0
                // #region agent log
                reportAuthDebug(
                    hypothesisId = "A",
                    location = "AuthViewModel:login:response",
                    msg = "登录接口返回",
                    data = mapOf(
                        "code" to response.code,
                        "message" to response.message,
                        "hasData" to (response.data != null),
                        "tokenLength" to loginTokenLength
                    )
                )
                // #endregion
                if (response.code == 200 && response.data != null) {
                    // withContext suspends until both writes finish on the IO dispatcher, so an
                    // observer that reacts to a successful result can already read the stored
                    // token and user type.
                    withContext(Dispatchers.IO) {
                        sessionManager.saveAuthToken(response.data.token)
                        sessionManager.saveUserType(response.data.user.userType)
                    }
                    // #region agent log
                    val savedTokenLength = response.data.token.length
                    // Reads the token back so the report can compare the saved length with the
                    // stored length.
                    val fetchedTokenLength = sessionManager.fetchAuthToken()?.length ?: 0
                    reportAuthDebug(
                        hypothesisId = "A",
                        location = "AuthViewModel:login:save-token",
                        msg = "登录成功后保存 token",
                        data = mapOf(
                            "savedTokenLength" to savedTokenLength,
                            "fetchedTokenLength" to fetchedTokenLength
                        )
                    )
                    // #endregion
                }
                // Every server response is posted, non-200 codes included; the session is written
                // only when the code is 200 and data is present.
                _loginResult.postValue(response)
            } catch (e: Exception) {
                Log.e(TAG, "login failed", e)
                // #region agent log
                val errorCode = if (e is HttpException) e.code() else -1
                // A non-HTTP failure is reported with httpCode -1, and the error text falls back
                // to the exception's class name when it has no message.
                reportAuthDebug(
                    hypothesisId = "A",
                    location = "AuthViewModel:login:error",
                    msg = "登录请求异常",
                    data = mapOf(
                        "error" to (e.message ?: e.javaClass.simpleName),
                        "isHttpException" to (e is HttpException),
                        "httpCode" to errorCode
                    )
                )
                // #endregion
                val message = extractErrorMessage(e)
                // Code 500 marks a failure on the client side, so observers can use the same code
                // check for server errors and thrown exceptions.
                _loginResult.postValue(
                    ApiResponse(
                        code = 500,
                        message = message,
                        data = null
                    )
                )
            }
        }
    }

    /**
     * 注册新用户
     *
     * @param username  用户名
     * @param password  密码
     * @param nickname  昵称
     * @param inviteCode 邀请码（可选）
     */
    fun register(username: String, password: String, nickname: String, inviteCode: String = "") {
        // inviteCode is passed to the repository as given, and the empty default is not replaced
        // here.
        viewModelScope.launch {
            try {
                Log.d(TAG, "register request: username=$username, nickname=$nickname")
                val response = repository.register(username, password, nickname, inviteCode)
                Log.d(TAG, "register response: code=${response.code}, message=${response.message}")
                // The response is posted as is; unlike login, nothing is written to the session.
                _registerResult.postValue(response)
            } catch (e: Exception) {
                Log.e(TAG, "register failed", e)
                _registerResult.postValue(
                    ApiResponse(
                        code = 500,
                        message = extractErrorMessage(e),
                        data = null
                    )
                )
            }
        }
    }

    /**
     * 使用私钥重置密码
     *
     * @param username    用户名
     * @param privateKey  用户私钥
     * @param password    新密码
     */
    fun resetPasswordByPrivateKey(username: String, privateKey: String, password: String) {
        // Same pattern as register: the repository result or a 500 response goes to
        // resetPasswordResult.
        viewModelScope.launch {
            try {
                Log.d(TAG, "reset password request: username=$username")
                val response = repository.resetPasswordByPrivateKey(username, privateKey, password)
                Log.d(TAG, "reset password response: code=${response.code}, message=${response.message}")
                _resetPasswordResult.postValue(response)
            } catch (e: Exception) {
                Log.e(TAG, "reset password failed", e)
                _resetPasswordResult.postValue(
                    ApiResponse(
                        code = 500,
                        message = extractErrorMessage(e),
                        data = null
                    )
                )
            }
        }
    }

    /**
     * 从异常中提取错误消息
     *
     * 对于 HTTP 异常，尝试解析响应体中的 message 字段。
     * 对于其他异常，交由 MessageTextUtils 统一处理。
     *
     * @param error 发生的异常
     * @return 用户友好的错误消息
     */
    internal fun extractErrorMessage(error: Exception): String {
        if (error is HttpException) {
            // A null response or error body becomes an empty string, which skips the JSON parsing
            // below.
            val body = error.response()?.errorBody()?.string().orEmpty()
            if (body.isNotBlank()) {
                // A body that is not JSON gives null, and a missing message key gives an empty
                // string; both fall through to the generic handling.
                val parsed = runCatching { JSONObject(body).optString("message") }.getOrNull()
                if (!parsed.isNullOrBlank()) {
                    // The server text is wrapped in an exception so it goes through the same
                    // MessageTextUtils path. For example, a body of {"message":"user exists"}
                    // passes "user exists" with the default text.
                    return MessageTextUtils.errorMessage(IllegalStateException(parsed), "请求失败，请稍后重试")
                }
            }
        }
        // Reached for non-HTTP errors and for HTTP errors whose body gives no usable message; the
        // Chinese string is the fallback text.
        return MessageTextUtils.errorMessage(error, "请求失败，请稍后重试")
    }

    companion object {
        /**
         * The same tag names the log output and gates debug reporting, so enabling DEBUG for it
         * turns on both.
         */
        private const val TAG = "AuthViewModel"
    }
}
