import java.util.Observer;

/**
 * 目标文件发生变化时，执行的操作
 * 
 * */
public interface FileChangeObserver extends Observer {

}
