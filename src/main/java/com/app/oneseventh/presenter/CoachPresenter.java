/*
 * Contract for loading pages of the habit list by tag, plus lifecycle hooks.
 */
package com.app.oneseventh.presenter;

public interface CoachPresenter {
    void getHabitList(String tagId, String page, String size);
    void onLoadMore(String tagId, String page, String size);
    void onResume();
    void onDestroy();
}
