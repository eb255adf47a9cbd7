/*
 * Runs SplashAppSettingsCall for the endpoint and posts its result, of any kind, to
 * settingsResult.
 */
package app.viewmodel

import app.repository.RequestExecutor
import app.repository.continuations.SplashAppSettingsCall

suspend fun SplashViewModel.splashSettingsContinuation(endpoint: String) {
    settingsResult.postValue(RequestExecutor.execute(SplashAppSettingsCall(repository, endpoint)))
}
