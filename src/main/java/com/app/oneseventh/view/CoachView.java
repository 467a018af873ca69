/*
 * What CoachPresenterImpl drives: the spinner, the page results or the error.
 */
package com.app.oneseventh.view;

import com.app.oneseventh.network.result.CoachResult;

public interface CoachView {
    void setItems(CoachResult coachResults);
    void showLoad();
    void hideLoad();
    void showError();
}
