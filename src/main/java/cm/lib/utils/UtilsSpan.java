package cm.lib.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Each helper styles only the first occurrence of txt (indexOf) and does nothing if it is absent.
 */
public class UtilsSpan {
    public static void setClickSpan(SpannableString ss, int color, String txt, ICallBack callBack) {
        int start = ss.toString().indexOf(txt);
        if (start == -1) {
            return;
        }

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (null != callBack) {
                    callBack.callback();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                // Keeps the given color but drops the default link underline.
                ds.setUnderlineText(false);
            }
        }, start, start + txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setColorSpan(SpannableString ss, String txt, int color) {
        int start = ss.toString().indexOf(txt);
        if (start == -1) {
            return;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        ss.setSpan(colorSpan, start, start + txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setImageSpan(SpannableString ss, Context context, String txt, int id) {
        int start = ss.toString().indexOf(txt);
        if (start == -1) {
            return;
        }
        ImageSpan imageSpan = new ImageSpan(context, id);
        ss.setSpan(imageSpan, start, start + txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setSizeSpan(SpannableString ss, String txt, int size) {
        int start = ss.toString().indexOf(txt);
        if (start == -1) {
            return;
        }
        // The true flag makes the size dip, not pixels, so a size of 14 renders as 14dp on every
        // density.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
        ss.setSpan(sizeSpan, start, start + txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface ICallBack {
        void callback();
    }
}
