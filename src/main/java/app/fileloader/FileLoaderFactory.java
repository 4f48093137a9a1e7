/*
 * Glide decoder that wraps its input in a FileResource without reading it, so the decoded resource
 * is the same File object. Width, height and options are ignored.
 */
package app.fileloader;

import androidx.annotation.NonNull;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class FileLoaderFactory
		implements ResourceDecoder<Object, File> {

	/**
	 * Accepts every input. decode() then assumes the object is a File.
	 */
	@Override
	public boolean handles(@NonNull Object file, @NonNull Options option) {
		return true;
	}

	@Override
	public Resource<File> decode(@NonNull Object file, int width, int height, @NonNull Options options) {
		return new FileResource((File) file);
	}
}
