/*
 * An (Any) -> Boolean function that returns false for every receiver.
 */
package app.jsr305

class NullabilityFalseLambda : (Any) -> Boolean {
    override fun invoke(receiver: Any): Boolean {
        return false
    }
}
