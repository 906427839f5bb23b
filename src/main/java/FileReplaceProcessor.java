import java.io.File;
import java.io.IOException;

/**
 * 根据文件复制接口
 * 
 * */
public interface FileReplaceProcessor {
	/**
	 * 
	 * @param src
	 *            源文件
	 * @param dest
	 *            目标文件
	 * @throws IOException
	 */
	public void doReplace(File src, File dest) throws IOException;
}
