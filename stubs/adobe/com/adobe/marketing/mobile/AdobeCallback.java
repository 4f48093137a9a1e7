// Stand-in for Adobe Experience Platform Mobile core's AdobeCallback (com.adobe.marketing.mobile:core is not served
// by Maven Central): only what the app calls. Built with the app (tools/android-prep.sh links stubs/adobe in).
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
