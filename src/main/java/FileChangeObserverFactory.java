/*
 * Picks the observer for a path by its extension; observerList must be set before any lookup.
 */
import java.util.Map;

public class FileChangeObserverFactory {
	private Map<String, FileChangeObserver> observerList;

	public Map<String, FileChangeObserver> getObserverList() {
		return observerList;
	}

	public void setObserverList(Map<String, FileChangeObserver> observerList) {
		this.observerList = observerList;
	}

	public FileChangeObserver getFileChangeObserver(String filePath)
			throws Exception {
		String fileType = new SimpleFileTypeGetter().getFileType(filePath);
		// An unregistered extension gives null, e.g. "a/b.exe" looks up "exe".
		return observerList.get(fileType);
	}

}
