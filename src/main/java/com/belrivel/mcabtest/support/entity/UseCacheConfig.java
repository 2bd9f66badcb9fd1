/*
 * Carries three per-request values from the cache lookup in AdApi to its network callback: whether
 * caching was asked for, whether a cached value was already delivered, and the key under which the
 * fresh response gets stored.
 */
package com.belrivel.mcabtest.support.entity;

public class UseCacheConfig {

    /**
     * 是否启用缓存
     */
    private boolean usCacheEnable;
    /**
     * 是否有缓存
     */
    private boolean hasCache;
    /**
     * 缓存key
     */
    private String cacheKey;

    /**
     * No checks are made; AdApi passes an empty key whenever caching is off.
     */
    public UseCacheConfig(boolean usCacheEnable, boolean hasCache, String cacheKey) {
        this.usCacheEnable = usCacheEnable;
        this.hasCache = hasCache;
        this.cacheKey = cacheKey;
    }

    public boolean isUsCacheEnable() {
        return usCacheEnable;
    }

    public void setUsCacheEnable(boolean usCacheEnable) {
        this.usCacheEnable = usCacheEnable;
    }

    public boolean isHasCache() {
        return hasCache;
    }

    public void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
