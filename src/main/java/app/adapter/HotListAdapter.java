/*
 * Feeds a list view with hot-search entries from the ad SDK, one row per item showing rank, search
 * word, viewer count and icon. setItems swaps the list and refreshes the view. getView binds each
 * row, styles the top three ranks, loads the icon with Glide, reports an impression and routes row
 * clicks to the listener. Text size and night mode are fixed when the adapter is built.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.alvaza.cmmagnify.R;

import java.util.List;
import java.util.Random;

import com.bumptech.glide.Glide;

public class HotListAdapter extends BaseAdapter {
    // 定义加载的view
    public LayoutInflater inflater;
    // 上下文对象
    public Context context;
    // 是否是夜间模式
    public boolean nightMode;

    /**
     * Null until setItems is called; getCount then reports zero, so no row is bound and getItem is
     * never reached.
     */
    public List<IBasicCPUData> items;

    public int textSize = 17;

    public OnItemClickListener listener;

    public HotListAdapter(Context context, boolean nightMode, int textSize) {
        this.context = context;
        this.nightMode = nightMode;
        this.textSize = textSize;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<IBasicCPUData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public IBasicCPUData getItem(int position) {
        return items.get(position);
    }

    /**
     * Picks from the first eight entries only; an empty list gives an empty string.
     */
    public String getRandomHotWord() {
        if (items != null && !items.isEmpty()) {
            // The bound is min(8, size): 20 items give an index from 0 to 7, and 3 items give 0 to
            // 2.
            int r = new Random().nextInt(Math.min(8, items.size()));
            return items.get(r).getHotWord();
        }
        return "";
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated on every call and convertView is not reused, so the rank colour and
     * hot icon set for the top three never carry over to lower rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获取当前的热点item
        IBasicCPUData item = getItem(position);
        //获取item的view
        convertView = inflater.inflate(R.layout.cpu_hot_item, parent, false);

        // 获取单个热点item中的title
        TextView title = (TextView) convertView.findViewById(R.id.item_title);
        // 获取单个热点item中的图标
        ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);

        TextView tvSort = (TextView) convertView.findViewById(R.id.item_rank);

        // The score is scaled by one million and rounded, e.g. 0.0123 shows as 12300 viewers.
        TextView tvHot = (TextView) convertView.findViewById(R.id.item_hotlevel);

        // 显示在看人数
        tvHot.setText(Math.round(item.getScore() * 1000000.0) + "人在看");

        // The viewer count is 4 sp under the base size, e.g. 17 gives 13 sp.
        tvHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 4);

        // 显示热点排名
        tvSort.setText(String.valueOf(position + 1));


        tvSort.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // 显示热点搜词
        title.setText(item.getHotWord() + "  ");

        // Only ranks 1 to 3 (positions 0 to 2) get a coloured number and the hot icon at the
        // title's end; other rows keep the layout defaults. The two spaces appended to the title
        // keep this end icon off the text.
        if (position == 0) {
            tvSort.setTextColor(context.getResources().getColor(R.color.red));
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.ic_hot), null);
        } else if (position == 1) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.ic_hot), null);
            tvSort.setTextColor(context.getResources().getColor(R.color.darkorange));
        } else if (position == 2) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.ic_hot), null);
            tvSort.setTextColor(context.getResources().getColor(R.color.khaki));
        }

        // Night mode changes only the title colour; the rank and count colours stay as set above.
        if (nightMode) {
            title.setTextColor(context.getResources().getColor(R.color.nb_read_menu_text));
        }

        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        String url = item.getImage();
        // The SDK image value gets an https: prefix, so a scheme-relative value becomes a full
        // https address.
        url = "https:" + url;

        Glide.with(context).load(url).into(icon);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still applies; with
                // none set, the click is neither reported to the SDK nor forwarded.
                if (getListener() != null) {
                    // 上报点击并通知监听者
                    item.clickHotItem(v);
                    getListener().onItemClick(item, v);
                }
            }
        });

        // An impression is reported each time the row is bound, including rebinds while scrolling.
        item.onImpression(convertView);
        return convertView;
    }

    private OnItemClickListener getListener() {
        return listener;
    }

    public interface OnItemClickListener {

        void onItemClick(IBasicCPUData item, View view);

    }
}
