package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.t
import androidx.lifecycle.viewModelScope
import app.id664878.android.network.models.login.LoginData
import app.id664878.android.network.models.login.VerifyUserData
import app.id664878.android.network.models.userProfile.UserProfileData
import app.result.ApiResult
import app.repository.continuations.AuthRepository
import kotlinx.coroutines.launch

class AuthViewModel(val repository: AuthRepository, val application: Application) :
    ViewModel() {

    val verifyUserResult = t<ApiResult<VerifyUserData>>()
    val loginResult = t<ApiResult<LoginData>>()
    val socialLoginResult = t<ApiResult<LoginData>>()
    val userProfileResult = t<ApiResult<UserProfileData>>()
    /**
     * Runs in viewModelScope, so it returns before the request finishes and the request is
     * cancelled when this view model is cleared.
     */
    fun sendRequest(endPoint: String, params: HashMap<String, Any>) {
        viewModelScope.launch { authRequestContinuation(endPoint, params) }
    }
}
