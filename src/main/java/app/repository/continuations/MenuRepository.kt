package app.repository.continuations

import app.id664878.android.base.AppDatabase
import base.RequestExecutor
import network.ApiService
import network.Session

/**
 * Database and session may be null; menu calls then skip caching or assume online.
 */
class MenuRepository(
    val api: ApiService,
    val database: AppDatabase?,
    val session: Session?
) : RequestExecutor()
