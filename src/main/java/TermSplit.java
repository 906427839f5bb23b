/*
 * Reads a fixed GBK file, splits each line into a leading run of ASCII letters and whitespace and
 * the rest, and writes the results as UTF-8 while echoing them to standard output. Matched lines
 * become head||rest; other lines get ***** appended.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TermSplit {

	public static void main(String[] args) throws Exception {
		String input = "F://all.txt";
		String output = "F://all2.txt";
		// The greedy first group gives back one character so the second is non-empty: "abc def"
		// splits into "abc de" and "f".
		Pattern p = Pattern.compile("^([\\sa-zA-Z\\s]+)(.+)$",
				Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(input), "GBK"));
		List<String> lines = new ArrayList<String>();
		String lineInput = null;
		while ((lineInput = reader.readLine()) != null) {
			lines.add(lineInput);
		}
		List<String> results = new ArrayList<String>();
		for (String line : lines) {
			Matcher m = p.matcher(line);
			if (m.find()) {
				System.out.println(m.group(1) + "||" + m.group(2));
				results.add(m.group(1) + "||" + m.group(2));
			} else {
				System.out.println(line + "*****");
				results.add(line + "*****");
			}
		}
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(
				new FileOutputStream(output), "UTF8"));
		for (String line : results) {
			writer.println(line);
			writer.flush();
		}
		writer.close();
	}

}
