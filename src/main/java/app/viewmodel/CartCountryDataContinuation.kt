package app.viewmodel

import app.repository.continuations.*
import app.repository.executeRequest

/**
 * Suspends until the country request for countryCode finishes, then hands the result to
 * countries.i.
 */
suspend fun CartViewModel.cartCountryDataContinuation(
    countryCode: String,
) = countries.i(executeRequest(getCountryDataRequest(repository,countryCode)))
