/*
 * Function object that hands each Boolean it receives straight to toggleHandler.
 */
package app.custompost

private class BooleanDelegateLambda(
    private val toggleHandler: (Boolean) -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        toggleHandler.invoke(it)
    }
}
