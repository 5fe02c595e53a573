package org.solmera.plugin.jpush.push;

/**
 * @desc JPush - 常量
 */
public class JPushConstant {
}
