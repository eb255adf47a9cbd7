/*
 * ApiInterface holder whose apiInterface property forgotPasswordCoroutine calls.
 */
package app.repository.continuations

import app.id664878.android.network.ApiInterface
import app.repository.RequestExecutor

class ForgotPasswordRepository(val apiInterface: ApiInterface) : RequestExecutor()
