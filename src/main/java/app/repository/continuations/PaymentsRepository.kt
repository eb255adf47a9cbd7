/*
 * ApiInterface holder used by the order details, payment methods and user profile extensions.
 */
package app.repository.continuations

import app.id664878.android.network.ApiInterface
import app.repository.RequestExecutor

class PaymentsRepository(val api: ApiInterface) : RequestExecutor()
