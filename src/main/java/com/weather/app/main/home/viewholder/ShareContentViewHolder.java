/*
 * Holds the three views of one share text row. The adapter in DataGenerateActivity sets the text,
 * shows the mark on the chosen text and hides the divider on the last row.
 */
package com.weather.app.main.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row of the texts offered with a shared weather card: the text, a mark on the chosen one and a
 * divider.
 */
public class ShareContentViewHolder extends RecyclerView.ViewHolder {

    public TextView tvContent;
    public ImageView ivRight;
    public View viewBottom;

    public ShareContentViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
