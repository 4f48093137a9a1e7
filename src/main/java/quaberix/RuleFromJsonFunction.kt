/*
 * Builds a LaunchRule from one JSON rule and serves as a function value of type (Any) ->
 * LaunchRule. The input must be a JSONObject holding a condition object and a consequences array.
 * The condition goes through ConditionDefinition and must come out as a Condition2. The
 * consequences are passed with ConsequenceParser to f_2.a. Any step that yields null ends in a
 * thrown Exception, so callers must handle failure per rule.
 */
package quaberix

import com.adobe.marketing.mobile.ExtensionApi
import com.adobe.marketing.mobile.internal.util.f_2
import evaluation.Condition2
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject
import rules.LaunchRule

class RuleFromJsonFunction(private val extensionApi: ExtensionApi) : (Any) -> LaunchRule {

    override fun invoke(it: Any): LaunchRule {
        // Input that isn't a JSONObject gives null here and skips straight to the exception.
        val ruleDefinition = (it as? JSONObject)?.let { payload ->
            val condition = payload.getJSONObject("condition")
            // org.json's getters throw JSONException when a key is missing or has another type.
            val consequences = payload.getJSONArray("consequences")
            if (condition is JSONObject && consequences is JSONArray) {
                RuleDefinition(condition, consequences)
            } else {
                Logger.log("QuabeRixEngine", "JSONRule", "Failed to extract [rule.condition] or [rule.consequences].")
                null
            }
        }
        val launchRule = ruleDefinition?.let { definition ->
            val evaluable = ConditionDefinition.from(definition.condition, extensionApi)?.toCondition()
            // A condition that parses to any type other than Condition2 is rejected and logged.
            if (evaluable !is Condition2) {
                Logger.log(
                    "QuabeRixEngine",
                    "JSONRule",
                    "Failed to build LaunchRule from JSON, the [rule.condition] can't be parsed to Evaluable."
                )
                null
            } else {
                val consequences = f_2.a(definition.consequences, ConsequenceParser)
                LaunchRule(evaluable, consequences)
            }
        }
        // A rule that can't be parsed ends in an exception.
        return launchRule ?: throw Exception()
    }
}
