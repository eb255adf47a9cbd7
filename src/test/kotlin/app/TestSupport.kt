package app

import android.os.Looper
import androidx.lifecycle.LiveData
import app.result.ApiResult
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (where viewModelScope resumes) until [done] holds, for up to 10 s. */
fun awaitUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun <T> LiveData<T>.await(): T {
    awaitUntil { value != null }
    return value!!
}

fun <T> ApiResult<T>.data(): T = (this as? ApiResult.ApiSuccess<T> ?: throw AssertionError("not a success: $this")).data
