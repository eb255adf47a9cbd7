/*
 * Holds the ApiInterface that related-post requests call; everything else comes from
 * RequestExecutor.
 */
package repositories

import app.id664878.android.network.ApiInterface
import app.repository.RequestExecutor

class RelatedPostRepository(val api: ApiInterface) : RequestExecutor()
