/*
 * Holds LiveData slots for verification, login, social login and profile results of an
 * AuthRepository, and starts auth requests through sendRequest.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.id664878.android.network.models.login.LoginData
import app.id664878.android.network.models.login.VerifyUserData
import app.id664878.android.network.models.userProfile.UserProfileData
import app.result.ApiResult
import app.repository.continuations.AuthRepository
import kotlinx.coroutines.launch

class AuthViewModel(val repository: AuthRepository, val application: Application) :
    ViewModel() {

    val verifyUserResult = MutableLiveData<ApiResult<VerifyUserData>>()
    val loginResult = MutableLiveData<ApiResult<LoginData>>()
    val socialLoginResult = MutableLiveData<ApiResult<LoginData>>()
    val userProfileResult = MutableLiveData<ApiResult<UserProfileData>>()
    fun sendRequest(endPoint: String, params: HashMap<String, Any>) {
        // Runs authRequestContinuation in viewModelScope, so the request is cancelled when the
        // view model is cleared; endPoint and params are passed through unchanged.
        viewModelScope.launch { authRequestContinuation(endPoint, params) }
    }
}
