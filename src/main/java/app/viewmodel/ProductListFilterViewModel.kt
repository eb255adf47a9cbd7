/*
 * Exposes products from ProductListPager as a paged flow, twenty per page, cached in
 * viewModelScope; each new paging source reads keyword, filters, listener and extras as they stand
 * when it is created.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.id664878.android.network.models.customApi.pages.CustomPageList
import app.id664878.android.network.models.pagesData.PagesData
import app.result.ApiResult
import app.paging.ProductListPager
import app.repository.continuations.ProductRepository
import app.listeners.ProductListener

class ProductListFilterViewModel(val repository: ProductRepository) :
    ViewModel() {
    /**
     * Must be set before uiState is collected, since the source factory reads it and a lateinit
     * read before assignment throws.
     */
    lateinit var listener: ProductListener

    val customPages = MutableLiveData<ApiResult<CustomPageList>>()
    val pagesData = MutableLiveData<ApiResult<PagesData>>()

    var keyword: String = ""
    val filters = HashMap<String, Any>()
    var extras = HashMap<String, Any>()


    // paged product flow, cached in the view model scope
    val uiState =
        Pager(
                pagingSourceFactory = { ProductListPager(repository, keyword, filters, listener,extras) },
                config = PagingConfig(pageSize = 20)
            ).flow.cachedIn(viewModelScope)



}
