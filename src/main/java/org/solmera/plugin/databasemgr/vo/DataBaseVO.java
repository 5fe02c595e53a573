/*
 * Serializable value object carrying a database's name, id and version.
 */
package org.solmera.plugin.databasemgr.vo;

import java.io.Serializable;

public class DataBaseVO implements Serializable {
    public String name;
    public String id;
    public int version = 1; //数据库当前的版本
}
