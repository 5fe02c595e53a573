package com.lornelor.entity.im;

/**
 * A key word the message handler keeps (IMMessageHandler.keyWords); nothing reads its content yet.
 */
public class KeyWordObj {
}
