package org.solmera.plugin.jpush.push;

/**
 * @desc JPush - 初始化
 */
public class JPushInit {
}
