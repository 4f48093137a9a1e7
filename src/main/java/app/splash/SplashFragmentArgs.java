/*
 * Holds the splash screen's two optional string arguments, read from a Bundle by fromBundle. Each
 * key is stored in the map whether or not the bundle has it, with null for a missing key, so the
 * getters return null rather than fail. Equals checks both that each key is present in both maps
 * and that the two values match.
 */
package app.splash;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class SplashFragmentArgs
		implements NavArgs {

	public final HashMap arguments;

	/**
	 * Starts with an empty map. Such an instance has no keys, so equals treats it as different
	 * from one built by fromBundle, even though both return null from their getters.
	 */
	public SplashFragmentArgs() {
		this.arguments = new HashMap();
	}

	@NonNull
	public static SplashFragmentArgs fromBundle(@NonNull Bundle bundle) {
		SplashFragmentArgs __result = new SplashFragmentArgs();

		// Set before any read, because the first read unpacks the bundle's contents with this
		// class loader.
		bundle.setClassLoader(SplashFragmentArgs.class.getClassLoader());

		if (bundle.containsKey("deepLinkRef")) {
			String deepLinkRef = bundle.getString("deepLinkRef");
			__result.arguments.put("deepLinkRef", deepLinkRef);
		}
		else
			__result.arguments.put("deepLinkRef", null);

		if (bundle.containsKey("appsFlyerDeepLinkSource")) {
			String appsFlyerDeepLinkSource = bundle.getString("appsFlyerDeepLinkSource");
			__result.arguments.put("appsFlyerDeepLinkSource", appsFlyerDeepLinkSource);
		}
		else
			__result.arguments.put("appsFlyerDeepLinkSource", null);

		return __result;
	}

	public String getDeepLinkRef() {
		return (String) arguments.get("deepLinkRef");
	}

	public String getAppsFlyerDeepLinkSource() {
		return (String) arguments.get("appsFlyerDeepLinkSource");
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}

		if (object == null || getClass() != object.getClass()) {
			return false;
		}

		SplashFragmentArgs that = (SplashFragmentArgs) object;
		if (arguments.containsKey("deepLinkRef") != that.arguments.containsKey("deepLinkRef"))
			return false;

		if (getDeepLinkRef() != null ? !getDeepLinkRef().equals(that.getDeepLinkRef()) : that.getDeepLinkRef() != null)
			return false;

		if (arguments.containsKey("appsFlyerDeepLinkSource") != that.arguments.containsKey("appsFlyerDeepLinkSource"))
			return false;

		if (getAppsFlyerDeepLinkSource() != null ? !getAppsFlyerDeepLinkSource().equals(that.getAppsFlyerDeepLinkSource()) : that.getAppsFlyerDeepLinkSource() != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		result = 31 * result + ((getDeepLinkRef() != null) ? getDeepLinkRef().hashCode() : 0);
		// With both values null the result is 31 * (31 * 1 + 0) + 0 = 961.
		result = 31 * result + ((getAppsFlyerDeepLinkSource() != null) ? getAppsFlyerDeepLinkSource().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "SplashFragmentArgs{" +
				"deepLinkRef=" + getDeepLinkRef() +
				", appsFlyerDeepLinkSource=" + getAppsFlyerDeepLinkSource() +
				"}";
	}

} // SplashFragmentArgs
