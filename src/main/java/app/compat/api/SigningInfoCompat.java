/*
 * Static pass-throughs to package signing queries. Three read a SigningInfo: its APK content
 * signers, its signing certificate history, and whether it has more than one signer. One reads the
 * long version code of a PackageInfo, and one asks PackageManager whether a package holds a given
 * certificate.
 */
package app.compat.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import androidx.annotation.NonNull;

public final class SigningInfoCompat {
    public static Signature[] getApkSigners(@NonNull SigningInfo signingInfo) {
        return signingInfo.getApkContentsSigners();
    }

    public static long getLongVersionCodeCompat(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    public static Signature[] getSigningHistory(@NonNull SigningInfo signingInfo) {
        return signingInfo.getSigningCertificateHistory();
    }

    public static boolean hasMultipleSignersCompat(@NonNull SigningInfo signingInfo) {
        return signingInfo.hasMultipleSigners();
    }

    /**
     * The type is passed through unchanged and tells PackageManager how to read the certificate
     * bytes, for example as raw X.509 data or as a SHA-256 digest.
     */
    public static boolean hasSigningCertificateCompat(@NonNull PackageManager packageManager, @NonNull String packageName, @NonNull byte[] certificate, int type) {
        return packageManager.hasSigningCertificate(packageName, certificate, type);
    }
}
