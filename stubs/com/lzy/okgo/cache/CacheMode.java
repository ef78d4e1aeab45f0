// Stand-in (see README) for OkGo, an HTTP library no registry serves.
package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo's cache modes (see com.lzy.okgo.OkGo).
 */
public enum CacheMode {
    REQUEST_FAILED_READ_CACHE
}
