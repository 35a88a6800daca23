/*
 * Builds a share page for one city. init fills a today card and a tomorrow card from
 * ShareManager's stored info for the city's address, shows the default share text and a list of
 * other texts, and wires three share buttons. The chosen text lives in content, which a tap on a
 * row changes. Sharing hands both card views and a platform number to ShareManager, whose listener
 * reports back.
 */
package com.weather.app.main.share;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.bean.ShareWeatherInfoBean;
import com.weather.app.main.home.viewholder.ShareContentViewHolder;
import com.weather.app.utils.ToastUtils;

import java.util.List;

import app.city.CityManager;
import app.core2.AppFactory;
import app.share2.ShareManager;
import lib.weather.app.ui.base.BaseActivity;

/**
 * The weather card of a city (today and tomorrow, from the last weather shown for it) with a text
 * to go with it, shared as a picture to a WeChat chat, WeChat Moments or QQ.
 */
public class DataGenerateActivity extends BaseActivity {

    public static final String EXTRA_AREA = "area";
    public ShareManager shareManager;
    /**
     * The selected share text; it starts as the default and is compared by equals to find the
     * marked row.
     */
    public String content;
    public final ShareManager.ShareListener shareListener = new ShareManager.ShareListener() {
        @Override
        public void onSuccess(int platform) {
            // Success shows a toast and closes the page; failure below only shows the message and
            // stays, so another platform can be tried.
            ToastUtils.show(DataGenerateActivity.this, getString(R.string.share_success), false);
            finish();
        }

        @Override
        public void onFailure(int platform, String msg) {
            ToastUtils.show(DataGenerateActivity.this, msg, false);
        }
    };

    public static void start(Context context, Area area) {
        context.startActivity(new Intent(context, DataGenerateActivity.class).putExtra(EXTRA_AREA, area));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_generate;
    }

    @Override
    public void init() {
        Area area = (Area) getIntent().getSerializableExtra(EXTRA_AREA);
        shareManager = AppFactory.getInstance().createInstance(ShareManager.class);
        shareManager.init();
        shareManager.addListener(this, shareListener);
        ((TextView) findViewById(R.id.tv_city)).setText(AppFactory.getInstance().createInstance(CityManager.class).getDistrictName(area));
        // A missing area gives a null address, which is passed on as is for both days.
        String address = area == null ? null : area.getAddress();
        fillDay(findViewById(R.id.ll_today), shareManager.getShareInfo(address, true));
        fillDay(findViewById(R.id.ll_tomorrow), shareManager.getShareInfo(address, false));
        List<String> contents = shareManager.getShareContents();
        content = shareManager.getDefaultShareContent();
        ((TextView) findViewById(R.id.tv_share_content)).setText(content);
        RecyclerView list = findViewById(R.id.rv_share_content);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<ShareContentViewHolder>() {
            @NonNull
            @Override
            public ShareContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ShareContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_content, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ShareContentViewHolder holder, int position) {
                String text = contents.get(position);
                holder.tvContent.setText(text);
                // Texts are compared by value, so if the same text appears twice, both rows get
                // the mark.
                holder.ivRight.setVisibility(text.equals(content) ? View.VISIBLE : View.INVISIBLE);
                // The divider is hidden only under the last row; with four texts, that is the row
                // at index 3.
                holder.viewBottom.setVisibility(position == contents.size() - 1 ? View.GONE : View.VISIBLE);
                holder.itemView.setOnClickListener(v -> {
                    // The tap updates the chosen text and the preview, then redraws every row so
                    // the mark moves from the old row to the new one.
                    content = text;
                    ((TextView) findViewById(R.id.tv_share_content)).setText(content);
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return contents.size();
            }
        });
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> share(0));
        findViewById(R.id.tv_share_moments).setOnClickListener(v -> share(1));
        findViewById(R.id.tv_share_qq).setOnClickListener(v -> share(2));
    }

    /**
     * The card's views are found by tag (date, heat, air, sky), so the layout must carry these
     * tags. The date shows as month-day, such as 03-05, and any fraction of the air value is
     * dropped by the int cast.
     */
    private void fillDay(View card, ShareWeatherInfoBean day) {
        // No info for a day hides the whole card instead of showing empty fields.
        if (day == null) {
            card.setVisibility(View.GONE);
            return;
        }
        ((TextView) card.findViewWithTag("date")).setText(DateFormat.format("MM-dd", day.getTimeMillis()));
        ((TextView) card.findViewWithTag("heat")).setText(day.getHeat() == null ? "" : day.getHeat() + "°");
        ((TextView) card.findViewWithTag("air")).setText(day.getAirDesc() == null ? "" : day.getAirDesc() + " " + (int) day.getAirNum());
        // A skycon of 0 leaves the layout's own image; any other value is used as a drawable
        // resource id.
        if (day.getSkycon() != 0) {
            ((ImageView) card.findViewWithTag("sky")).setImageResource(day.getSkycon());
        }
    }

    /**
     * platform: 0 WeChat chat, 1 WeChat Moments, 2 QQ.
     */
    private void share(int platform) {
        // Both cards are always passed, even one that fillDay hid; the platform number picks the
        // target.
        shareManager.shareImage(this, findViewById(R.id.ll_today), findViewById(R.id.ll_tomorrow), platform);
    }
}
