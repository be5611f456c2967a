/*
 * Sends avatar image bytes as a multipart "file" part and publishes the outcome with postValue.
 * Every response goes to _avatarUpdateResult. Any exception becomes a code-500 response carrying
 * an error message.
 */
package com.ralvolix.viewmodel

import com.ralvolix.model.ApiResponse
import com.ralvolix.utils.MessageTextUtils
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun UserViewModel.uploadAvatar(
    bytes: ByteArray,
    mimeType: String,
    fileName: String
) {
    try {
        // A blank mimeType falls back to image/png. A type that cannot be parsed yields a null
        // media type.
        val body = bytes.toRequestBody((mimeType.ifBlank { "image/png" }).toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData("file", fileName, body)
        val response = apiService.uploadAvatar(filePart)
        _avatarUpdateResult.postValue(response)
        // The profile is replaced only on code 200 with non-null data, so failed uploads leave it
        // unchanged.
        if (response.code == 200 && response.data != null) {
            _userProfile.postValue(ApiResponse(response.code, response.message, response.data))
        }
    } catch (e: Exception) {
        _avatarUpdateResult.postValue(
            ApiResponse(
                code = 500,
                message = MessageTextUtils.errorMessage(e, "请求失败，请稍后重试"),
                data = null
            )
        )
    }
}
