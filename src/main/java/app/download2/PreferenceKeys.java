/*
 * Fixed list of two preference key names; any attempt to modify it throws.
 */
package app.download2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PreferenceKeys
{
	public static final List<String> keys = Collections.unmodifiableList(Arrays.asList(
		"TextSize"
	,	"first_start_viewer"
	));
}
