/*
 * Glide resource holding a non-null File that get() returns as is. It reports a fixed size of 1
 * and has nothing to free on recycle.
 */
package app.fileloader;

import java.io.File;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public final class FileResource
		implements Resource<File> {

	public final File file;

	public FileResource(File file) {
		Preconditions.checkNotNull(file);
		this.file = file;
	}

	@Override
	public Class<File> getResourceClass() {
		return (Class<File>) file.getClass();
	}

	@Override
	public File get() {
		return file;
	}

	@Override
	public int getSize() {
		return 1;
	}

	@Override
	public void recycle() {
	}
}
