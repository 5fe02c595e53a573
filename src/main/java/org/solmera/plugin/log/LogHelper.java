package org.solmera.plugin.log;

/**
 * Declares no members; the logger adapters are the separate LogHelper classes.
 */
public class LogHelper {

}
