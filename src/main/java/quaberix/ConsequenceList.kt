/*
 * Wraps a JSONArray of consequences in a typed holder with no behavior.
 */
package quaberix

import org.json.JSONArray

class ConsequenceList(
    val consequences: JSONArray
)
