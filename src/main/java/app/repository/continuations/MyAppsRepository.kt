/*
 * Holds an ApiInterface and inherits RequestExecutor's headers and execute.
 */
package app.repository.continuations

import app.id664878.android.network.ApiInterface
import app.repository.RequestExecutor

class MyAppsRepository(val api: ApiInterface) : RequestExecutor()
