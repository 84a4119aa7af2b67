package callback;

import json.JsonParams;

/** Answers a storage metadata read: whether it worked, and the file's custom metadata. */
public interface ResultCallback {
    void onResult(boolean success, JsonParams meta);
}
