/*
 * Request that carries files keyed by name, collected into a lazily created map that getFilePairs
 * exposes.
 */
package com.brisafen.http.net.request;

import com.brisafen.http.bean.FilePair;

import java.util.HashMap;
import java.util.Map;

public final class MultipartRequest extends BaseRequest<MultipartRequest> {

    private Map<String, FilePair> mFilePairs;

    public MultipartRequest(String url) {
        super(url);
    }

    @Override
    public Map<String, FilePair> getFilePairs() {
        return mFilePairs;
    }

    /**
     * 一个key对应一个或多个文件
     *
     * @param key      key
     * @param filePair 键值对
     * @return 多文件请求
     */
    public BaseRequest addFilePair(String key, FilePair filePair) {
        // The map stays null until the first file is added, so a request without files returns
        // null from getFilePairs.
        if (mFilePairs == null) {
            mFilePairs = new HashMap<>();
        }
        // A repeated key replaces the earlier pair.
        mFilePairs.put(key, filePair);
        return this;
    }
}
