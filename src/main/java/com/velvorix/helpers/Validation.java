/*
 * Null-tolerant checks for blank text and for email format, each returning a boolean with no side
 * effects.
 */
package com.velvorix.helpers;

import android.util.Patterns;

public class Validation {

    public static boolean isEmpty(String value) {
        // Text made only of whitespace, such as "  ", counts as empty.
        return value == null || value.trim().isEmpty();
    }

    public static boolean emailValidation(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
