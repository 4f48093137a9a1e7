/*
 * Lists the page URLs for login, logout and subscribe, each on two hosts. The login list also
 * carries a login_smp path for each host.
 */
package app.session

object WebEndpoints {
    val loginUrls = arrayOf(
        "https://web-alt.news.example/login_smp/",
        "https://web-alt.news.example/login/",
        "https://web.news.example/login_smp/",
        "https://web.news.example/login/")

    val logoutUrls = arrayOf(
        "https://web-alt.news.example/logout/",
        "https://web.news.example/logout/")

    val subscribeUrls = arrayOf(
        "https://web-alt.news.example/subscribe/",
        "https://web.news.example/subscribe/")
}
