package app.repository.continuations

import base.RequestExecutor
import network.ApiService

/**
 * Holds only the API client; shipping calls supply keys and tokens per request.
 */
class ShippingRepository(
    val apiInterface: ApiService
) : RequestExecutor()
