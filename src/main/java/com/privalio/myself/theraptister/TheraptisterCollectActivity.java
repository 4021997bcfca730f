/*
 * Adapter that reports zero items, so a RecyclerView using it lays out no rows and never asks it
 * to create or bind a holder; none of its methods reads the public Integer list.
 */
package com.privalio.myself.theraptister;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TheraptisterCollectActivity extends RecyclerView.Adapter {

    public ArrayList<Integer> mList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
