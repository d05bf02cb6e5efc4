package com.drameza.android;

import android.app.Application;

import unnamed.DailyTimePref;

/**
 * Entry point of the helper library, given the application at start: it readies the daily timer
 * that the start-up config refresh reads.
 */
public final class Drameza {

    public static void build(Application application) {
        DailyTimePref.init(application);
    }
}
