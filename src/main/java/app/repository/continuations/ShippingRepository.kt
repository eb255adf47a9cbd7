/*
 * Exposes the API as apiInterface for the shipping call objects, which also use its headers.
 */
package app.repository.continuations

import app.repository.RequestExecutor
import app.id664878.android.network.ApiInterface

class ShippingRepository(
    val apiInterface: ApiInterface
) : RequestExecutor()
