package com.app.oneseventh.activity;

import android.app.Activity;

/**
 * Declares no members; the tests expect it started with an int selectNum extra.
 */
public class TargetActivity extends Activity {
}
