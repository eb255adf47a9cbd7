/*
 * Sends the same getAppSettings request as DefaultAppSettingsCall, but takes its API and headers
 * from a SplashRepository.
 */
package app.repository.continuations

import app.id664878.android.network.models.settings.SettingsData

class SplashAppSettingsCall(
    private val repository: SplashRepository,
    private val key: String
) : suspend () -> SettingsData {
    override suspend fun invoke(): SettingsData {
        return repository.api.getAppSettings(key, repository.headers())
    }
}
