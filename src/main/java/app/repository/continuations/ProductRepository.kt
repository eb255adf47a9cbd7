/*
 * Holds the API from which ProductListPager and CreateOrderCall read their calls and headers.
 */
package app.repository.continuations

import app.id664878.android.network.ApiInterface
import app.repository.RequestExecutor

class ProductRepository(val api: ApiInterface) : RequestExecutor()
