/*
 * Loads pages of the member's own habits for a HomeView. It queues ApiRequests through
 * RequestManager and receives both outcomes itself, passing the page or an error to the view. The
 * view is released in onDestroy, after which late replies are ignored.
 */
package com.app.oneseventh.presenter.PresenterImpl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.oneseventh.network.frame.http.ApiRequest;
import com.app.oneseventh.network.frame.http.RequestManager;
import com.app.oneseventh.network.result.MyHabitResult;
import com.app.oneseventh.network.url.ApiUrl;
import com.app.oneseventh.presenter.HomePresenter;
import com.app.oneseventh.view.HomeView;

public class HomePresenterImpl implements HomePresenter, Response.Listener<MyHabitResult>, Response.ErrorListener {
    private HomeView homeView;

    public HomePresenterImpl(HomeView homeView) {
        this.homeView = homeView;
    }

    /**
     * Initial load shows the spinner first; getLoadMore alone sends the same request without it,
     * for paging or refresh.
     */
    @Override
    public void getMyHabit(String memberId, String page, String size) {
        homeView.showLoad();
        getLoadMore(memberId, page, size);
    }

    @Override
    public void getLoadMore(String memberId, String page, String size) {
        RequestManager.getInstance().call(new ApiRequest<>(ApiUrl.MyHabitUrl(memberId, page, size), MyHabitResult.class, this, this));
    }

    /**
     * result is null when the server's code was not 200, so setItemS must handle null.
     */
    @Override
    public void onResponse(MyHabitResult result) {
        if (homeView != null) {
            homeView.hideLoad();
            homeView.setItemS(result);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (homeView != null) {
            homeView.hideLoad();
            homeView.showError();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Later replies find null and are dropped. getMyHabit must not run after this, because it
        // calls showLoad with no check.
        homeView = null;
    }
}
