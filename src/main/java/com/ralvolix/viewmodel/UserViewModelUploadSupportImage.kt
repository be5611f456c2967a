/*
 * Uploads image bytes for the given id as a multipart "file" part. The part is sent through
 * executeSupportRequest, which supplies the token passed to the API call. Both success and failure
 * are posted to _supportMessageSendResult.
 */
package com.ralvolix.viewmodel

import com.ralvolix.model.ApiResponse
import com.ralvolix.utils.MessageTextUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

internal suspend fun UserViewModel.uploadSupportImage(
    bytes: ByteArray,
    mimeType: String,
    fileName: String,
    id: String
) {
    try {
        // There is no fallback here, so a blank or invalid mimeType gives a null media type.
        val body = bytes.toRequestBody(mimeType.toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("file", fileName, body)
        val response = executeSupportRequest { token ->
            apiService.uploadSupportImage(id, token, part)
        }
        _supportMessageSendResult.postValue(response)
    } catch (e: Exception) {
        // An HTTP error keeps its status code and the parsed server message. Any other exception
        // reports 500 with a default text.
        val code = when (e) {
            is HttpException -> e.code()
            else -> 500
        }
        val message = when (e) {
            is HttpException -> parseApiErrorMessage(e)
            else -> MessageTextUtils.errorMessage(e, "图片上传失败")
        }
        _supportMessageSendResult.postValue(
            ApiResponse(code = code, message = message, data = null)
        )
    }
}
