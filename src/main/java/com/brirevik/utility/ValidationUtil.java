package com.brirevik.utility;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Format checks for the profile, create-game and feedback forms. Callers check for empty text
 * first.
 */
public class ValidationUtil {

    /**
     * A name starts with a letter and holds only letters, spaces, dots, apostrophes and hyphens:
     * "Mary-Ann", "O'Shea" and "J. R." pass, "John3" and "@john" fail.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^\\p{L}[\\p{L} .'\\-]*$");

    /**
     * A US zip code: five digits, optionally followed by "-" and four digits.
     */
    private static final Pattern ZIP_PATTERN = Pattern.compile("^\\d{5}(-\\d{4})?$");

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidNameFormatCheck(String name) {
        return NAME_PATTERN.matcher(name).matches();
    }

    public static boolean isValidZip(String zip) {
        return ZIP_PATTERN.matcher(zip).matches();
    }
}
