/**
 * 获取文件名的接口
 * 
 * */
public interface FileNameGetter {
	/**
	 * @param path 文件地址
	 * @return 文件名
	 * @throws Exception
	 */
	public String getFileName(String path) throws Exception;
}
