/*
 * Runs two main classes, one in the default package and one in com.elrotec.core.util, as separate
 * JVMs on the test classpath with the temporary folder as working directory. Each must exit 0 and
 * turn the GBK input into the same UTF-8 output.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TermSplitTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void bothCopiesSplitTheLatinPrefixOffEachLine() throws Exception {
		File input = new File(dir.getRoot(), "F:/all.txt");
		File output = new File(dir.getRoot(), "F:/all2.txt");
		input.getParentFile().mkdirs();
		Files.write(input.toPath(), Arrays.asList("Apple 苹果", "中文 abc"), Charset.forName("GBK"));
		for (String main : new String[] { "TermSplit", "com.elrotec.core.util.TermSplit" }) {
			// Deleted before each run so the second program cannot pass on the first one's output.
			output.delete();
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
					System.getProperty("java.class.path"), main).directory(dir.getRoot()).inheritIO().start();
			assertEquals(main, 0, p.waitFor());
			assertEquals(main, Arrays.asList("Apple ||苹果", "中文 abc*****"),
					Files.readAllLines(output.toPath(), Charset.forName("UTF-8")));
		}
	}
}
