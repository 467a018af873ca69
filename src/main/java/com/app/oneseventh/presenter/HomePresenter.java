/*
 * Contract for loading a member's habits page by page, plus lifecycle hooks.
 */
package com.app.oneseventh.presenter;

public interface HomePresenter {
    void getMyHabit(String memberId, String page, String size);
    void getLoadMore(String memberId, String page, String size);
    void onResume();
    void onDestroy();
}
