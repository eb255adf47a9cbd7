package app.repository.continuations

class SplashAppSettingsCall(
    private val repository: SplashRepository,
    private val key: String
) {
    /**
     * Loads app settings by key during splash, with default headers.
     */
    suspend operator fun invoke(): Any? {
        return repository.api.getAppSettings(key, repository.headers())
    }
}
