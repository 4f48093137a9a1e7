/*
 * Static access to one SharedPreferences instance, which must be assigned to prefs before any
 * call; every write commits synchronously before returning.
 */
package app.download2;

import android.content.SharedPreferences;

public final class Preferences
{
	public static SharedPreferences prefs;
	
	public static boolean readBoolean( String name, boolean defaultValue )
	{
		return prefs.getBoolean( name, defaultValue );
	}
	
	public static String readString( String name, String defaultValue )
	{
		return prefs.getString( name, defaultValue );
	}
	
	public static void writeString( String key, String value )
	{
		SharedPreferences.Editor editor = prefs.edit();
		// A null value removes the key, as SharedPreferences defines putString with null.
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void writeBoolean( String key, boolean value )
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

    public static void remove( String key )
    {
        prefs.edit().remove(key).commit();
    }

    /** Same as remove (the name the edition purge uses). */
    public static void remove2(String key) {
        // Delegates to remove, so the removal is committed at once.
        remove(key);
    }
}
