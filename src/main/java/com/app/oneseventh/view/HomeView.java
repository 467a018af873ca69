/*
 * What HomePresenterImpl drives: the spinner, the habits page or the error.
 */
package com.app.oneseventh.view;

import com.app.oneseventh.network.result.MyHabitResult;

public interface HomeView {
    void setItemS(MyHabitResult items);
    void showLoad();
    void hideLoad();
    void showError();
}
