package app.id664878.android.network.models.login

/** Whether the given user (by email) exists. */
data class VerifyUserData(val exists: Boolean, val email: String?)
