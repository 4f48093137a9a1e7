/*
 * Caches the class loader that loaded this class, once, at class load.
 */
package app.parcel;

public final class ClassLoaderHolder {
	public static final ClassLoader classLoader = ClassLoaderHolder.class.getClassLoader();
}
