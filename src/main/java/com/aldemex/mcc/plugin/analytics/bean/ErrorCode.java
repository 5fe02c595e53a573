/*
 * Reply codes for analytics calls; AnalyticsModule's failed checks send 10001 to 10005 and 10007.
 */
package com.aldemex.mcc.plugin.analytics.bean;

/**
 * @Describe: 错误返回类
 */

public interface ErrorCode {
    int CODE_SUCCESS = 0;
    int CODE_UNKNOWN = 10000;
    int CODE_ID_EMPTY = 10001;
    int CODE_ID_ILLEGAL = 10002;
    int CODE_PROVIDER_ILLEGAL = 10003;
    int CODE_EVENT_ID_EMPTY = 10004;
    int CODE_PARAMS_TOO_MUCH = 10005;
    int CODE_DURATION_NULL = 10007;
}
