package app.products.ui

import q1.a_2

class ResetCounterAction(private val onChange: a_2) : Function0<Unit> {
    /**
     * Passes 0 to onChange.a and leaves the counter state unchanged.
     */
    override fun invoke() {
        onChange.a(0)
    }
}
