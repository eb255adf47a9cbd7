package app.checkout


class StateValueLambda(private val state: StateHolder<String>) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        // A null or non-String param throws here, leaving state unchanged.
        val newVal = param as String
        state.value = newVal
    }
}
