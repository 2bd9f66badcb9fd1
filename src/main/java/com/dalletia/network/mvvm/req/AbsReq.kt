/*
 * Base class for building a Retrofit service of type H against baseUrl. The init block finds the
 * service interface from the subclass's generic supertype. init and download build a Retrofit
 * instance through HttpInterface.doRequest, passing the header and query maps as they stand at
 * that call. The remaining methods fill those maps or turn getParams into a multipart or JSON
 * body.
 */
package com.dalletia.network.mvvm.req

import com.dalletia.network.mvvm.interceptor.DownloadProgressInterceptor
import com.dalletia.network.mvvm.net.HttpInterface
import com.dalletia.network.mvvm.net.ProgressListener
import com.dalletia.network.mvvm.utils.ReflectUtils
import com.dalletia.network.mvvm.utils.Utils
import com.google.gson.Gson

import java.lang.reflect.ParameterizedType

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.CallAdapter
import retrofit2.Retrofit

abstract class AbsReq<H>(var baseUrl: String) {

    val headers = mutableMapOf<String, String>()
    val querys = mutableMapOf<String, String>()


    lateinit var service: Class<H>


    /**
     * Walks up the class chain to the first superclass declared with type arguments and takes its
     * first argument as the service. If none is found, service stays unset and init() throws
     * UninitializedPropertyAccessException. If the argument is itself generic, the cast throws
     * ClassCastException.
     */
    init {
        var clazz: Class<*>? = javaClass
        while (clazz != null && clazz.genericSuperclass !is ParameterizedType) {
            clazz = clazz.superclass
        }
        if (clazz != null && clazz.genericSuperclass is ParameterizedType) {
            val parameterizedType = clazz.genericSuperclass as ParameterizedType
            val actualTypeArguments = parameterizedType.actualTypeArguments
            if (actualTypeArguments.isNotEmpty()) {
                val actualTypeArgument = parameterizedType.actualTypeArguments[0]
                service = actualTypeArgument as Class<H>
            }
        }
    }

    fun init(): H {
        return init(null)
    }

    fun init(builder: OkHttpClient.Builder?): H {
        val retrofit: Retrofit = getRetrofit(builder)
        return retrofit.create(service)
    }


    fun download(progressListener: ProgressListener?): H {
        // Uses a new builder, so only the progress interceptor is added to the defaults.
        return init(OkHttpClient.Builder().addNetworkInterceptor(DownloadProgressInterceptor(progressListener)))
    }

    /**
     * Only adds the interceptor and returns the same builder. The caller still passes it to init.
     */
    fun download(builder: OkHttpClient.Builder, progressListener: ProgressListener): OkHttpClient.Builder {
        return builder.addNetworkInterceptor(DownloadProgressInterceptor(progressListener))
    }

    fun getRetrofit(): Retrofit {
        return getRetrofit(null)
    }

    fun getRetrofit(builder: OkHttpClient.Builder?): Retrofit {
        return HttpInterface.doRequest(headers, querys, baseUrl, builder, getCallAdapterFactory())
    }

    abstract fun getCallAdapterFactory(): CallAdapter.Factory

    /**
     * Open, so subclasses can supply their own parameter map.
     */
    open fun getParams(): MutableMap<String, String> {
        return ReflectUtils.progressData(null, this, AbsReq::class.java)
    }


    fun getRequestBody(): RequestBody {
        val multiBuilder = MultipartBody.Builder()
        val fieldSrc = getParams()
        // MultipartBody.Builder.build throws IllegalStateException when there are no parts, so an
        // empty map gets one part with an empty name and value.
        if (fieldSrc.isEmpty()) {
            fieldSrc[""] = ""
        }
        // Each entry becomes one form-data part typed as application/json. For example, id=7 gives
        // a part named id with body 7.
        for (ent in fieldSrc) {
            multiBuilder.addPart(Headers.of("Content-Disposition", "form-data;name=\"${ent.key}\""),
                    RequestBody.create(MediaType.parse("application/json"), ent.value))
        }
        return multiBuilder.setType(MultipartBody.FORM).build()
    }

    fun getJSONBody(): RequestBody {

        // Gson writes the map as a JSON object, so id=7 becomes {"id":"7"}.
        return RequestBody.create(MediaType.parse("application/json"), Gson().toJson(getParams()))
    }
    @Suppress("UNCHECKED_CAST")
    @Throws(Throwable::class)
    fun <T : AbsReq<*>> addHeaders(headers: Map<String, String>?): T {
        headers?.forEach { t: String, u: String ->
            Utils.checkNameAndValue(t, u)
            this.headers[t] = u
        }
        return this as T
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(Throwable::class)
    fun <T : AbsReq<*>> addHeader(name: String?, value: String?): T {
        Utils.checkNameAndValue(name, value)
        // A null name or value is not stored.
        if (name != null && value != null) {
            this.headers[name] = value
        }
        return this as T
    }


    @Suppress("UNCHECKED_CAST")
    fun <T : AbsReq<*>> addQuery(name: String, value: String?): T {
        // A null value is skipped, so the query parameter is left out and not sent empty.
        if (value != null) {
            this.querys[name] = value
        }
        return this as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : AbsReq<*>> addQueryMap(queryMap: Map<String, String>?): T {
        if (null != queryMap) {
            queryMap.forEach { t, u ->
                this.querys[t] = u
            }
        }
        return this as T
    }
}
