/*
 * Takes the text after a path's last dot as its type: dir/a.txt gives txt.
 */
import org.apache.commons.lang.StringUtils;

/**
 * 获取文件类型 文件后缀
 * 
 * */
public class SimpleFileTypeGetter implements FileTypeGetter {

	public String getFileType(String filePath) throws Exception {
		if (StringUtils.isBlank(filePath))
			return null;
		int ind = filePath.lastIndexOf(".");
		// Without a dot, the whole path is the type.
		if (ind == -1)
			return filePath;
		return filePath.substring(ind + 1);
	}

}
