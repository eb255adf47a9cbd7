/*
 * Fetches country data for a country code and posts the ApiResult into countries.
 */
package app.viewmodel

import app.repository.continuations.*
import app.repository.RequestExecutor

suspend fun CartViewModel.cartCountryDataContinuation(
    countryCode: String,
) = countries.postValue(RequestExecutor.execute(getCountryDataRequest(repository,countryCode)))
