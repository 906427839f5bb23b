/*
 * Drives Tool.main through a replaced System.in. Each input line gives a source, a destination and
 * a third comma-separated field, and the tool copies a changed source over its destination. It
 * stops on the line exit or at end of input.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static File write(File file, String... lines) throws Exception {
		Files.write(file.toPath(), Arrays.asList(lines));
		return file;
	}

	@Test(timeout = 20000)
	public void copiesEachChangedSourceOverItsDestinationUntilExit() throws Exception {
		File a = write(new File(dir.newFolder("a.dir"), "a.txt"), "a1");
		File b = write(dir.newFile("b.xml"), "<b/>");
		File aCopy = new File(dir.getRoot(), "a-copy.txt");
		File bCopy = new File(dir.getRoot(), "b-copy.xml");
		PipedOutputStream input = new PipedOutputStream();
		InputStream stdin = System.in;
		// Swapped in before the thread starts so Tool reads the pipe; the finally block restores
		// the real stream for later tests.
		System.setIn(new PipedInputStream(input));
		Thread tool = new Thread() {
			public void run() {
				try {
					Tool.main(new String[0]);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		try {
			tool.start();
			// Autoflush makes each println reach the tool at once.
			PrintStream lines = new PrintStream(input, true);
			lines.println(write(dir.newFile("c.dat"), "c") + "," + dir.getRoot() + "/c-copy.dat,50");
			lines.println(a + "," + aCopy + ",50");
			lines.println(b + "," + bCopy + ",50");
			// The first pause lets the watchers start before the sources change; the second gives
			// them time to copy.
			Thread.sleep(500);
			write(a, "a2", "line 2");
			write(b, "<b>2</b>");
			Thread.sleep(500);
			lines.println("exit");
			tool.join(5000);
		} finally {
			System.setIn(stdin);
		}
		assertFalse("exit ends the program", tool.isAlive());
		assertEquals(Arrays.asList("a2", "line 2"), Files.readAllLines(aCopy.toPath()));
		assertEquals(Arrays.asList("<b>2</b>"), Files.readAllLines(bCopy.toPath()));
		// After exit, a change to a source must leave its copy as it was.
		Thread.sleep(200);
		write(a, "after exit");
		Thread.sleep(300);
		assertEquals("exit stops the watchers", Arrays.asList("a2", "line 2"), Files.readAllLines(aCopy.toPath()));
	}

	@Test(timeout = 5000)
	public void endOfInputEndsTheReading() throws Exception {
		InputStream stdin = System.in;
		System.setIn(new ByteArrayInputStream(new byte[0]));
		try {
			Tool.main(new String[0]);
		} finally {
			System.setIn(stdin);
		}
	}
}
