// Stand-in for Adobe Experience Platform Mobile core's MobileCore (com.adobe.marketing.mobile:core is not served by
// Maven Central): only the lifecycle calls the app makes. Nothing is collected or sent.
package com.adobe.marketing.mobile;

import android.app.Application;
import java.util.Map;

public final class MobileCore {
    private MobileCore() {}

    public static void setApplication(Application application) {}

    public static void lifecycleStart(Map<String, String> additionalContextData) {}

    public static void lifecyclePause() {}
}
