package app.callback;

/**
 * 窗口大小改变监听
 */
public interface SizeChangeListener<T>{
    /**
     * 回调
     */
    void onSizeChanged(int w, int h);
}
