/*
 * Rewrites each request onto the hosts that ApiEndpointManager.requestOrder returns and tries them
 * in turn. The first non-5xx response marks its host as successful and is returned. A 5xx response
 * or an IOException moves on to the next host while the device stays online. When the device is
 * offline, only the first host is tried.
 */
package com.ralvolix.di

import com.ralvolix.utils.ApiEndpointManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApiEndpointInterceptor(
    private val endpointManager: ApiEndpointManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val network = endpointManager.requestOrder()
        val request = chain.request()

        // 只有确认设备本身离线时才跳过重试；慢网抖动或后端线路失败都要继续尝试备用出口。
        if (!endpointManager.isDeviceNetworkAvailable()) {
            return chain.proceed(request.withEndpoint(network.first()))
        }

        var lastResponse: Response? = null
        var lastException: IOException? = null

        network.forEachIndexed { index, endpoint ->
            val endpointRequest = request.withEndpoint(endpoint)
            try {
                val response = chain.proceed(endpointRequest)
                // A 5xx from any host except the last is closed and skipped. On the last host it
                // falls through and is kept, so with three hosts answering 503, 503 and 503, the
                // third 503 is returned.
                if (response.code in 500..599 && index < network.lastIndex && endpointManager.isDeviceNetworkAvailable()) {
                    response.close()
                    return@forEachIndexed
                }

                // 只有拿到非 5xx 响应才回写成功标记；5xx 响应先保留，继续尝试后续线路。
                if (response.code !in 500..599) {
                    endpointManager.markSuccess(endpoint)
                    return response
                }
                lastResponse = response
            } catch (ioException: IOException) {
                lastException = ioException
                // 单条线路失败不标记线路状态；设备断网时直接抛出。
                if (!endpointManager.isDeviceNetworkAvailable()) {
                    throw ioException
                }
            }
        }

        // A kept 5xx response wins over any caught exception. With neither, a generic IOException
        // is thrown.
        return lastResponse ?: throw (lastException ?: IOException("接口暂时无法连接"))
    }

    private fun Request.withEndpoint(endpoint: ApiEndpointManager.Endpoint): Request {
        // Only the scheme, host and port change, so the path, query, method and headers of the
        // original request carry over.
        val url = url.newBuilder()
            .scheme("https")
            .host(endpoint.host)
            .port(443)
            .build()
        return newBuilder()
            .url(url)
            .build()
    }
}
