/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.aldemex.weex.shell.log;

public class KLog {

}
