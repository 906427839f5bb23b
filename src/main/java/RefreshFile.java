/*
 * Polls one source file's modification time on its own thread and, when it differs from the last
 * value seen, notifies the observers, which receive this object and read its paths. The
 * constructors record the file's current time, so only later edits cause notices. The loop sleeps
 * interval milliseconds between checks and runs until another thread clears continueFlag; volatile
 * makes that change visible to the polling thread.
 */
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 监控文件变化,刷新变化策略
 * 
 * */
public class RefreshFile extends Observable implements Runnable {
	private PrintStream logger = System.out;
	private long lastModified = System.currentTimeMillis();
	private String fileName;
	private String filePath;
	private String targetPath;
	private long interval = 3000;
	private volatile boolean continueFlag = true;

	public RefreshFile(String srcPath, String destPath, long interval)
			throws Exception {
		this.filePath = srcPath;
		this.targetPath = destPath;
		this.interval = interval;
		fileName = new SimpleFileNameGetter().getFileName(srcPath);
		File f = new File(srcPath);
		// A missing source aborts construction with an unchecked exception.
		if (!f.exists())
			throw new RuntimeException(
					"Source File is not exsit,File path is " + filePath);
		lastModified = f.lastModified();
	}

	public RefreshFile(String srcPath, String destPath, long interval,
			List<FileChangeObserver> observerList) throws Exception {
		this(srcPath, destPath, interval);
		if (observerList != null) {
			for (Observer o : observerList) {
				this.addObserver(o);
			}
		}
	}

	public RefreshFile(String srcPath, String destPath, long interval,
			FileChangeObserver observer) throws Exception {
		this(srcPath, destPath, interval);
		this.addObserver(observer);
	}

	public void run() {
		try {
			while (continueFlag) {
				File f = new File(filePath);
				// Any difference counts, including an older time; a deleted file reads as 0, which
				// triggers one notice.
				if (lastModified != f.lastModified()) {
					logger.println("File has changed,file name is :|||||"
							+ filePath);
					// setChanged must come before notifyObservers or nothing is sent; observers
					// run on this polling thread.
					this.setChanged();
					this.notifyObservers();
				}
				lastModified = f.lastModified();
				// An interrupt during the sleep ends the loop with an unchecked exception.
				Thread.sleep(interval);
			}
		} catch (InterruptedException e) {
			logger.println(e);
			throw new RuntimeException("thred interrupted exception", e);
		}

	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public long getInterval() {
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public boolean isContinueFlag() {
		return continueFlag;
	}

	public void setContinueFlag(boolean continueFlag) {
		this.continueFlag = continueFlag;
	}

}
