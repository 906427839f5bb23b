/*
 * Copies a source file onto a destination as text, line by line, in the platform default charset.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * 文件拷贝覆盖 字符拷贝
 * 
 * */
public class CharFileReplaceProcessor implements FileReplaceProcessor {

	public void doReplace(File src, File dest) throws IOException {
		try (BufferedReader der = new BufferedReader(new InputStreamReader(
				new FileInputStream(src))); PrintWriter ter = new PrintWriter(dest)) {
			String line = null;
			// readLine drops each line terminator; println writes the platform separator instead.
			while ((line = der.readLine()) != null) {
				ter.println(line);
				ter.flush();
			}
		}
	}

}
