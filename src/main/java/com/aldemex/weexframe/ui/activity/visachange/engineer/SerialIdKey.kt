package com.aldemex.weexframe.ui.activity.visachange.engineer

/**
 * The argument (and extra) key under which a visa record's serialId reaches the engineer and command
 * screens.
 */
fun serialIdKey(): String = "serialId"
