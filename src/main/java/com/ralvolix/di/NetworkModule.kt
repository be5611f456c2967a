/*
 * Hilt module that builds the singleton network stack. The auth interceptor and the host-failover
 * interceptor feed one OkHttpClient, which backs a Gson-converting Retrofit instance, and
 * ApiService is created from that instance. Because the endpoint interceptor is added before the
 * auth interceptor, each host retry passes through auth again and carries the current token.
 */
package com.ralvolix.di

import com.ralvolix.api.ApiService
import com.ralvolix.config.AppConfig
import com.ralvolix.utils.ApiEndpointManager
import com.ralvolix.utils.SessionManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    @Provides
    @Singleton
    fun provideAuthInterceptor(sessionManager: SessionManager): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            // The token is read on every request, so a login or logout takes effect on the next
            // call.
            val token = sessionManager.fetchAuthToken()
            val builder = request.newBuilder()
                .addHeader("Accept", "application/json")

            if (token != null) {
                builder.header("Authorization", "Bearer $token")
            }

            val response = chain.proceed(builder.build())
            // The path is read from the request as it arrived, and host rewriting does not change
            // it. A 401 on these paths never reports session expiry.
            val isAuthEndpoint = request.url.encodedPath in setOf("/api/login", "/api/register", "/api/password/reset-by-private-key", "/api/support/anonymous-session", "/api/avatar-assets")
            // 非登录类接口返回 401 时通知会话过期。
            if (!token.isNullOrBlank() && !isAuthEndpoint && response.code == 401) {
                sessionManager.notifySessionExpired(token)
            }
            response
        }
    }

    @Provides
    @Singleton
    fun provideApiEndpointInterceptor(
        endpointManager: ApiEndpointManager
    ): ApiEndpointInterceptor = ApiEndpointInterceptor(endpointManager)

    @Provides
    @Singleton
    fun provideOkHttpClient(
        authInterceptor: Interceptor,
        apiEndpointInterceptor: ApiEndpointInterceptor
    ): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // With level NONE the logging interceptor stays in the chain but writes nothing.
            level = HttpLoggingInterceptor.Level.NONE
        }

        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(35, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .proxy(java.net.Proxy.NO_PROXY)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(apiEndpointInterceptor)
            .addInterceptor(authInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            // 这里使用一个基础地址，实际请求时由拦截器替换真实线路
            .baseUrl(AppConfig.API_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }
}
