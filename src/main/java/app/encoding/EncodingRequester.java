/*
 * Declares two request methods, each returning u_2: one takes a session, the other a string, an
 * Encoding and an encoder.
 */
package app.encoding;

import j0.MobileCoreSession;
import x9.u_2;

public interface EncodingRequester {
    @Deprecated
    u_2 fetchLegacy(MobileCoreSession session);

    u_2 load(String str, Encoding encoding, PayloadEncoder encoder);
}
