/*
 * Supplies Android-specific TLS behavior to a platform base class. It builds a certificate chain
 * cleaner from a trust manager, and hands TLS extension setup and protocol lookup to the first
 * adapter that matches the socket. It asks the system network security policy whether cleartext
 * traffic is allowed for a host. The adapter list is built once, at construction.
 */
package tls

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import http.Protocol
import androidplatform.AndroidCertificateChainCleaner
import androidplatform.AndroidSocketAdapter
import androidplatform.ConscryptSocketAdapterFactory
import androidplatform.DeferredSocketAdapterFactory
import androidplatform.ProviderSocketAdapterFactory
import androidplatform.ReflectionSocketAdapter
import certificates.CertificateChainCleaner
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidPlatform : PlatformBase() {

    /**
     * List order sets priority, because find takes the first adapter that matches. The native API
     * 29+ adapter is tried before the reflection ones, and adapters that report no support are
     * filtered out here.
     */
    private val socketAdapters = listOfNotNull(
        if (isAndroid() && Build.VERSION.SDK_INT >= 29) AndroidSocketAdapter() else null,
        ReflectionSocketAdapter(DeferredSocketAdapterFactory.instance),
        ReflectionSocketAdapter(ConscryptSocketAdapterFactory.instance),
        ReflectionSocketAdapter(ProviderSocketAdapterFactory.instance)
    ).filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // Prefer Android's built-in cleaner.
        try {
            // If the wrapper rejects the trust manager with IllegalArgumentException, control
            // falls through to the base class's cleaner.
            val extensions = X509TrustManagerExtensions(trustManager)
            return AndroidCertificateChainCleaner(trustManager, extensions)
        } catch (iae: IllegalArgumentException) {
            // Fall back to the default cleaner below.
        }

        return super.buildCertificateChainCleaner(trustManager)
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // When no adapter matches the socket, nothing is configured and the call returns quietly.
        socketAdapters.find { it.matchesSocket(sslSocket) }
            ?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * This returns null when no adapter matches the socket.
     */
    override fun selectProtocol(sslSocket: SSLSocket): String? =
        socketAdapters.find { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)

    override fun isCleartextTrafficPermitted(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    companion object {
        // This uses the same Android and API 29 check that decides whether the native adapter is
        // added.
        val supportsAlpn: Boolean = isAndroid() && Build.VERSION.SDK_INT >= 29
    }
}
