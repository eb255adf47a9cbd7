/*
 * Exposes forms from FormDataSource as a paged flow, twenty per page, cached in viewModelScope so
 * later collectors reuse loaded pages.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.repository.continuations.FormRepository
import app.paging.FormDataSource

class FormViewModel(val repository: FormRepository) :
    ViewModel() {
    val searchText: String = ""
    /**
     * The same map instance is handed to every FormDataSource the factory creates.
     */
    val params = HashMap<String, Any>()

    // paged form flow, cached in the view model scope
    val forms =
        Pager(
            pagingSourceFactory = { FormDataSource(repository, searchText, params) },    config = PagingConfig(pageSize = 20)
        ).flow.cachedIn(viewModelScope)
}
