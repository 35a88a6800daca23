/*
 * Renders one feed content item into an inflated binding. The constructor attaches the layout to
 * this view and exposes its dislike icon; setData fills the text, applies font scaling and picks
 * the picture layout. Every visibility is set on each call, so a reused view keeps nothing from
 * its previous item. Images load through the AQuery passed in.
 */
package com.alvaza.cmmagnify.main.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

import app.ad.log.FontScaleUtils;
import app.binding.NativeCpuViewBinding;

/**
 * One content item of the feed (CpuFeedAdapter): title, source and hot word, then one big picture
 * or three small ones (a play mark on videos); dislikeView is the item's dislike button.
 */
public class NativeCPUView extends LinearLayout {
    public View dislikeView;
    private final NativeCpuViewBinding binding;

    public NativeCPUView(Context context) {
        super(context);
        binding = NativeCpuViewBinding.inflate(LayoutInflater.from(context), this, true);
        dislikeView = binding.dislikeIcon;
    }

    public void setData(IBasicCPUData data, AQuery aQuery) {
        binding.topTextView.setText(data.getTitle());
        binding.bottomFirstText.setText(data.getAuthor());
        binding.bottomSecondText.setText(data.getHotWord());
        FontScaleUtils.setTextSizeFromRes(binding.topTextView, com.alvaza.cmmagnify.R.dimen.text_size_news_item_title);
        FontScaleUtils.setTextSizeFromRes(binding.bottomFirstText, com.alvaza.cmmagnify.R.dimen.text_size_news_item_source);
        FontScaleUtils.setTextSizeFromRes(binding.bottomSecondText, com.alvaza.cmmagnify.R.dimen.text_size_news_item_source);

        List<String> images = data.getImageUrls();
        // Three or more URLs use the three-picture row, loading only the first three. One or two
        // URLs use the big picture with the first URL. None, or a null list, hides every picture.
        // For example, 2 URLs give three false and one true.
        boolean three = images != null && images.size() >= 3;
        boolean one = !three && images != null && !images.isEmpty();
        binding.imageBigPic.setVisibility(one ? VISIBLE : GONE);
        binding.imageLeft.setVisibility(three ? VISIBLE : GONE);
        binding.imageMid.setVisibility(three ? VISIBLE : GONE);
        binding.imageRight.setVisibility(three ? VISIBLE : GONE);
        // The play mark shows only with the big picture, so a video with three pictures gets none.
        binding.videoPlay.setVisibility(one && "video".equals(data.getType()) ? VISIBLE : GONE);
        if (one) {
            aQuery.id(binding.imageBigPic).image(images.get(0));
        } else if (three) {
            aQuery.id(binding.imageLeft).image(images.get(0));
            aQuery.id(binding.imageMid).image(images.get(1));
            aQuery.id(binding.imageRight).image(images.get(2));
        }
        showLogo(aQuery, binding.adLogo, data.getAdLogoUrl());
        showLogo(aQuery, binding.baiduLogo, data.getBaiduLogoUrl());
    }

    private static void showLogo(AQuery aQuery, ImageView view, String url) {
        // An empty or null logo URL hides the view, so no earlier logo stays visible.
        view.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            aQuery.id(view).image(url);
        }
    }
}
