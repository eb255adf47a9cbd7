/*
 * Holds an ApiInterface and inherits its request helpers from RequestExecutor.
 */
package app.repository.continuations

import app.id664878.android.network.ApiInterface
import app.repository.RequestExecutor

class ApiHolderRepository(val apiInterface: ApiInterface) : RequestExecutor()
