/*
 * Keeps the dashboard repository and the application, and runs each dashboard reload in
 * viewModelScope, so the reload is cancelled once the ViewModel is cleared.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.continuations.DefaultErrorRepository
import kotlinx.coroutines.launch

class DefaultErrorViewModel(val repository: DefaultErrorRepository, val application: Application) : ViewModel() {
    /** Reloads the dashboard after a failed start. */
    fun reloadDashboard(endpoint: String) {
        viewModelScope.launch { defaultErrorAsyncDashboardContinuation(endpoint) }
    }
}
