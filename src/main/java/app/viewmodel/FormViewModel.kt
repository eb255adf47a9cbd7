package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.continuations.FormRepository
import app.paging.FormDataSource

class FormViewModel(val repository: FormRepository) :
    ViewModel() {
    /**
     * A val fixed at empty, so every form source gets an empty search text.
     */
    val searchText: String = ""
    val params = HashMap<String, Any>()

    init {
        // paged form flow, cached in the view model scope
        n4.l_2.a(
            n4.b1_2(
            pagingSourceFactory = { FormDataSource(repository, searchText, params) },    config = n4.z1_2()
        ).f, viewModelScope)
    }
}
