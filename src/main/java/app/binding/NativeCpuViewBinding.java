/*
 * Binds a card layout under a LinearLayout root: top and bottom texts, a large image, a row of
 * three images, two logo images, a dislike icon and a video-play image. inflate takes the layout
 * from the app module. bind resolves eleven ids through the library's R in a fixed order. Either
 * every child is found and one binding is built, or the first missing id is reported in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cm.lib.R;

public final class NativeCpuViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView bottomFirstText;

    @NonNull
    public final TextView bottomSecondText;

    @NonNull
    public final ImageView dislikeIcon;

    /**
     * All image slots are required by bind, so the layout must declare each of them.
     */
    @NonNull
    public final ImageView imageBigPic;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageMid;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final ImageView adLogo;

    @NonNull
    public final ImageView baiduLogo;

    @NonNull
    public final TextView topTextView;

    @NonNull
    public final ImageView videoPlay;

    /**
     * Twelve positional parameters, eight of them ImageViews. Passing them out of order compiles
     * but binds the wrong images.
     */
    public NativeCpuViewBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomFirstText,
            @NonNull TextView bottomSecondText, @NonNull ImageView dislikeIcon,
            @NonNull ImageView imageBigPic, @NonNull ImageView imageLeft, @NonNull ImageView imageMid,
            @NonNull ImageView imageRight, @NonNull ImageView adLogo,
            @NonNull ImageView baiduLogo, @NonNull TextView topTextView, @NonNull ImageView videoPlay) {
        this.rootView = rootView;
        this.bottomFirstText = bottomFirstText;
        this.bottomSecondText = bottomSecondText;
        this.dislikeIcon = dislikeIcon;
        this.imageBigPic = imageBigPic;
        this.imageLeft = imageLeft;
        this.imageMid = imageMid;
        this.imageRight = imageRight;
        this.adLogo = adLogo;
        this.baiduLogo = baiduLogo;
        this.topTextView = topTextView;
        this.videoPlay = videoPlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeCpuViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the returned root has no parent-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeCpuViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout lives in the app module, the view ids in the library module.
        View root = inflater.inflate(com.alvaza.cmmagnify.R.layout.borard_native_cpu_view, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeCpuViewBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and falls through to the throw. id holds the
        // id that was being checked.
        missingId:
        {
            id = R.id.bottom_first_text;
            TextView bottomFirstText = (TextView) rootView.findViewById(id);
            if (bottomFirstText == null) {
                break missingId;
            }

            id = R.id.bottom_second_text;
            TextView bottomSecondText = (TextView) rootView.findViewById(id);
            if (bottomSecondText == null) {
                break missingId;
            }

            id = R.id.dislike_icon;
            ImageView dislikeIcon = (ImageView) rootView.findViewById(id);
            if (dislikeIcon == null) {
                break missingId;
            }

            id = R.id.image_big_pic;
            ImageView imageBigPic = (ImageView) rootView.findViewById(id);
            if (imageBigPic == null) {
                break missingId;
            }

            id = R.id.image_left;
            ImageView imageLeft = (ImageView) rootView.findViewById(id);
            if (imageLeft == null) {
                break missingId;
            }

            id = R.id.image_mid;
            ImageView imageMid = (ImageView) rootView.findViewById(id);
            if (imageMid == null) {
                break missingId;
            }

            id = R.id.image_right;
            ImageView imageRight = (ImageView) rootView.findViewById(id);
            if (imageRight == null) {
                break missingId;
            }

            // adLogo comes from iv_ad_logo, and baiduLogo comes from iv_baidu_logo below.
            id = R.id.iv_ad_logo;
            ImageView adLogo = (ImageView) rootView.findViewById(id);
            if (adLogo == null) {
                break missingId;
            }

            id = R.id.iv_baidu_logo;
            ImageView baiduLogo = (ImageView) rootView.findViewById(id);
            if (baiduLogo == null) {
                break missingId;
            }

            id = R.id.top_text_view;
            TextView topTextView = (TextView) rootView.findViewById(id);
            if (topTextView == null) {
                break missingId;
            }

            id = R.id.video_play;
            ImageView videoPlay = (ImageView) rootView.findViewById(id);
            if (videoPlay == null) {
                break missingId;
            }

            // The root must be a LinearLayout. Argument order must follow the constructor.
            return new NativeCpuViewBinding((LinearLayout) rootView, bottomFirstText, bottomSecondText,
                    dislikeIcon, imageBigPic, imageLeft, imageMid, imageRight, adLogo,
                    baiduLogo, topTextView, videoPlay);
        }
        // If all lookups before video_play succeed and video_play is missing, id is still
        // R.id.video_play here, and its name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
