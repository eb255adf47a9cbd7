/*
 * Holds the API, an optional database and an optional session for MenuDataCall; a null session
 * means every fetch goes online.
 */
package app.repository.continuations

import app.id664878.android.base.AppDatabase
import app.repository.RequestExecutor
import app.id664878.android.network.ApiInterface
import network.Session

class MenuRepository(
    val api: ApiInterface,
    val database: AppDatabase?,
    val session: Session?
) : RequestExecutor()
