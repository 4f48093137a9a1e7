/*
 * Pairs a file with a string-to-string map; the constructor stores both as given, without copying.
 */
package app.storage;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class FileEntry {
	public final File file;
	public final Map<String, String> values;

	public FileEntry(@NonNull File file, HashMap<String, String> values) {
		this.file = file;
		this.values = values;
	}
}
