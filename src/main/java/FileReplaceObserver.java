/*
 * Copies a changed RefreshFile's source path onto its target path through the configured
 * replaceProcessor, which must be set before the first notice arrives.
 */
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Observable;

/**
 * 文本文件覆盖
 * 
 * */
public class FileReplaceObserver implements FileChangeObserver {

	PrintStream logger = System.err;
	FileReplaceProcessor replaceProcessor;

	public void update(Observable o, Object arg) {
		try {
			RefreshFile file = (RefreshFile) o;
			String src = file.getFilePath();
			String dest = file.getTargetPath();
			replaceProcessor.doReplace(new File(src), new File(dest));
		} catch (IOException e) {
			logger.println(e);
			// Failures are logged to standard error and rethrown unchecked, since update cannot
			// declare IOException.
			throw new RuntimeException("File replace error", e);
		}
	}

	public FileReplaceProcessor getReplaceProcessor() {
		return replaceProcessor;
	}

	public void setReplaceProcessor(FileReplaceProcessor replaceProcessor) {
		this.replaceProcessor = replaceProcessor;
	}

}
