/*
 * Accepts a path only when File.isDirectory is true, so plain files and missing paths are
 * rejected.
 */
package fr.pcsoft.wdjava.framework.file;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFileFilter implements FileFilter {

  @Override
  public boolean accept(File pathname) {
    return pathname.isDirectory();
  }
}
