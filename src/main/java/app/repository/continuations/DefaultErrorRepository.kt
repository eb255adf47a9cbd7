/*
 * Holds an ApiInterface together with RequestExecutor's headers and call handling.
 */
package app.repository.continuations

import app.id664878.android.network.ApiInterface
import app.repository.RequestExecutor

class DefaultErrorRepository(val api: ApiInterface) : RequestExecutor()
