/*
 * A single shared no-argument callback that does nothing when invoked.
 */
package download

object UnitAction : () -> Unit {

    override fun invoke() = Unit
}
