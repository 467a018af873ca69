/*
 * Loads pages of the habit list for a CoachView. It builds the URL, queues an ApiRequest through
 * RequestManager and, since it serves as both Volley listeners, hands the parsed page or the error
 * back to the view. It holds the view until onDestroy, and any reply that comes later is dropped.
 */
package com.app.oneseventh.presenter.PresenterImpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.oneseventh.network.frame.http.ApiRequest;
import com.app.oneseventh.network.frame.http.RequestManager;
import com.app.oneseventh.network.result.CoachResult;
import com.app.oneseventh.network.url.ApiUrl;
import com.app.oneseventh.presenter.CoachPresenter;
import com.app.oneseventh.view.CoachView;

public class CoachPresenterImpl implements CoachPresenter, Response.Listener<CoachResult>, Response.ErrorListener {
    private CoachView coachView;

    public CoachPresenterImpl(CoachView coachView) {
        this.coachView = coachView;
    }

    /**
     * First load: shows the spinner, then sends the same request that a load-more sends, without a
     * spinner.
     */
    @Override
    public void getHabitList(String tagId, String page, String size) {
        coachView.showLoad();
        onLoadMore(tagId, page, size);
    }

    @Override
    public void onLoadMore(String tagId, String page, String size) {
        RequestManager.getInstance().call(new ApiRequest<>(ApiUrl.HabitListUrl(tagId, page, size), CoachResult.class, this, this));
    }

    /**
     * result is null when the server's code was not 200, so setItems must accept null.
     */
    @Override
    public void onResponse(CoachResult result) {
        if (coachView != null) {
            coachView.hideLoad();
            coachView.setItems(result);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (coachView != null) {
            coachView.hideLoad();
            coachView.showError();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Replies still queued see null and do nothing. getHabitList must not be called after
        // this, because it calls the view without a check.
        coachView = null;
    }
}
