package app.repository.continuations

class DefaultAppSettingsCall(
    private val repository: DefaultErrorRepository,
    private val settingsKey: String
) {
    /**
     * Requests the same app settings as the splash call, through another repository.
     */
    suspend operator fun invoke(): Any? {
        return repository.api.getAppSettings(settingsKey, repository.headers())
    }
}
