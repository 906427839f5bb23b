/**
 * 获取文件类型的接口
 * 
 * */
public interface FileTypeGetter {
	/**
	 * Returns the key a path is grouped by, such as its extension.
	 */
	public String getFileType(String path) throws Exception;
}
