/*
 * Reads console lines of the form source,target,intervalMillis and starts one RefreshFile polling
 * thread for each, wiring every source with a listed text extension to one shared
 * FileReplaceObserver that copies source over target on change. Typing exit stops every watcher;
 * end of input only stops reading.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 启动文件同步
 * 
 * */
public class Tool {

	public static void main(String[] args) throws Exception {
		Map<String, RefreshFile> map = new HashMap<String, RefreshFile>();
		FileReplaceObserver observer = new FileReplaceObserver();
		observer.setReplaceProcessor(new CharFileReplaceProcessor());
		Map<String, FileChangeObserver> observers = new HashMap<String, FileChangeObserver>();
		for (String type : new String[] { "txt", "properties", "xml", "html",
				"htm", "jsp", "js", "css", "java" }) {
			observers.put(type, observer);
		}
		FileChangeObserverFactory factory = new FileChangeObserverFactory();
		factory.setObserverList(observers);
		String line = null;
		BufferedReader der = new BufferedReader(new InputStreamReader(System.in));
		while (true) {
			line = der.readLine();
			if (line == null)
				break;
			if ("exit".equalsIgnoreCase(line)) {
				for (RefreshFile file : map.values()) {
					file.setContinueFlag(false);
				}
				break;
			}
			if (StringUtils.isBlank(line))
				continue;
			line = line.trim();
			try {
				// A malformed line, such as missing fields or a non-numeric interval, throws and
				// is only printed, so input continues.
				String[] arr = line.split(",");
				RefreshFile file = new RefreshFile(arr[0], arr[1], Long
						.parseLong(arr[2]));
				FileChangeObserver fileObserver = factory
						.getFileChangeObserver(arr[0]);
				if (fileObserver == null) {
					System.err.println("File type is not supported,file path is "
							+ arr[0]);
					continue;
				}
				file.addObserver(fileObserver);
				// Keyed by the whole trimmed line, so repeating a line stops its earlier watcher,
				// while different spacing starts another.
				RefreshFile old = map.put(line, file);
				if (old != null)
					old.setContinueFlag(false);
				Thread t = new Thread(file);
				t.start();
			} catch (Exception e) {
				System.err.println(e);
			}
		}
	}

}
