package app.result

/** The outcome of one API call, as RequestExecutor classifies it. */
sealed class ApiResult<out T> {
    data class ApiSuccess<out T>(val data: T) : ApiResult<T>()

    /**
     * A failed call: [isOffline] when no answer came (an IOException), else the HTTP [code] and
     * the error body the server sent, parsed where it has the API's error shape.
     */
    data class ApiError(
        val code: Int? = null,
        val errorBody: ErrorBody? = null,
        val isOffline: Boolean = false
    ) : ApiResult<Nothing>() {
        fun isUnauthorized(): Boolean = code == 401 || code == 403

        fun isSessionExpired(): Boolean = isUnauthorized()

        fun isRetryable(): Boolean = isOffline || (code ?: 0) >= 500
    }

    /** The API's error answer: {"code": "...", "message": "...", "data": {"status": 409}}. */
    data class ErrorBody(val code: String?, val message: String?, val data: ErrorData?)

    data class ErrorData(val status: Int?)
}
