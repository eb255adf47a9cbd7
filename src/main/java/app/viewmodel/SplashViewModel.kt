/*
 * Starts the splash requests as separate coroutines of viewModelScope and keeps three LiveData
 * fields for settings, default data and init data; the dashboard request has no field here.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.id664878.android.network.models.defaultData.DefaultData
import app.id664878.android.network.models.settings.SettingsData
import app.repository.continuations.SplashRepository
import app.result.ApiResult
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class SplashViewModel(val repository: SplashRepository, val application: Application) : ViewModel() {
    val settingsResult = MutableLiveData<ApiResult<SettingsData>>()
    val defaultDataResult = MutableLiveData<ApiResult<DefaultData>>()
    val initDataResult = MutableLiveData<ApiResult<JsonObject>>()

    /** The start-up requests: app settings, default data, init data and the dashboard (none without its endpoint). */
    fun start(settingsEndpoint: String, defaultDataEndpoint: String, initDataEndpoint: String, dashboardEndpoint: String?) {
        // Each launch runs on its own, so results can arrive in any order, and the work is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch { splashSettingsContinuation(settingsEndpoint) }
        viewModelScope.launch { splashDefaultDataContinuation(defaultDataEndpoint) }
        viewModelScope.launch { splashInitDataContinuation(initDataEndpoint) }
        // A null endpoint skips only the dashboard; the other three requests always start.
        if (dashboardEndpoint != null) viewModelScope.launch { splashAsyncDashboardContinuation(dashboardEndpoint) }
    }
}
