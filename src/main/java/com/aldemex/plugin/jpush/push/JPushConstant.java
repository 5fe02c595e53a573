/*
 * Action strings of the local broadcasts sent by NotificationHelper and JPushAliasTagReceiver;
 * listeners register for these to get push events and alias or tag results.
 */
package com.aldemex.plugin.jpush.push;

public class JPushConstant {

    public static final String RECEIVE_NOTIFICATION = "RECEIVE_NOTIFICATION";
    public static final String RECEIVE_MESSAGE = "RECEIVE_MESSAGE";
    public static final String OPEN_NOTIFICATION = "OPEN_NOTIFICATION";

    public static final String RETURN_CHANGE_ALIAS = "CHANGE_ALIAS_RETURN";
    public static final String RETURN_DELETE_ALIAS = "DELETE_ALIAS_RETURN";

    public static final String RETURN_OPERATOR_TAGS = "OPERATOR_TAGS";
}
