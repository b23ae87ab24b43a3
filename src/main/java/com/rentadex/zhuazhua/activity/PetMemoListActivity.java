/*
 * Paged list of memos for one pet, with pull-to-refresh, load-more on scroll and an empty view
 * that takes clicks. onCreate registers a MemoListCallback on an AchievementLoader, reads the pet
 * id and requests page mCurrentPage with mPageSize items, then attaches the listeners and the
 * adapter. Successful responses go through ResponseDispatcher to a MemoListResponseCallback, and
 * failures put the error in the empty view. addData takes a page of memos and uses mCurrentPage to
 * choose between replacing and appending, updating mLoading and mNoMore. The refresh, scroll and
 * retry listeners each get this activity.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.adapter.EndlessRecyclerOnScrollListener;
import com.rentadex.zhuazhua.adapter.HeadAndFootAdapter;
import com.rentadex.zhuazhua.adapter.LoadingFooter;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.LoadingFooterUtils;
import com.rentadex.zhuazhua.widget.AppToast;
import com.rentadex.zhuazhua.widget.CommonListEmptyView;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.InterfaceProto;

import java.util.List;

public class PetMemoListActivity extends TitleBarActivity {
    @Bind(R.id.memo_list)
    RecyclerView memoList;
    public long mPetId;

    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    AchievementLoader mPresenter;
    private ApiCallback mCallback;
    public List<CommonDataProto.PetMemo> mPetMemoListList;
    /**
     * Page number sent with each request, starting at 1; addData treats page 1 as a fresh load.
     */
    public int mCurrentPage = 1;
    /**
     * Items per request; the end-of-list check in addData uses a literal 20 that matches this
     * default.
     */
    public int mPageSize = 20;
    /**
     * mLoading is cleared by addData; mNoMore is set when a later page comes back short or empty,
     * and reset by a page 1 load.
     */
    boolean mLoading;
    boolean mNoMore;
    private EndlessRecyclerOnScrollListener mScrollListener = new MemoLoadMoreListener(this);

    public BaseRecyclerAdapter<CommonDataProto.PetMemo> mAdapter;
    @Bind(R.id.empty)
    CommonListEmptyView mEmpty;
    public HeadAndFootAdapter mHeadAndFootAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_memo_list);
        ButterKnife.bind(this);

        mPresenter = new AchievementLoader();
        mCallback = new MemoListCallback();
        mPresenter.addCallback(mCallback);

        setupTitleBar();
        loadPetId(getIntent());
        bindListeners();
        initRecycler();


    }

    /**
     * Reads the pet id (0 when absent) and starts the first page request at once, before onCreate
     * sets up the listeners and the adapter.
     */
    private void loadPetId(Intent intent) {
        try {
            mPetId = intent.getLongExtra("key_petid", 0);
        } catch (Exception e) {
        }
        mPresenter.getPetMemoList(mPetId, mCurrentPage, mPageSize);
    }

    private void bindListeners() {
        swip.setOnRefreshListener(new MemoRefreshListener(this));
        memoList.addOnScrollListener(mScrollListener);
        mEmpty.setOnClickListener(new MemoRetryClickListener(this));
    }

    private void setupTitleBar() {
        setupTitle(true, R.string.pet_memo);
        setupLeft(false, true, 0);
    }

    private void initRecycler() {
        swip.setColorSchemeColors(getResources().getColor(R.color.md_green));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memoList.hasFixedSize();
        memoList.setLayoutManager(linearLayoutManager);
        mAdapter = new PetMemoAdapter(this, this, R.layout.item_pet_memo);
        // The list shows the HeadAndFootAdapter wrapper, while addData puts the memos into
        // mAdapter.
        mHeadAndFootAdapter = new HeadAndFootAdapter(mAdapter);
        memoList.setAdapter(mHeadAndFootAdapter);
    }

    /**
     * Applies one page of results. Page 1 clears and refills the list and resets mNoMore, then
     * shows the empty text when nothing came back or hides the empty view otherwise.
     */
    public void addData(List<CommonDataProto.PetMemo> list) {
        mLoading = false;
        if (mCurrentPage == 1) {
            mNoMore = false;
            mAdapter.clear();
            mAdapter.addAll(list);
            if (list.size() == 0) {
                mEmpty.setEmptyText("暂无宠物备注哦~");
                mEmpty.setLoading(false);
            } else {
                mEmpty.setVisibility(View.GONE);
            }
        } else {
            // Later pages append. The footer shows the end state and mNoMore is set when the page
            // is empty or holds 1 to 19 items, while a page of 20 or more leaves the footer
            // normal; for example, page 2 with 12 memos ends the list.
            mAdapter.addAll(list);
            if (list.size() == 0) {
                mNoMore = true;
                LoadingFooterUtils.setFooterState(memoList, LoadingFooter.State.TheEnd);
            } else if (mCurrentPage != 1 && list.size() > 0 && list.size() < 20) {
                mNoMore = true;
                LoadingFooterUtils.setFooterState(memoList, LoadingFooter.State.TheEnd);
            } else {
                LoadingFooterUtils.setFooterState(memoList, LoadingFooter.State.Normal);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.removeCallback(mCallback);
    }

    class MemoListCallback extends ApiCallback.ApiCallbackAdapter {
        // outer activity, reached by MemoListResponseCallback
        final PetMemoListActivity activity = PetMemoListActivity.this;

        @Override
        public void onGetPetMemoListSuc(InterfaceProto.ResponseItem response) {
            super.onGetPetMemoListSuc(response);
            new ResponseDispatcher(new MemoListResponseCallback(this)).dispatch(response);
        }

        @Override
        public void onGetPetMemoListFail(int errorCode) {
            super.onGetPetMemoListFail(errorCode);
            // On failure the empty view shows the error message with its loading state off, and a
            // short toast repeats the message.
            String errorMessage = ErrorMessages.getNetworkErrorMessage(errorCode);
            mEmpty.setEmptyText(errorMessage);
            mEmpty.setLoading(false);
            AppToast.makeText(PetMemoListActivity.this, errorMessage, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
