/*
 * Runs SplashInitDataCall for the endpoint and posts its result, of any kind, to initDataResult.
 */
package app.viewmodel

import app.repository.RequestExecutor
import app.repository.continuations.SplashInitDataCall

suspend fun SplashViewModel.splashInitDataContinuation(endpoint: String) {
    initDataResult.postValue(RequestExecutor.execute(SplashInitDataCall(repository, endpoint)))
}
