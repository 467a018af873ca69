/*
 * Lists the signed-in member's habits page by page and routes to the add-habit, target and
 * join-habit screens. The member id comes from the WeChat info stored under Constants.INFO and
 * goes with every HomePresenterImpl request. The presenter answers through the HomeView callbacks,
 * where setItemS recomputes totalPage and appends rows. Unlike ChildFindFragment, loading starts
 * as soon as the activity is created, with no visibility handshake. Page views are reported to
 * Umeng analytics between onResume and onPause.
 */
package com.app.oneseventh.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.oneseventh.Listener.AddFinishListener;
import com.app.oneseventh.R;
import com.app.oneseventh.Utils.ActivityUtils;
import com.app.oneseventh.activity.AddHabitActivity;
import com.app.oneseventh.activity.JoinHabitActivity;
import com.app.oneseventh.activity.TargetActivity;
import com.app.oneseventh.adapter.MyHabitAdapter;
import com.app.oneseventh.constants.Constants;
import com.app.oneseventh.network.result.MyHabitResult;
import com.app.oneseventh.network.result.WeChatLoginResult;
import com.app.oneseventh.presenter.HomePresenter;
import com.app.oneseventh.presenter.PresenterImpl.HomePresenterImpl;
import com.app.oneseventh.sharedpreferences.Sharedpreferences;
import com.app.oneseventh.view.HomeView;
import com.app.oneseventh.widget.SwipyRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ClockFragment extends BaseFragment implements HomeView,SwipyRefreshLayout.OnRefreshListener,AddFinishListener {
    private static final String SIZE="10";
    private static final int TOP_REFRESH = 1;
    private static final int BOTTOM_REFRESH = 2;
    /**
     * totalPage stays 0 until a response arrives, so a bottom pull before then only shows the
     * no-more toast; page is not reset by initView.
     */
    private int page=1,totalPage;
    /**
     * Read once, when the fragment object is constructed, so later changes to the stored info are
     * not seen by this instance.
     */
    WeChatLoginResult weChatInfo= Sharedpreferences.ReadInfo(Constants.INFO);
    private HomePresenter homeFragmentPresenter;
    private ArrayList<MyHabitResult.MyHabitList> myHabitResults;
    MyHabitAdapter myHabitAdapter;
    @Bind(R.id.swipyRefresh)
    SwipyRefreshLayout swipyRefresh;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.nothing_rela)
    RelativeLayout nothing_rela;
    @Bind(R.id.progress)
    ProgressBar progress;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The presenter must exist before initView, which issues the first request.
        homeFragmentPresenter=new HomePresenterImpl(this);
        initView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing drops items already in the menu so that only menu_clock's items are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_clock, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle;
        switch (item.getItemId()){
            case R.id.action_add:
                bundle=new Bundle();
                // The key is "tagId" here but "TagId" in the item-click extras, and bundle keys
                // are case-sensitive.
                bundle.putString("tagId", Constants.ADDHABITCLOCK);
                ActivityUtils.startActivity(getActivity(),AddHabitActivity.class,bundle);
                // The host activity is finished, as in the item click; the add_habit button below
                // leaves it open.
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        myHabitResults=new ArrayList<>();
        myHabitAdapter=new MyHabitAdapter(getActivity(),myHabitResults);
        listView.setAdapter(myHabitAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                bundle.putString("habitId",myHabitResults.get(position).getHabitId());
                bundle.putString("habitName",myHabitResults.get(position).gethTitle());
                bundle.putString("TagId",Constants.JOINHABITCLOCK);
                ActivityUtils.startActivity(getActivity(),JoinHabitActivity.class,bundle);
                getActivity().finish();
            }
        });
        swipyRefresh.setOnRefreshListener(this);
        // Page 1 is requested through getMyHabit; later refreshes and pages use getLoadMore.
        homeFragmentPresenter.getMyHabit(weChatInfo.getMemberId(), String.valueOf(page),SIZE);

    }
    private void dataOption(int option){
        switch (option){
            case TOP_REFRESH:
                // Clearing is needed because setItemS appends. page resets to 1, and the spinner
                // is stopped right after the request is sent, not on its reply.
                myHabitAdapter.clear();
                page=1;
                homeFragmentPresenter.getLoadMore(weChatInfo.getMemberId(), String.valueOf(page),SIZE);
                ActivityUtils.toast("刷新成功");
                break;
            case BOTTOM_REFRESH:
                // Only asks for another page while page < totalPage: with total 25, totalPage is
                // 3, so pulls fetch pages 2 and 3 and the next pull shows the toast.
                if (page < totalPage){
                    page++;
                    homeFragmentPresenter.getLoadMore(weChatInfo.getMemberId(),String.valueOf(page),SIZE);
                }else
                    ActivityUtils.toast("已经没有啦");
                break;
        }
        swipyRefresh.setRefreshing(false);

    }
    @OnClick({R.id.add_habit})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.add_habit:
                bundle=new Bundle();
                // selectNum 0 is passed to TargetActivity as it stands, and this route keeps the
                // host activity open.
                bundle.putInt("selectNum",0);
                ActivityUtils.startActivity(getActivity(),TargetActivity.class,bundle);
                break;
            default:
                break;
        }
    }
    @Override
    public void onRefresh(int index) {
        dataOption(TOP_REFRESH);
    }

    @Override
    public void onLoad(int index) {
        dataOption(BOTTOM_REFRESH);
    }

    @Override
    public void setItemS(MyHabitResult items) {
        // A null result or a null list replaces the list with the nothing_rela view.
        if(items!=null){
            if (items.getList() != null) {
                // Ceiling division by 10: total 31 gives 31 % 10 = 1 > 0, so 3 + 1 = 4 pages;
                // total 30 gives exactly 3.
                if(items.getTotal()%Integer.valueOf(SIZE)>0)
                    totalPage=items.getTotal()/Integer.valueOf(SIZE)+1;
                else
                    totalPage=items.getTotal()/Integer.valueOf(SIZE);
                nothing_rela.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                myHabitAdapter.add(items.getList());
                myHabitAdapter.notifyDataSetChanged();
            } else {
                nothing_rela.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }else {
            nothing_rela.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoad() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoad() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showError() {

    }

    @Override
    public void onResume() {
        homeFragmentPresenter.onResume();
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so that Umeng pairs the
        // start and end of the page view.
        MobclickAgent.onPageStart("ClockFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClockFragment");
    }

    @Override
    public void onDestroy() {
        homeFragmentPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSuccess() {

    }
}
