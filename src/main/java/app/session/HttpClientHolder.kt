/*
 * Holds a single OkHttpClient, exposed read-only through okHttpClient.
 */
package app.session

import okhttp3.OkHttpClient

class HttpClientHolder(val okHttpClient: OkHttpClient)
