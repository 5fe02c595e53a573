/*
 * Declares an empty public class that has no members.
 */
package org.solmera.plugin.QR;

public class QRConstant {}
