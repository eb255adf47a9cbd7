/*
 * An ApiInterface holder extending RequestExecutor, with no members of its own.
 */
package app.repository.continuations

import app.id664878.android.network.ApiInterface
import app.repository.RequestExecutor

class ApiHolderRepositoryTwo(val apiInterface: ApiInterface) : RequestExecutor()
