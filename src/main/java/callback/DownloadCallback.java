package callback;

/** Answers a storage download: a message, and whether the file arrived whole. */
public interface DownloadCallback {
    void onDownloaded(String msg, boolean success);
}
