/*
 * ApiInterface holder whose apiInterface property updateBillingDetailsCoroutine calls.
 */
package app.repository.continuations

import app.id664878.android.network.ApiInterface
import app.repository.RequestExecutor

class BillingRepository(val apiInterface: ApiInterface) : RequestExecutor()
