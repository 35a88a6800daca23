/*
 * Declares the data binding class for activity_sports_setting, with typed fields for a button, six
 * check boxes, thirteen icons, a scroll view, a relative layout, nine labels and the root, plus a
 * bindable SportSettingVM. The class is abstract, so a subclass must implement setViewModel. The
 * static inflate and bind overloads funnel into ViewDataBinding.inflateInternal and
 * ViewDataBinding.bind with the layout id. They use the default binding component unless one is
 * passed in.
 */
package app.sport.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvaza.sport.R;
import com.alvaza.sport.core.SportSettingVM;
import com.alvaza.sport.view.ChangeFontButton;
import com.alvaza.sport.view.ChangeFontTextView;

public abstract class SportsSettingBinding extends ViewDataBinding {
    @NonNull
    public final ChangeFontButton actionButton;

    @NonNull
    public final CheckBox optionCheckBox1;

    @NonNull
    public final CheckBox optionCheckBox2;

    @NonNull
    public final CheckBox optionCheckBox3;

    @NonNull
    public final CheckBox optionCheckBox4;

    @NonNull
    public final CheckBox optionCheckBox5;

    @NonNull
    public final CheckBox optionCheckBox6;

    @NonNull
    public final ConstraintLayout settingsRoot;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final ImageView icon5;

    @NonNull
    public final ImageView icon6;

    @NonNull
    public final ImageView icon7;

    @NonNull
    public final ImageView icon8;

    @NonNull
    public final ImageView icon9;

    @NonNull
    public final ImageView icon10;

    @NonNull
    public final ImageView icon11;

    @NonNull
    public final ImageView icon12;

    @NonNull
    public final ImageView icon13;

    @NonNull
    public final ScrollView scrollContent;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ChangeFontTextView labelText1;

    @NonNull
    public final ChangeFontTextView labelText2;

    @NonNull
    public final ChangeFontTextView labelText3;

    @NonNull
    public final ChangeFontTextView labelText4;

    @NonNull
    public final ChangeFontTextView labelText5;

    @NonNull
    public final ChangeFontTextView labelText6;

    @NonNull
    public final ChangeFontTextView labelText7;

    @NonNull
    public final ChangeFontTextView labelText8;

    @NonNull
    public final ChangeFontTextView labelText9;

    /**
     * Bindable view model read back by getViewModel. Nothing in this class writes it, so it stays
     * null until some other code assigns it.
     */
    @Bindable
    public SportSettingVM viewModel;

    /**
     * bindingComponent, root and sdkInt are forwarded unchanged to the ViewDataBinding constructor
     * before the views are stored. The view arguments carry no null checks, so the caller must
     * supply the non-null views the fields promise.
     */
    public SportsSettingBinding(Object bindingComponent, View root, int sdkInt,
            ChangeFontButton actionButton,
            CheckBox optionCheckBox1,
            CheckBox optionCheckBox2,
            CheckBox optionCheckBox3,
            CheckBox optionCheckBox4,
            CheckBox optionCheckBox5,
            CheckBox optionCheckBox6,
            ConstraintLayout settingsRoot,
            ImageView icon1,
            ImageView icon2,
            ImageView icon3,
            ImageView icon4,
            ImageView icon5,
            ImageView icon6,
            ImageView icon7,
            ImageView icon8,
            ImageView icon9,
            ImageView icon10,
            ImageView icon11,
            ImageView icon12,
            ImageView icon13,
            ScrollView scrollContent,
            RelativeLayout contentLayout,
            ChangeFontTextView labelText1,
            ChangeFontTextView labelText2,
            ChangeFontTextView labelText3,
            ChangeFontTextView labelText4,
            ChangeFontTextView labelText5,
            ChangeFontTextView labelText6,
            ChangeFontTextView labelText7,
            ChangeFontTextView labelText8,
            ChangeFontTextView labelText9) {
        super(bindingComponent, root, sdkInt);
        this.actionButton = actionButton;
        this.optionCheckBox1 = optionCheckBox1;
        this.optionCheckBox2 = optionCheckBox2;
        this.optionCheckBox3 = optionCheckBox3;
        this.optionCheckBox4 = optionCheckBox4;
        this.optionCheckBox5 = optionCheckBox5;
        this.optionCheckBox6 = optionCheckBox6;
        this.settingsRoot = settingsRoot;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.icon9 = icon9;
        this.icon10 = icon10;
        this.icon11 = icon11;
        this.icon12 = icon12;
        this.icon13 = icon13;
        this.scrollContent = scrollContent;
        this.contentLayout = contentLayout;
        this.labelText1 = labelText1;
        this.labelText2 = labelText2;
        this.labelText3 = labelText3;
        this.labelText4 = labelText4;
        this.labelText5 = labelText5;
        this.labelText6 = labelText6;
        this.labelText7 = labelText7;
        this.labelText8 = labelText8;
        this.labelText9 = labelText9;
    }

    public abstract void setViewModel(@Nullable SportSettingVM object);

    /**
     * Returns the field directly, so the result is null until viewModel is assigned.
     */
    @Nullable
    public SportSettingVM getViewModel() {
        return this.viewModel;
    }

    /**
     * Inflates with no parent using DataBindingUtil.getDefaultComponent(), which is null unless
     * the app has set one.
     */
    @NonNull
    public static SportsSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Keeps the caller's parent and attach flag, adding only the default component.
     */
    @NonNull
    public static SportsSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SportsSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_sports_setting and resolves a binding for it
        // through the library's mapper. In SportDataBinderMapper that resolution requires the root
        // tag "layout/activity_sports_setting_0" and throws otherwise. The return type is
        // inferred, so the result is cast to SportsSettingBinding.
        return ViewDataBinding.inflateInternal(
                inflater,
                R.layout.activity_sports_setting,
                parent,
                attachToParent,
                component);
    }

    /**
     * Binds an already inflated view using the default component, through the two-argument
     * overload below.
     */
    public static SportsSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SportsSettingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // ViewDataBinding.bind looks the binding up by layout id. A null result passes through the
        // cast unchanged, while a binding of another class throws ClassCastException.
        return (SportsSettingBinding) ViewDataBinding.bind(component, view,
                R.layout.activity_sports_setting);
    }

    /**
     * Same as the four-argument inflate with a null parent and attachToParent false, so the view
     * is returned unattached.
     */
    @Deprecated
    @NonNull
    public static SportsSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(
                inflater,
                R.layout.activity_sports_setting,
                null,
                false,
                component);
    }
}
