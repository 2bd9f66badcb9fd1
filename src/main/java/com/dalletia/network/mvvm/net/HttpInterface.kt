/*
 * Builds a Retrofit instance with Gson conversion and the caller's call adapter factory. Its
 * OkHttp client adds the given query parameters and headers to every request it sends.
 */
package com.dalletia.network.mvvm.net

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 按请求的公共头和查询参数建 Retrofit
 */
object HttpInterface {

    private const val TIME_OUT = 15L

    @JvmStatic
    fun doRequest(
        headers: MutableMap<String, String>,
        querys: MutableMap<String, String>,
        baseUrl: String,
        builder: OkHttpClient.Builder?,
        callAdapterFactory: CallAdapter.Factory
    ): Retrofit {
        // The 15-second timeouts override any set on a builder the caller supplies.
        val clientBuilder = (builder ?: OkHttpClient.Builder())
            .connectTimeout(TIME_OUT, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, java.util.concurrent.TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
                // The maps are read on each request rather than copied here, so entries changed
                // later apply to later requests.
                val url = request.url().newBuilder()
                querys.forEach { (name, value) -> url.addQueryParameter(name, value) }
                val newRequest = request.newBuilder().url(url.build())
                // header() replaces any header of the same name that is already on the request.
                headers.forEach { (name, value) -> newRequest.header(name, value) }
                chain.proceed(newRequest.build())
            }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(clientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(callAdapterFactory)
            .build()
    }
}
