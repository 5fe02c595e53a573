package com.library.base.utils;

import java.util.regex.Pattern;

public class PasswordMatcher {

    /** 8 to 16 letters and digits, with at least one of each. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");

    public static boolean isValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
