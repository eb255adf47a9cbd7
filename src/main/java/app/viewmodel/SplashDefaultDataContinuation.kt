/*
 * Runs SplashDefaultDataCall for the given endpoint and posts the result to defaultDataResult,
 * whether it succeeded or not.
 */
package app.viewmodel

import app.repository.RequestExecutor
import app.repository.continuations.SplashDefaultDataCall

suspend fun SplashViewModel.splashDefaultDataContinuation(endpoint: String) {
    defaultDataResult.postValue(
        RequestExecutor.execute(
            SplashDefaultDataCall(
                repository,
                endpoint
            )))
}
