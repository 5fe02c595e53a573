package com.aldemex.plugin.jpush.push;

/**
 * 极光推送的初始化
 */
@Deprecated
public class JPushInit {
}
