package app.fileloader;

import androidx.annotation.NonNull;

import java.io.File;

import v8.h;
import v8.j_2;

import x8.v_2;

public class FileLoaderFactory
		implements j_2 {

	/**
	 * Accepts every input. b() then assumes the object is a File.
	 */
	@Override
	public boolean a(@NonNull Object file, @NonNull h option) {
		return true;
	}

	@Override
	public v_2 b(@NonNull Object file, int width, int height, @NonNull h options) {
		// Width and height are ignored. A non-File argument throws ClassCastException.
		return new FileResource((File) file);
	}
}
