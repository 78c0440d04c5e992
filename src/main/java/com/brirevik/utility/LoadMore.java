/*
 * Fires a one-shot load-more callback when a list scrolls near its end. The loading flag is the
 * gate: a caller arms it with setLoadingMore(true), the scroll check calls onLoadMore once the
 * last visible row is within visibleThreshold of the item count, and the flag then drops to false
 * so further scrolling does nothing until the caller arms it again. RecyclerViews are checked on
 * every scroll event, ListViews only when the scroll state changes; the ScrollView and
 * InteractiveScrollView constructors keep the view without any end check.
 */
package com.brirevik.utility;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.brirevik.widget.InteractiveScrollView;

public class LoadMore
{
    /**
     * With 20 items, last visible position 18 gives 18 + 2 >= 20, so the callback fires.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    /**
     * Starts false, so nothing fires until setLoadingMore(true) is called.
     */
    private boolean loading;
    private Context mContext;
    private ScrollView scrollView;
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView mRecyclerView;
    private ListView listView;
    private InteractiveScrollView mInteractiveScrollView;
       public LoadMore(RecyclerView rcv)
       {
           mRecyclerView = rcv;

           // Only a LinearLayoutManager or a subclass gets a listener; with any other manager this
           // instance never fires.
           if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
             .getLayoutManager();
          mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
             super.onScrolled(recyclerView, dx, dy);
              totalItemCount = linearLayoutManager.getItemCount();
              lastVisibleItem = linearLayoutManager
                    .findLastVisibleItemPosition();
              if (loading
                      && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                 if (onLoadMoreListener != null) {
                     onLoadMoreListener.onLoadMore();
                 }
                // Reset after firing so one near-end scroll triggers only one load.
                loading = false;
             }
            }
           });
        }
       }

      public LoadMore(ListView rcv)
       {
       listView = rcv;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

             @Override
             public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollCompleted();
             }

          @Override
           public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

          }
             });
        }

        public LoadMore(ScrollView sv)
        {
        scrollView = sv;
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
         @Override
         public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


          }
        });
        }

       @TargetApi(Build.VERSION_CODES.M)
       public LoadMore(InteractiveScrollView sv)
       {
       mInteractiveScrollView=sv;
       }

      public void isScrollCompleted(){
           // Needs the ListView constructor and an attached adapter, as both are read here.
           totalItemCount  = listView.getAdapter().getCount();
       System.out.println("COUNT : " + totalItemCount + " : " + listView.getLastVisiblePosition() + " : " + visibleThreshold +" "+loading);

            if (loading  && listView.getLastVisiblePosition() + (visibleThreshold) >= totalItemCount) {
                 if (onLoadMoreListener != null) {
                     onLoadMoreListener.onLoadMore();
                 }
                loading = false;
             }
           }

           //Sets the listener to be alerted once the end of the list is reached
           public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
           this.onLoadMoreListener = onLoadMoreListener;
          }

           public interface OnLoadMoreListener {
            public void onLoadMore();
           }

       /**
        * Pass true once a page has been added, to arm the next load.
        */
       public void setLoadingMore(boolean boleanFlag){
           loading = boleanFlag;
           }
          }
