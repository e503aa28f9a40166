/*
 * Checks the build as a whole. Every compiled main class is loaded with its static initialiser
 * run, and failures are collected and reported together. Every field of R's nested classes is
 * resolved back to its resource type and entry name.
 */
package sb.ent.contraception_chatte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build as a whole: every class of the main code loads, and every id of R names its resource. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	@Test
	public void everyClassLoads() throws Exception {
		// main.classes must name the root of the compiled main classes.
		Path root = Paths.get(System.getProperty("main.classes"));
		List<String> names = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
				String rel = root.relativize(p).toString();
				// Removes the six characters of ".class" and turns path separators into dots, so
				// sb/ent/X.class becomes sb.ent.X.
				names.add(rel.substring(0, rel.length() - 6).replace(File.separatorChar, '.'));
			});
		}
		assertTrue(names.size() > 1);
		List<String> failed = new ArrayList<>();
		for (String name : names) {
			try {
				// Passing true runs static initialisers; any Throwable, such as an initialiser
				// error or a missing class, is recorded rather than stopping the loop.
				Class.forName(name, true, getClass().getClassLoader());
			} catch (Throwable t) {
				failed.add(name + ": " + t);
			}
		}
		assertEquals(String.join("\n", failed), 0, failed.size());
	}

	@Test
	public void everyResourceIdResolves() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int count = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field f : type.getFields()) {
				int id = f.getInt(null);
				// The nested class name, such as drawable, must equal the type the id resolves to.
				assertEquals(f.getName(), type.getSimpleName(), res.getResourceTypeName(id));
				assertEquals(f.getName(), res.getResourceEntryName(id));
				count++;
			}
		}
		// The total pins the number of ids, so adding or removing a resource changes this count.
		assertEquals(78, count);
	}
}
