package app.session

import ij.z_2

/**
 * The client is fixed at construction and cannot be reassigned.
 */
class HttpClientHolder(val okHttpClient: z_2)
