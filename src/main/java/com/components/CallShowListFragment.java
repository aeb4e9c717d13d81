/*
 * Shows the call-show videos of one type and pages through them from CallShowApi: the first page
 * loads with the view, and each later page loads when the list is scrolled to its end. mPage,
 * mPageRecord and the video positions passed to the detail screen let it reload the same pages in
 * the same order.
 */
package com.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callshow.show.R;

import defaultpackage.CallShowApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The call-show videos of one type, page by page from the content server: the next page loads when
 * the end of the list shows; a tap opens the detail screen at that video.
 */
public class CallShowListFragment extends Fragment {
    /**
     * Static and shared by every list page; CallShowFragment reads it for its show event.
     */
    public static String sPageEntrance;

    public final List<MainClassifyReviewResponse.ShowListBean> mVideos = new ArrayList<>();
    /**
     * Pages loaded so far, in order; passed to the detail screen so positions line up.
     */
    public final ArrayList<Integer> mPageRecord = new ArrayList<>();
    public int mType;
    public int mPage;
    /**
     * Starts true so the first load runs before any server answer.
     */
    public boolean mHasMore = true;
    public boolean mLoading;
    public VideoAdapter mAdapter;

    public static CallShowListFragment newInstance(int type) {
        CallShowListFragment fragment = new CallShowListFragment();
        Bundle args = new Bundle();
        args.putInt("ex_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_show_list, container, false);
        mType = getArguments().getInt("ex_type", 1);
        ListView list = view.findViewById(R.id.list_call_show);
        mAdapter = new VideoAdapter();
        list.setAdapter(mAdapter);
        // The position indexes mVideos across all loaded pages, matching how the detail screen
        // joins the recorded pages; 2 is the from value passed.
        list.setOnItemClickListener((parent, item, position, id) ->
                CallShowDetailActivity.startActivity(getActivity(), 2, mType, mPage, position, mPageRecord));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // True once the last row is visible, e.g. first 15 plus 5 visible of 20; onScroll
                // fires often, so loadNextPage's guard drops repeats.
                if (total > 0 && first + visible >= total) {
                    loadNextPage();
                }
            }
        });
        // Loads page 1 right away, since an empty list has no rows to scroll to.
        loadNextPage();
        return view;
    }

    public void loadNextPage() {
        if (mLoading || !mHasMore) {
            return;
        }
        mLoading = true;
        // The page number is fixed before the call, so the callback commits exactly the page it
        // asked for; on failure mPage stays and the next scroll retries it.
        final int page = mPage + 1;
        CallShowApi.fetchPage(mType, page, response -> {
            mLoading = false;
            if (response == null || response.getShowList() == null) {
                return;
            }
            mPage = page;
            mPageRecord.add(page);
            mHasMore = response.isHasMore();
            mVideos.addAll(response.getShowList());
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Inner class so it reads the fragment's mVideos directly; the fragment calls
     * notifyDataSetChanged after each page.
     */
    public class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mVideos.size();
        }

        @Override
        public MainClassifyReviewResponse.ShowListBean getItem(int position) {
            return mVideos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when given one and inflates only otherwise.
            View item = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_show, parent, false);
            MainClassifyReviewResponse.ShowListBean bean = getItem(position);
            ((TextView) item.findViewById(R.id.tv_title)).setText(bean.getTitle());
            // Glide.with(item) ties the image load to the row view's lifecycle.
            Glide.with(item).load(bean.getCoverUrl()).into((ImageView) item.findViewById(R.id.iv_cover));
            return item;
        }
    }
}
