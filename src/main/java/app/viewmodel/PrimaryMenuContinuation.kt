/*
 * Loads menu data with MenuDataCall, passing true as the last argument, and posts the result to
 * primaryMenuResult.
 */
package app.viewmodel

import app.repository.RequestExecutor
import app.repository.continuations.MenuDataCall

suspend fun MenuViewModel.primaryMenuContinuation(endPoint: String, languageCode: String) {
    primaryMenuResult.postValue(
        RequestExecutor.execute(MenuDataCall(repository, endPoint, languageCode, true))
    )
}
