package com.renlavan.twbase.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TWRecyclerViewTest {

    private int count = 10;

    @Test
    public void loadMoreAsksOncePerListEnd() {
        TWRecyclerView rv = new TWRecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
        rv.setAdapter(adapter);
        final List<Integer> asked = new ArrayList<>();
        rv.setOnLoadMoreListener(itemsCount -> asked.add(itemsCount));
        layout(rv);

        rv.scrollBy(0, 100);
        assertEquals(0, asked.size());
        rv.scrollBy(0, 1000);
        rv.scrollBy(0, -50);
        rv.scrollBy(0, 50);
        assertEquals(1, asked.size());
        assertEquals(10, (int) asked.get(0));

        // A new page moves the end: reaching it asks again, with the new count.
        count = 20;
        adapter.notifyDataSetChanged();
        layout(rv);
        rv.scrollBy(0, 2000);
        assertEquals(2, asked.size());
        assertEquals(20, (int) asked.get(1));
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 100, 200);
    }
}
