/*
 * Holds one shared OkHttp client and helpers for calling a server and downloading files. The
 * client's interceptor Blowfish-decrypts every response body unless the request sets needEncrypt
 * to n. post and postJsonWithFiles send Blowfish-encrypted JSON in a data field and get decrypted
 * text back. fetchHeaders and both download helpers set that header to receive raw bytes. post,
 * fetchHeaders and postJsonWithFiles block the calling thread; the download helpers run on the IO
 * dispatcher through flowOn.
 */
package com.bramerel.app.core.http

import android.util.Log
import cm.lib.utils.UtilsEncrypt
import cm.lib.utils.UtilsLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.File
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

/**
 * Both limits are 12 seconds: one for connecting, one for each socket read.
 */
const val CONNECT_TIMEOUT_MS = 12000L
const val READ_TIMEOUT_MS = 12000L

private val httpClient: OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
    .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
    // Responses are Blowfish-decrypted unless the request sets needEncrypt to "n"
    .addInterceptor(Interceptor { chain ->
        val request = chain.request()
        val response = chain.proceed(request)
        if (request.header("needEncrypt") != "n") {
            val body = response.body
            // bytes() consumes the original body, so a new body must replace it. A null decryption
            // result becomes an empty body with the original content type. Error responses are
            // decrypted too.
            val decrypted = UtilsEncrypt.decryptByBlowFish(body?.bytes(), null)
            val newBody = (decrypted ?: ByteArray(0)).toResponseBody(body?.contentType())
            response.newBuilder().body(newBody).build()
        } else {
            response
        }
    })
    .build()

/**
 * Every helper below goes through this single instance, sharing its connection pool, timeouts and
 * interceptor.
 */
val client: OkHttpClient
    get() = httpClient

fun post(url: String, json: String): String? {
    val formBody = FormBody.Builder()
        .add(
            "data",
            String(
                UtilsEncrypt.encryptByBlowFish(json.toByteArray(), null)
            )
        )
        .build()

    val request = Request.Builder()
        .url(url)
        .post(formBody)
        .build()

    // Returns null both on a non-2xx status such as 404 and on any exception, so callers cannot
    // tell them apart.
    return try {
        val response = client.newCall(request).execute()
        if (response.isSuccessful) {
            response.body?.string()
        } else {
            null
        }
    } catch (_: Exception) {
        null
    }
}

fun fetchHeaders(url: String): Map<String, List<String>>? {
    return try {
        val request = Request.Builder()
            .url(url)
            .header("needEncrypt", "n")
            .head()
            .build()

        val response = client.newCall(request).execute()
        // Headers come back for any status code, including errors; null comes only from an
        // exception.
        response.headers.toMultimap()
    } catch (e: Exception) {
        Log.d("aaaa", "head: $e")
        null
    }
}

fun downloadFile(url: String): Flow<ResponseBody?> = flow {
    val request = Request.Builder()
        .url(url)
        .header("needEncrypt", "n")
        .get()
        .build()

    try {
        val response = client.newCall(request).execute()
        // Emits exactly one value. The body is passed on unread, so the collector must read and
        // close it.
        emit(if (response.isSuccessful) response.body else null)
    } catch (e: Exception) {
        emit(null)
    }
}.flowOn(Dispatchers.IO)

fun downloadBytes(url: String): Flow<ByteArray?> = flow {
    val request = Request.Builder()
        .url(url)
        .header("needEncrypt", "n")
        .get()
        .build()

    try {
        val response = client.newCall(request).execute()
        emit(
            if (response.isSuccessful) {
                // Reads the whole body into memory, so a large file costs its full size in RAM.
                response.body?.bytes()
            } else {
                null
            }
        )
    } catch (e: Exception) {
        emit(null)
    }
}.flowOn(Dispatchers.IO)

fun postJsonWithFiles(
    url: String,
    json: String,
    paths: List<String>
): String? {
    val requestBody = MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart(
            "data",
            String(
                UtilsEncrypt.encryptByBlowFish(json.toByteArray(), null)
            )
        )
        .also { builder ->
            for (filePath in paths) {
                val file = File(filePath)
                // Each path adds one picture part named after the file. An extension with no known
                // type gives a part with no media type, and an empty list sends only the data
                // part.
                builder.addFormDataPart(
                    "picture",
                    file.name,
                    file.asRequestBody(
                        HttpURLConnection.guessContentTypeFromName(file.name)?.toMediaTypeOrNull()
                    )
                )
            }
        }
        .build()

    val request = Request.Builder()
        .url(url)
        .post(requestBody)
        .build()

    return try {
        val response = client.newCall(request).execute()
        // Unlike post, the body is returned whatever the status code, so an error response also
        // comes back as a string.
        val result = response.body?.string()
        Log.d("aaaa", "postJsonWithFile: ${response.code}  $result")
        result
    } catch (e: Exception) {
        UtilsLog.logD("aaaa", e.message)
        null
    }
}
