/*
 * Checks FileUtils path handling. A relative path resolves under the application directory, an
 * absolute path is kept as it is, and splitPath picks parts of a path according to flag values.
 */
package fr.pcsoft.wdjava.framework.file;

import static org.junit.Assert.assertEquals;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The path rules the camera and the resources go through. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Test
	public void relativePathsLieInTheCurrentDirectoryAndAbsoluteOnesStay() {
		assertEquals(new File(FileUtils.getApplicationDirectory(), "photos/chat.jpg"), FileUtils.toFile("photos/chat.jpg"));
		assertEquals(new File("/sdcard/DCIM/chat.jpg"), FileUtils.toFile("/sdcard/DCIM/chat.jpg"));
	}

	@Test
	public void aPathSplitsIntoDirectoryNameAndExtension() {
		String chemin = "/sdcard/DCIM/chat.1.jpg";
		// Flag 2 gives the directory, 4 the name and 8 the extension. Flag 12, which is 4 + 8,
		// gives the name with its extension. The inner dot stays in the name, so only the last dot
		// starts the extension.
		assertEquals("/sdcard/DCIM/", FileUtils.splitPath(chemin, 2));
		assertEquals("chat.1", FileUtils.splitPath(chemin, 4));
		assertEquals(".jpg", FileUtils.splitPath(chemin, 8));
		assertEquals("chat.1.jpg", FileUtils.splitPath(chemin, 12));
		// A directory path without a trailing separator comes back unchanged when false is passed.
		assertEquals("/sdcard/DCIM/photos", FileUtils.normalizeDirectoryPath("/sdcard/DCIM/photos", false));
	}
}
