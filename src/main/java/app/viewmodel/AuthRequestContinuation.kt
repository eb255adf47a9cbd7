package app.viewmodel

import app.repository.RequestExecutor

const val VERIFY_USER_END_POINT = "users/verify"
const val LOGIN_END_POINT = "users/login"
const val SOCIAL_LOGIN_END_POINT = "users/social-login"
const val USER_PROFILE_END_POINT = "users/profile"

/**
 * Sends the account request that [endPoint] names and hands its result to the matching LiveData;
 * the user profile is asked for with params' "token" and "user_id".
 */
suspend fun AuthViewModel.authRequestContinuation(endPoint: String, params: HashMap<String, Any>) {
    val api = repository.api
    when (endPoint) {
        VERIFY_USER_END_POINT -> verifyUserResult.postValue(RequestExecutor.execute { api.verifyUser(endPoint, repository.headers(), params) })
        LOGIN_END_POINT -> loginResult.postValue(RequestExecutor.execute { api.login(endPoint, repository.headers(), params) })
        SOCIAL_LOGIN_END_POINT -> socialLoginResult.postValue(RequestExecutor.execute { api.login(endPoint, repository.headers(), params) })
        USER_PROFILE_END_POINT -> userProfileResult.postValue(RequestExecutor.execute {
            api.getUserProfile(params["token"].toString(), repository.headers(params["user_id"].toString()))
        })
    }
}
