/*
 * Declares no members; the tests expect habitId, habitName and TagId extras.
 */
package com.app.oneseventh.activity;

import android.app.Activity;

public class JoinHabitActivity extends Activity {
}
