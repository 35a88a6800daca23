/*
 * Gives typed access to the views of activity_sports_detail: a toggle button, four images, a
 * LinearLayout, a ScrollView and five text views, plus the root held in two fields. The inflate
 * methods inflate the layout and pass its root to bind. bind finds each child by id in a fixed
 * order and builds the binding only when all twelve are present. Any missing view stops the chain
 * and produces an exception naming that view's resource id.
 */
package app.sport.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.sport.R;
import com.alvaza.sport.view.ChangeFontTextView;

public final class SportsDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Same ConstraintLayout as root, because bind passes the inflated root for both.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final ImageButton toggleButton;

    /**
     * Found by R.id.imageView10; secondIcon likewise comes from R.id.imageView11.
     */
    @NonNull
    public final ImageView topIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView typeBackground;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Looked up under R.id.ll_content but assigned as a ScrollView, so the view with that id must
     * be a ScrollView or bind throws ClassCastException.
     */
    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final ChangeFontTextView calorieText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ChangeFontTextView toggleDescText;

    @NonNull
    public final ChangeFontTextView typeDescText;

    /**
     * Stores the views as given with no checks, so callers other than bind must supply the
     * non-null views the fields promise.
     */
    public SportsDetailBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout rootContainer,
            @NonNull ImageButton toggleButton,
            @NonNull ImageView topIcon,
            @NonNull ImageView secondIcon,
            @NonNull ImageView closeIcon,
            @NonNull ImageView typeBackground,
            @NonNull LinearLayout contentLayout,
            @NonNull ScrollView contentScroll,
            @NonNull ChangeFontTextView calorieText,
            @NonNull TextView timeText,
            @NonNull TextView titleText,
            @NonNull ChangeFontTextView toggleDescText,
            @NonNull ChangeFontTextView typeDescText) {
        this.root = root;
        this.rootContainer = rootContainer;
        this.toggleButton = toggleButton;
        this.topIcon = topIcon;
        this.secondIcon = secondIcon;
        this.closeIcon = closeIcon;
        this.typeBackground = typeBackground;
        this.contentLayout = contentLayout;
        this.contentScroll = contentScroll;
        this.calorieText = calorieText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.toggleDescText = toggleDescText;
        this.typeDescText = typeDescText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Same as inflateWithAttach with no parent, leaving the root detached.
     */
    @NonNull
    public static SportsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static SportsDetailBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, then adds the view itself. With a
        // null parent and attachToParent true, addView on null throws NullPointerException.
        // Without a parent, the root's layout params from the XML are not applied.
        View root = inflater.inflate(R.layout.activity_sports_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SportsDetailBinding bind(@NonNull View rootView) {
        // The inflated root must itself be a ConstraintLayout, otherwise ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // res is updated before each lookup, so it always holds the id being searched. For
        // example, if tv_time is missing, res is R.id.tv_time when the chain falls through, and
        // tv_title, tv_toggle_desc and tv_type_desc are never looked up.
        int res = R.id.ib_toggle;
        ImageButton toggleButton = rootView.findViewById(res);
        if (null != toggleButton) {
            res = R.id.imageView10;
            ImageView topIcon = rootView.findViewById(res);
            if (null != topIcon) {
                res = R.id.imageView11;
                ImageView secondIcon = rootView.findViewById(res);
                if (null != secondIcon) {
                    res = R.id.iv_close;
                    ImageView closeIcon = rootView.findViewById(res);
                    if (null != closeIcon) {
                        res = R.id.iv_type_bg;
                        ImageView typeBackground = rootView.findViewById(res);
                        if (null != typeBackground) {
                            res = R.id.linearLayout;
                            LinearLayout contentLayout = rootView.findViewById(res);
                            if (null != contentLayout) {
                                res = R.id.ll_content;
                                ScrollView contentScroll = rootView.findViewById(res);
                                if (null != contentScroll) {
                                    res = R.id.tv_calorie;
                                    ChangeFontTextView calorieText = rootView.findViewById(res);
                                    if (null != calorieText) {
                                        res = R.id.tv_time;
                                        TextView timeText = rootView.findViewById(res);
                                        if (null != timeText) {
                                            res = R.id.tv_title;
                                            TextView titleText = rootView.findViewById(res);
                                            if (null != titleText) {
                                                res = R.id.tv_toggle_desc;
                                                ChangeFontTextView toggleDescText = rootView.findViewById(res);
                                                if (null != toggleDescText) {
                                                    res = R.id.tv_type_desc;
                                                    ChangeFontTextView typeDescText = rootView.findViewById(res);
                                                    if (null != typeDescText) {
                                                        // Reached only when all twelve lookups succeeded;
                                                        // the root is passed twice, as root and
                                                        // rootContainer.
                                                        return new SportsDetailBinding(rootLayout,
                                                                rootLayout, toggleButton, topIcon,
                                                                secondIcon, closeIcon, typeBackground, contentLayout,
                                                                contentScroll, calorieText, timeText, titleText,
                                                                toggleDescText, typeDescText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the id into its full resource name for the message. The failure
        // surfaces as a NullPointerException rather than an inflation error, so callers catching
        // errors must expect that type.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(res)));
    }
}
