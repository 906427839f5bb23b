/*
 * Returns the name after a path's last separator, or null for a blank path.
 */
import org.apache.commons.lang.StringUtils;

/**
 * 获取简单文件名
 * 
 * */
public class SimpleFileNameGetter implements FileNameGetter {

	public String getFileName(String path) throws Exception {
		if (StringUtils.isBlank(path))
			return null;
		// 取最后一个路径分隔符之后的部分
		int ind = path.lastIndexOf("/");
		// Backslash counts only when there is no slash: a/b\c gives b\c.
		ind = ind == -1 ? path.lastIndexOf("\\") : ind;
		if (ind != -1)
			return path.substring(ind + 1);
		return path;
	}

}
