package app.articledetail

/**
 * A null result leaves currentPlan unchanged rather than clearing it.
 */
suspend fun ArticleDetailPagerViewModel.loadLastLoginUser() {
    loginServiceRepository.localDataStore.getLastLoginUser()?.let { currentPlan = it }
}
