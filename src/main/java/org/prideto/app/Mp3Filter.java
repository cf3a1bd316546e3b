/*
 * Accepts the file names that end in .mp3, for File.listFiles.
 */
package org.prideto.app;

import java.io.File;
import java.io.FilenameFilter;

public class Mp3Filter implements FilenameFilter {
	public boolean accept(File dir, String name) {
		return name.endsWith(".mp3");
	}
}
