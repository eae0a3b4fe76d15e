// Stand-in for NoHttp's CacheMode: DEFAULT always asks the network;
// REQUEST_NETWORK_FAILED_READ_CACHE keeps each successful body in memory under the request's
// cache key and answers with it when the network fails.
package com.yanzhenjie.nohttp.rest;

public enum CacheMode {
    DEFAULT, REQUEST_NETWORK_FAILED_READ_CACHE
}
