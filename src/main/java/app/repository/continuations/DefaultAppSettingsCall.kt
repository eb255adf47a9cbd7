/*
 * Wraps the app-settings request as a suspending function object; each invoke sends the stored
 * settings key along with the repository's current headers.
 */
package app.repository.continuations

import app.id664878.android.network.models.settings.SettingsData

class DefaultAppSettingsCall(
    private val repository: DefaultErrorRepository,
    private val settingsKey: String
) : suspend () -> SettingsData {
    override suspend fun invoke(): SettingsData {
        return repository.api.getAppSettings(settingsKey, repository.headers())
    }
}
