/*
 * Holds two LiveData fields of ApiResult<CustomMenu>, one per menu, for observers to watch.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.id664878.android.network.models.customMenu.CustomMenu
import app.repository.continuations.MenuRepository
import app.result.ApiResult
import kotlinx.coroutines.launch

class MenuViewModel(val repository: MenuRepository) : ViewModel() {
    val primaryMenuResult = MutableLiveData<ApiResult<CustomMenu>>()
    val secondaryMenuResult = MutableLiveData<ApiResult<CustomMenu>>()

    fun loadMenus(primaryEndPoint: String, secondaryEndPoint: String, languageCode: String) {
        // The two menus load in separate coroutines with the same language code, so neither waits
        // for the other and they may finish in either order.
        viewModelScope.launch { primaryMenuContinuation(primaryEndPoint, languageCode) }
        viewModelScope.launch { secondaryMenuContinuation(secondaryEndPoint, languageCode) }
    }
}
