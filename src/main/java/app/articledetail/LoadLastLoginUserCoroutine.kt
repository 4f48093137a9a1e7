/*
 * Sets currentPlan from the stored last-login info; a null result leaves it unchanged.
 */
package app.articledetail

suspend fun TextToSpeechViewModel.loadLastLoginUser() {
    localDataStore.findLastLoginUserInfo()?.let { currentPlan = it }
}
