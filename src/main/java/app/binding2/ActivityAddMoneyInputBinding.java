/*
 * Gives typed access to the activity_add_money_input layout: four EditTexts, six TextViews, an
 * ImageView, three LinearLayoutCompat containers and a MyToolbar2. inflate builds the tree from
 * the layout resource and passes its root to bind. bind looks up fourteen views by id, stops at
 * the first one not found, and otherwise returns an instance holding all of them. The root is kept
 * twice, as root and as rootLayout, since bind fills rootLayout from the top view itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.evvetec.bratenix.R;
import com.evvetec.bratenix.widget.MyToolbar2;

public final class ActivityAddMoneyInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EditText addInputContentText;

    @NonNull
    public final LinearLayoutCompat addMoneyTotal1Layout;

    @NonNull
    public final EditText addMoneyMoneyText;

    @NonNull
    public final EditText addMoneyPriceUnitEdit;

    @NonNull
    public final TextView addMoneySaveBtn;

    @NonNull
    public final TextView addMoneyTimeText;

    @NonNull
    public final TextView addMoneyTotal1Text;

    @NonNull
    public final TextView addMoneyTypeDetailText;

    @NonNull
    public final TextView addMoneyTypeMainText;

    @NonNull
    public final EditText addMoneyWeightUnitEdit;

    /**
     * Same object as root: bind fills it by casting the root view instead of searching for a child
     * by id.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView ivAddTab;

    @NonNull
    public final LinearLayoutCompat layoutTypeContent1;

    @NonNull
    public final LinearLayoutCompat layoutTypeContent2;

    @NonNull
    public final MyToolbar2 viewToolbar;

    /**
     * Arguments are stored in the order bind passes them. Since many share the types EditText and
     * TextView, swapping two arguments of the same type still compiles but ties the wrong view to
     * a field.
     */
    public ActivityAddMoneyInputBinding(@NonNull LinearLayout rootView,
            @NonNull EditText addInputContentText,
            @NonNull LinearLayoutCompat addMoneyTotal1Layout, @NonNull EditText addMoneyMoneyText,
            @NonNull EditText addMoneyPriceUnitEdit, @NonNull TextView addMoneySaveBtn,
            @NonNull TextView addMoneyTimeText, @NonNull TextView addMoneyTotal1Text,
            @NonNull TextView addMoneyTypeDetailText, @NonNull TextView addMoneyTypeMainText,
            @NonNull EditText addMoneyWeightUnitEdit, @NonNull LinearLayout rootLayout,
            @NonNull ImageView ivAddTab, @NonNull LinearLayoutCompat layoutTypeContent1,
            @NonNull LinearLayoutCompat layoutTypeContent2, @NonNull MyToolbar2 viewToolbar) {
        this.root = rootView;
        this.addInputContentText = addInputContentText;
        this.addMoneyTotal1Layout = addMoneyTotal1Layout;
        this.addMoneyMoneyText = addMoneyMoneyText;
        this.addMoneyPriceUnitEdit = addMoneyPriceUnitEdit;
        this.addMoneySaveBtn = addMoneySaveBtn;
        this.addMoneyTimeText = addMoneyTimeText;
        this.addMoneyTotal1Text = addMoneyTotal1Text;
        this.addMoneyTypeDetailText = addMoneyTypeDetailText;
        this.addMoneyTypeMainText = addMoneyTypeMainText;
        this.addMoneyWeightUnitEdit = addMoneyWeightUnitEdit;
        this.rootLayout = rootLayout;
        this.ivAddTab = ivAddTab;
        this.layoutTypeContent1 = layoutTypeContent1;
        this.layoutTypeContent2 = layoutTypeContent2;
        this.viewToolbar = viewToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAddMoneyInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the caller attaches the returned root later, supplying layout
        // params then.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddMoneyInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by the addView below rather than by the inflater, so parent
        // must be non-null whenever it is true.
        View root = inflater.inflate(R.layout.activity_add_money_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddMoneyInputBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so the exception after the block can name the first
        // view, in the order listed here, that findViewById could not find. findViewById matches
        // the root itself as well as any descendant.
        missingId: {
            id = R.id.add_input_content_text;
            EditText addInputContentText = rootView.findViewById(id);
            if (addInputContentText == null) {
                break missingId;
            }

            id = R.id.add_money_input_total1_layout;
            LinearLayoutCompat addMoneyTotal1Layout = rootView.findViewById(id);
            if (addMoneyTotal1Layout == null) {
                break missingId;
            }

            id = R.id.add_money_money_text;
            EditText addMoneyMoneyText = rootView.findViewById(id);
            if (addMoneyMoneyText == null) {
                break missingId;
            }

            id = R.id.add_money_price_unit_edit;
            EditText addMoneyPriceUnitEdit = rootView.findViewById(id);
            if (addMoneyPriceUnitEdit == null) {
                break missingId;
            }

            id = R.id.add_money_save_btn;
            TextView addMoneySaveBtn = rootView.findViewById(id);
            if (addMoneySaveBtn == null) {
                break missingId;
            }

            id = R.id.add_money_time_text;
            TextView addMoneyTimeText = rootView.findViewById(id);
            if (addMoneyTimeText == null) {
                break missingId;
            }

            id = R.id.add_money_total_1_text;
            TextView addMoneyTotal1Text = rootView.findViewById(id);
            if (addMoneyTotal1Text == null) {
                break missingId;
            }

            id = R.id.add_money_type_detail_text;
            TextView addMoneyTypeDetailText = rootView.findViewById(id);
            if (addMoneyTypeDetailText == null) {
                break missingId;
            }

            id = R.id.add_money_type_main_text;
            TextView addMoneyTypeMainText = rootView.findViewById(id);
            if (addMoneyTypeMainText == null) {
                break missingId;
            }

            id = R.id.add_money_weight_unit_edit;
            EditText addMoneyWeightUnitEdit = rootView.findViewById(id);
            if (addMoneyWeightUnitEdit == null) {
                break missingId;
            }

            // Needs no id check because the root view is already in hand; this cast fails with
            // ClassCastException if the root is not a LinearLayout, before the remaining four
            // lookups run.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.iv_add_tab;
            ImageView ivAddTab = rootView.findViewById(id);
            if (ivAddTab == null) {
                break missingId;
            }

            id = R.id.layout_type_content_1;
            LinearLayoutCompat layoutTypeContent1 = rootView.findViewById(id);
            if (layoutTypeContent1 == null) {
                break missingId;
            }

            id = R.id.layout_type_content_2;
            LinearLayoutCompat layoutTypeContent2 = rootView.findViewById(id);
            if (layoutTypeContent2 == null) {
                break missingId;
            }

            id = R.id.view_toolbar;
            MyToolbar2 viewToolbar = rootView.findViewById(id);
            if (viewToolbar == null) {
                break missingId;
            }

            // rootView and rootLayout are the same LinearLayout here, so both the root and
            // rootLayout fields refer to one view.
            return new ActivityAddMoneyInputBinding((LinearLayout) rootView, addInputContentText,
                    addMoneyTotal1Layout, addMoneyMoneyText, addMoneyPriceUnitEdit,
                    addMoneySaveBtn, addMoneyTimeText, addMoneyTotal1Text, addMoneyTypeDetailText,
                    addMoneyTypeMainText, addMoneyWeightUnitEdit, rootLayout, ivAddTab,
                    layoutTypeContent1, layoutTypeContent2, viewToolbar);
        }
        // Reached only by break; id still holds the failing lookup, so the message carries its
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
