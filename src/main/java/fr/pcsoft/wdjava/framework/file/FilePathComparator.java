/*
 * Orders File objects by their path text without regard to case, so both arguments must be File
 * instances.
 */
package fr.pcsoft.wdjava.framework.file;

import java.io.File;
import java.util.Comparator;

final class FilePathComparator implements Comparator {
    @Override
    public int compare(final Object o1, final Object o2) {
        return ((File)o1).getPath().compareToIgnoreCase(((File)o2).getPath());
    }
}
