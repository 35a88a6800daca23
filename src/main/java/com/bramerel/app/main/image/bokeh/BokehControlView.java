package com.bramerel.app.main.image.bokeh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.BitmapUtils;
import com.bramerel.app.R;
import com.bramerel.app.main.image.EditPanel;

/**
 * The bokeh panel: "original" or "blur"; blur blurs the picture behind the cut-out person (the
 * clip at clipPath, from the person cutout) by the slider's radius.
 */
public class BokehControlView extends EditPanel {

    public interface Listener {
        /** bitmap: the original; mask: the blurred background, or null; foreground: the person. */
        void onSave(Bitmap bitmap, Bitmap mask, Bitmap foreground);

        void onProcessing();

        void onImageChanged(Bitmap bitmap);

        void onBokehChanged(Bitmap bitmap, Bitmap bokehBit);

        void onExit(Bitmap bitmap);
    }

    public String clipPath;
    private Bitmap originBitmap;
    private String originPath;
    private Bitmap bokenBmp;
    private Bitmap foreground;
    public int mRVSelectIndex;
    private Listener mListener;
    private final SeekBar radiusBar;
    private final TextView[] options = new TextView[2];
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int generation;

    public BokehControlView(Context context) {
        super(context, context.getString(R.string.bokeh));
        LinearLayout row = new LinearLayout(context);
        int[] names = {R.string.bokeh_origin, R.string.bokeh_blur};
        int[] ids = {R.id.tv_bokeh_origin, R.id.tv_bokeh_blur};
        for (int i = 0; i < 2; i++) {
            final int index = i;
            TextView option = new TextView(context);
            option.setId(ids[i]);
            option.setText(names[i]);
            option.setTextColor(Color.WHITE);
            option.setPadding(32, 32, 32, 32);
            option.setOnClickListener(v -> select(index));
            options[i] = option;
            row.addView(option);
        }
        getContent().addView(row);
        radiusBar = new SeekBar(context);
        radiusBar.setMax(25);
        radiusBar.setProgress(10);
        radiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                refreshSelected();
            }
        });
        getContent().addView(radiusBar);
        select(0);
    }

    public void setMListener(Listener listener) {
        mListener = listener;
    }

    public int getMRVSelectIndex() {
        return mRVSelectIndex;
    }

    public Bitmap getOriginBitmap() {
        return originBitmap;
    }

    public void setOriginBitmap(Bitmap bitmap) {
        originBitmap = bitmap;
    }

    public String getOriginPath() {
        return originPath;
    }

    /** The original read from a file. */
    public void setOriginPath(String path) {
        originPath = path;
        Bitmap bitmap = BitmapUtils.decodeBitmap(path);
        if (bitmap != null) originBitmap = bitmap;
    }

    public Bitmap getBokenBmp() {
        return bokenBmp;
    }

    public void setBokenBmp(Bitmap bitmap) {
        bokenBmp = bitmap;
    }

    private void select(int index) {
        mRVSelectIndex = index;
        for (int i = 0; i < options.length; i++) {
            options[i].setAlpha(i == index ? 1f : 0.5f);
        }
        refreshSelected();
    }

    /** Shows the chosen option again: the original, or the blur worked out anew. */
    public void refreshSelected() {
        if (mRVSelectIndex == 1) {
            refresh();
        } else {
            generation++;
            bokenBmp = null;
            if (mListener != null && originBitmap != null) mListener.onImageChanged(originBitmap);
        }
    }

    /** Works out the blur off the main thread, then shows it behind the person. */
    public void refresh() {
        final Bitmap origin = originBitmap;
        if (origin == null || origin.isRecycled() || mListener == null) return;
        mListener.onProcessing();
        final int radius = Math.max(1, radiusBar.getProgress());
        final String path = clipPath;
        final int gen = ++generation;
        new Thread(() -> {
            Bitmap blurred = BitmapUtils.blur(origin, radius, false);
            Bitmap person = null;
            Bitmap clip = BitmapUtils.decodeBitmap(path);
            if (clip != null) {
                // the person was cut from a picture of another size: brought to the original's
                person = Bitmap.createScaledBitmap(clip, origin.getWidth(), origin.getHeight(), true);
            }
            final Bitmap fg = person;
            mainHandler.post(() -> {
                if (mListener == null || gen != generation) return;
                bokenBmp = blurred;
                foreground = fg;
                mListener.onBokehChanged(blurred, fg);
            });
        }).start();
    }

    public void release() {
        mListener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onGiveUp() {
        if (mListener != null) mListener.onExit(originBitmap);
    }

    @Override
    protected void onApply() {
        if (mListener != null) mListener.onSave(originBitmap, bokenBmp, foreground);
    }
}
