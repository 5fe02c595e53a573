/*
 * Its main method, an instance method, only builds two File objects for fixed paths and returns.
 */
package com.aldemex.mcc.plugin.image.tools;

import java.io.File;

public class FFmepgZipTools {


    public void main(String[] parms) {
        File input = new File("D:/xxx.mp4");
        File output = new File("D:/xxx1.mp4");

    }
}
