/*
 * Same as the primary menu load but passes false to MenuDataCall and posts to secondaryMenuResult.
 */
package app.viewmodel

import app.repository.RequestExecutor
import app.repository.continuations.MenuDataCall

suspend fun MenuViewModel.secondaryMenuContinuation(endPoint: String, languageCode: String) {
    secondaryMenuResult.postValue(
        RequestExecutor.execute(MenuDataCall(repository, endPoint, languageCode, false))

    )
}
