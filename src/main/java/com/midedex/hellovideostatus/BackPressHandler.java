package com.midedex.hellovideostatus;

import android.app.Activity;

/** Does what the Back key does: the screen the user is on closes. */
public class BackPressHandler {
    /** The screen the user is on, handed in when it resumes. */
    static Activity current;

    public static void handle() {
        // Precondition: a screen has resumed and set current.
        current.finish();
    }
}
