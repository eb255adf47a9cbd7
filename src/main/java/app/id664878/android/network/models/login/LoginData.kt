package app.id664878.android.network.models.login

/** A signed-in user: the id and the token that later calls send. */
data class LoginData(val user_id: Int?, val token: String?, val email: String?, val display_name: String?)
