package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.id664878.android.network.models.customApi.pages.CustomPageList
import app.id664878.android.network.models.pagesData.PagesData
import app.result.ApiResult
import app.paging.ProductListPager
import app.repository.continuations.ProductRepository
import app.listeners.ProductListener

class ProductListFilterViewModel(val repository: ProductRepository) :
    ViewModel() {
    /**
     * Must be set before the first paging source is built, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: ProductListener

    init {
        // created without being kept
        MutableLiveData<Any>()
    }

    val customPages = MutableLiveData<ApiResult<CustomPageList>>()
    val pagesData = MutableLiveData<ApiResult<PagesData>>()

    /**
     * The pager factory reads keyword, filters and extras each time it builds a source, so changes
     * only reach sources built afterwards.
     */
    var keyword: String = ""
    val filters = HashMap<String, Any>()
    var extras = HashMap<String, Any>()


    // paged product flow, cached in the view model scope
    val uiState =
        n4.l_2.a(
            n4.b1_2(
                pagingSourceFactory = { ProductListPager(repository, keyword, filters, listener,extras) },
                config = n4.z1_2()
            ).f, viewModelScope
        )



}
