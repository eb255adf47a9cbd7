package app.repository

import app.result.ApiResult
import com.google.gson.Gson
import okhttp3.Credentials
import retrofit2.HttpException
import java.io.IOException

/**
 * Runs API calls (the companion's [execute]) and is the base class of the repositories, which
 * build each request's headers with it.
 */
open class RequestExecutor {
    fun headers(): Map<String, String> = hashMapOf("Accept" to "application/json")

    /** The default headers with [value] (a user id, token or locale) as the bearer credential. */
    fun headers(value: String): Map<String, String> = headers() + ("Authorization" to "Bearer $value")

    fun buildHeaders(): Map<String, String> = headers()

    companion object {
        private val gson = Gson()

        /** The default headers with basic credentials made of [key] and [value]. */
        fun headersOf(key: String, value: String): Map<String, String> =
            RequestExecutor().headers() + ("Authorization" to Credentials.basic(key, value))

        /**
         * Runs [call]: its value as ApiSuccess; an IOException as an offline ApiError; an HTTP
         * error as an ApiError with its status code and parsed error body.
         */
        suspend fun <T> execute(call: suspend () -> T): ApiResult<T> = try {
            ApiResult.ApiSuccess(call())
        } catch (e: HttpException) {
            val body = e.response()?.errorBody()?.string()
            ApiResult.ApiError(e.code(), runCatching { gson.fromJson(body, ApiResult.ErrorBody::class.java) }.getOrNull())
        } catch (e: IOException) {
            ApiResult.ApiError(isOffline = true)
        }
    }
}
