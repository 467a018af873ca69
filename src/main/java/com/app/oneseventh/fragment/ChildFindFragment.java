/*
 * Shows a paged list of coach habits for the tag given in the arguments and opens the
 * habit-joining screen when one is tapped. Loading is lazy: onActivityCreated and the first
 * visible setUserVisibleHint each call initPrepare, and only the second of these calls builds the
 * list and requests page 1, whatever their order. CoachPresenterImpl fetches pages and hands them
 * back through the CoachView callbacks, where setItems appends rows and recomputes totalPage. A
 * pull at the top resets to page 1, and a pull at the bottom asks for the next page while page is
 * below totalPage.
 */
package com.app.oneseventh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.app.oneseventh.R;
import com.app.oneseventh.Utils.ActivityUtils;
import com.app.oneseventh.activity.JoinHabitActivity;
import com.app.oneseventh.adapter.CoachAdapter;
import com.app.oneseventh.constants.Constants;
import com.app.oneseventh.network.result.CoachResult;
import com.app.oneseventh.presenter.CoachPresenter;
import com.app.oneseventh.presenter.PresenterImpl.CoachPresenterImpl;
import com.app.oneseventh.view.CoachView;
import com.app.oneseventh.widget.SwipyRefreshLayout;

import java.util.ArrayList;

public class ChildFindFragment extends BaseFragment implements CoachView,SwipyRefreshLayout.OnRefreshListener {
    /**
     * Page size sent to the presenter as a string; it is also parsed back to 10 for the page-count
     * arithmetic in setItems.
     */
    private static final String SIZE="10";
    private static final int TOP_REFRESH = 1;
    private static final int BOTTOM_REFRESH = 2;
    private String tag="0";
    private boolean   isPrepared;
    /**
     * totalPage starts at 1, so a bottom pull before any response sees 1 < 1 as false and only
     * shows the no-more toast.
     */
    private int page,totalPage=1;
    CoachPresenter childFindPresenter;
    CoachAdapter coachAdapter;
    ArrayList<CoachResult.CoachList> lists;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipyRefresh)
    SwipyRefreshLayout swipyRefresh;
    @Bind(R.id.not_open)
    RelativeLayout not_open;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.error)
    TextView error;
    // 懒加载过程中的优化标记
    private boolean isFirstResume = true;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    public static Fragment getInstance(Bundle bundle){
        ChildFindFragment childFindFragment=new ChildFindFragment();
        childFindFragment.setArguments(bundle);
        return childFindFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_child_find;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tag is assigned before initPrepare, so whichever call ends up triggering initView, the
        // first request already carries the tag.
        tag= getArguments().getString("tagId");
        childFindPresenter=new CoachPresenterImpl(this);
        initPrepare();
    }
    private void initView(){
        page=1;
        lists=new ArrayList<>();
        coachAdapter=new CoachAdapter(getActivity(),lists);
        listView.setAdapter(coachAdapter);
        // The first page goes through getHabitList; top and bottom refreshes later go through
        // onLoadMore.
        childFindPresenter.getHabitList(tag,String.valueOf(page),SIZE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                bundle.putString("habitId",lists.get(position).getHabitId());
                bundle.putString("habitName",lists.get(position).getHtitle());
                bundle.putString("TagId",Constants.JOINHABITCOACH);
                ActivityUtils.startActivity(getActivity(),JoinHabitActivity.class,bundle);
                // The host activity is finished after starting JoinHabitActivity, so this list is
                // not left on the back stack.
                getActivity().finish();
            }
        });
        swipyRefresh.setOnRefreshListener(this);
    }
    private void dataOption(int option){
        switch (option){
            case TOP_REFRESH:
                // Rows must be cleared first because setItems appends each response to the adapter
                // rather than replacing it.
                coachAdapter.clear();
                page=1;
                childFindPresenter.onLoadMore(tag,String.valueOf(page),SIZE);
                ActivityUtils.toast("刷新成功");
                break;
            case BOTTOM_REFRESH:
                if (page < totalPage){
                    page++;
                    childFindPresenter.onLoadMore(tag,String.valueOf(page),SIZE);
                }else
                    ActivityUtils.toast("已经没有啦");
                break;
        }
        // Runs right after the request is issued, so the spinner stops without waiting for the
        // response.
        swipyRefresh.setRefreshing(false);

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
    public void setItems(CoachResult coachResults) {
        // A null result or a null list hides the list and shows the not_open view instead.
        if(coachResults!=null){
            if (coachResults.getList()!= null) {
                not_open.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                coachAdapter.add(coachResults.getList());
                coachAdapter.notifyDataSetChanged();
                // totalPage is the ceiling of total over 10: total 25 gives 25 % 10 = 5 > 0, so 2
                // + 1 = 3 pages; total 20 gives 2; total 0 gives 0.
                if(coachResults.getTotal()%Integer.valueOf(SIZE)>0)
                    totalPage=coachResults.getTotal()/Integer.valueOf(SIZE)+1;
                else
                    totalPage=coachResults.getTotal()/Integer.valueOf(SIZE);
            } else {
                not_open.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }else {
            not_open.setVisibility(View.VISIBLE);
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
        error.setVisibility(View.VISIBLE);
    }
    @Override
    public void onResume() {
        // The first resume is skipped because initial loading is driven by initPrepare; later
        // resumes call onUserVisible only while this fragment is the visible page.
        childFindPresenter.onResume();
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onDestroy() {
        childFindPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: onUserInvisible fires only if the fragment was the visible page when
        // paused.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first visible hint joins the lazy-load handshake through initPrepare; the first
        // invisible hint goes to onFirstUserInvisible, and later hints go to onUserVisible or
        // onUserInvisible.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * 延迟加载：Activity 创建完成且 Fragment 首次可见后才加载数据
     */
    public synchronized void initPrepare() {
        // The first call only sets isPrepared; any later call runs onFirstUserVisible and loads
        // data. synchronized keeps the check and the set together.
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    public void onFirstUserVisible() {
        initView();
    }

    public void onUserVisible() {

    }

    public void onFirstUserInvisible() {

    }

    public void onUserInvisible() {

    }
}
