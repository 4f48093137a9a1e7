/*
 * An open base class with no members or state, for subclasses to extend.
 */
package support

open class SupportBase()
