package app.fileloader;

import java.io.File;

import r9.l_2;

import x8.v_2;

public final class FileResource
		implements v_2 {

	public final File file;

	public FileResource(File file) {
		l_2.b(file);
		this.file = file;
	}

	@Override
	public Class<File> d() {
		return (Class<File>) file.getClass();
	}

	@Override
	public File get() {
		return file;
	}

	@Override
	public int a() {
		// Always 1, whatever the length of the file.
		return 1;
	}

	/**
	 * Nothing is released, and the file is left in place.
	 */
	@Override
	public void c() {
	}
}
