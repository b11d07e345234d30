package app.download.loader;

public interface DownloadCallback {
    /**
     * 下载成功回调
     * @param url 资源地址
     * @param shouldCallback 是否保存到磁盘缓存
     */
    void onDownloadComplete(String url, boolean shouldCallback);

    /**
     * 下载失败回调
     * @param url 资源地址
     * @param code 错误码
     */
    void onDownloadFailed(String url, int code);
}
