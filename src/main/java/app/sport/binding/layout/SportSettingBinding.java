/*
 * Keeps six check boxes on a sport-settings screen in two-way sync with the SportsSetting held in
 * the view model's MutableLiveData. Setters and live-data callbacks set bits in mDirtyFlags and
 * ask for a rebind; executeBindings later takes and clears those bits under the lock, reads all
 * six flags and pushes them into the boxes. The six InverseBindingListener fields carry the other
 * direction, copying a box's checked state back onto the held SportsSetting. Those listeners are
 * attached to the boxes only in a pass where bit 0x4 is set, which invalidateAll sets and the
 * constructor calls.
 */
package app.sport.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.sport.binding.DefaultIds;

import com.alvaza.sport.R;
import com.alvaza.sport.core.SportSettingVM;
import com.alvaza.sport.db.SportsSetting;
import com.alvaza.sport.view.ChangeFontButton;
import com.alvaza.sport.view.ChangeFontTextView;

/**
 * Fills in the views and viewModel field declared by SportsSettingBinding and owns the dirty-bit
 * bookkeeping that decides what each rebind pass touches.
 */
public class SportSettingBinding extends SportsSettingBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the 32-entry array built by mapBindings; slots 0 to 6 are left
     * out of this table and hold the root layout and the six check boxes the constructor later
     * untags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fl_title, 7);
        sViewsWithIds.put(R.id.iv_close, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.tv_desc, 10);
        sViewsWithIds.put(R.id.btn_confirm, 11);
        sViewsWithIds.put(R.id.ll_content, 12);
        sViewsWithIds.put(R.id.iv_runing, 13);
        sViewsWithIds.put(R.id.tv_runing, 14);
        sViewsWithIds.put(R.id.textView13, 15);
        sViewsWithIds.put(R.id.imageView4, 16);
        sViewsWithIds.put(R.id.iv_houswork, 17);
        sViewsWithIds.put(R.id.tv_houswork, 18);
        sViewsWithIds.put(R.id.imageView5, 19);
        sViewsWithIds.put(R.id.iv_yoga, 20);
        sViewsWithIds.put(R.id.tv_yoga, 21);
        sViewsWithIds.put(R.id.imageView6, 22);
        sViewsWithIds.put(R.id.iv_taiji, 23);
        sViewsWithIds.put(R.id.tv_taiji, 24);
        sViewsWithIds.put(R.id.imageView7, 25);
        sViewsWithIds.put(R.id.iv_badminton, 26);
        sViewsWithIds.put(R.id.tv_badminton, 27);
        sViewsWithIds.put(R.id.imageView8, 28);
        sViewsWithIds.put(R.id.iv_square_dance, 29);
        sViewsWithIds.put(R.id.tv_square_dance, 30);
        sViewsWithIds.put(R.id.imageView9, 31);
    }

    /**
     * Each toggle listener walks viewModel, then its live data, then the held value, and stops
     * quietly if any of them is null, so a tap made before a view model or setting exists changes
     * nothing.
     */
    public InverseBindingListener firstToggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.settingLiveData.getBadmintonFlag()
            //         is viewModel.settingLiveData.setBadminton((checked))
            boolean checked = optionCheckBox1.isChecked();
            SportSettingVM viewModel = SportSettingBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<SportsSetting> setting = viewModel.getSettingLiveData();

                if (setting != null) {
                    SportsSetting portsSetting = setting.getValue();
                    // Mutates the held object in place without calling setValue, so LiveData
                    // observers are not told about this write and no dirty bit is set by it.
                    if (portsSetting != null) portsSetting.setBadminton(checked);
                }
            }
        }
    };
    /**
     * Same null-guarded path as firstToggleListener, but it reads optionCheckBox2 and writes the
     * house-work flag.
     */
    public InverseBindingListener secondToggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.settingLiveData.getHousWorkFlag()
            //         is viewModel.settingLiveData.setHousWork((checked))
            boolean checked = optionCheckBox2.isChecked();
            SportSettingVM viewModel = SportSettingBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<SportsSetting> setting = viewModel.getSettingLiveData();

                if (setting != null) {
                    SportsSetting portsSetting = setting.getValue();
                    if (portsSetting != null) portsSetting.setHousWork(checked);
                }
            }
        }
    };

    /**
     * Reads optionCheckBox3 and writes the running flag through the same null-guarded chain.
     */
    public InverseBindingListener thirdToggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.settingLiveData.getRunningFlag()
            //         is viewModel.settingLiveData.setRunning((checked))
            boolean checked = optionCheckBox3.isChecked();
            SportSettingVM viewModel = SportSettingBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<SportsSetting> setting = viewModel.getSettingLiveData();
                if (setting != null) {
                    SportsSetting value = setting.getValue();
                    if (value != null) value.setRunning(checked);
                }
            }
        }
    };
    /**
     * Reads optionCheckBox4 and writes the square-dance flag through the same null-guarded chain.
     */
    public InverseBindingListener fourthToggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.settingLiveData.getSquaredanceFlag()
            //         is viewModel.settingLiveData.setSquaredance((checked))
            boolean checked = optionCheckBox4.isChecked();
            SportSettingVM viewModel = SportSettingBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<SportsSetting> setting = viewModel.getSettingLiveData();

                if (setting != null) {
                    SportsSetting value = setting.getValue();
                    if (value != null) value.setSquaredance(checked);
                }
            }
        }
    };
    /**
     * Reads optionCheckBox5 and writes the taiji flag through the same null-guarded chain.
     */
    public InverseBindingListener fifthToggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.settingLiveData.getTaijiFlag()
            //         is viewModel.settingLiveData.setTaiji((checked))
            boolean checked = optionCheckBox5.isChecked();
            SportSettingVM viewModel = SportSettingBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<SportsSetting> setting = viewModel.getSettingLiveData();
                if (setting != null) {
                    SportsSetting value = setting.getValue();
                    if (value != null) value.setTaiji(checked);
                }
            }
        }
    };
    /**
     * Reads optionCheckBox6 and writes setYugao through the same null-guarded chain.
     */
    public InverseBindingListener sixthToggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.settingLiveData.getYugaoFlag()
            //         is viewModel.settingLiveData.setYugao((checked))
            boolean checked = optionCheckBox6.isChecked();
            SportSettingVM viewModel = SportSettingBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<SportsSetting> setting = viewModel.getSettingLiveData();
                if (setting != null) {
                    SportsSetting value = setting.getValue();
                    if (value != null) value.setYugao(checked);
                }
            }
        }
    };

    // 0x1: setting live data, 0x2: view model, 0x4: initial bind (listeners)
    public long mDirtyFlags = -1L;

    public SportSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds a 32-slot array, one slot past the highest index 31 in sViewsWithIds, and hands
        // it to the array constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    public SportSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field id 0 is the only one, used for the
        // settings live data in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 1
                , (ChangeFontButton) bindings[11]
                , (CheckBox) bindings[5]
                , (CheckBox) bindings[2]
                , (CheckBox) bindings[1]
                , (CheckBox) bindings[6]
                , (CheckBox) bindings[4]
                , (CheckBox) bindings[3]
                , (ConstraintLayout) bindings[7]
                , (ImageView) bindings[16]
                , (ImageView) bindings[19]
                , (ImageView) bindings[22]
                , (ImageView) bindings[25]
                , (ImageView) bindings[28]
                , (ImageView) bindings[31]
                , (ImageView) bindings[26]
                , (ImageView) bindings[8]
                , (ImageView) bindings[17]
                , (ImageView) bindings[13]
                , (ImageView) bindings[29]
                , (ImageView) bindings[23]
                , (ImageView) bindings[20]
                , (ScrollView) bindings[12]
                , (RelativeLayout) bindings[0]
                , (ChangeFontTextView) bindings[15]
                , (ChangeFontTextView) bindings[27]
                , (ChangeFontTextView) bindings[10]
                , (ChangeFontTextView) bindings[18]
                , (ChangeFontTextView) bindings[14]
                , (ChangeFontTextView) bindings[30]
                , (ChangeFontTextView) bindings[24]
                , (ChangeFontTextView) bindings[9]
                , (ChangeFontTextView) bindings[21]
        );
        // Clearing the tags on the bound views and then calling setRootTag must happen before the
        // first rebind so the views are not mapped again.
        this.optionCheckBox1.setTag(null);
        this.optionCheckBox2.setTag(null);
        this.optionCheckBox3.setTag(null);
        this.optionCheckBox4.setTag(null);
        this.optionCheckBox5.setTag(null);
        this.optionCheckBox6.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first executeBindings both fills the boxes and attaches the six
        // inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any bits pending before this call are replaced by 0x4;
            // since 0x4 alone passes both 0x7 checks, a full refresh still happens.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work from the first setter or invalidateAll until executeBindings
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only DefaultIds.STATE_ACTIVE is accepted; any other id returns false and leaves this
        // binding unchanged.
        if (DefaultIds.STATE_ACTIVE == variableId) {
            setViewModel((com.alvaza.sport.core.SportSettingVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SportSettingVM ViewModel) {
        // The field is written before the lock, and bit 0x2 marks it dirty so the next pass
        // re-reads the live data from the new view model.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers under DefaultIds.STATE_ACTIVE, the same id setVariable accepts, then
        // schedules the rebind.
        notifyPropertyChanged(DefaultIds.STATE_ACTIVE);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the settings live data registered in executeBindings; any other id
        // returns false, meaning the change needs no rebind.
        switch (localFieldId) {
            case 0 :
                return onSettingsLiveDataChanged((MutableLiveData<SportsSetting>) object, fieldId);
        }
        return false;
    }

    private boolean onSettingsLiveDataChanged(MutableLiveData<SportsSetting> SettingLiveData, int fieldId) {
        // Only a change reported with DefaultIds.STATE_IDLE sets bit 0x1 and returns true; other
        // field ids are ignored.
        if (fieldId == DefaultIds.STATE_IDLE) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setter that runs during this
        // pass leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean settingLiveDataGetHousWork = false;
        boolean viewModelSettingLiveDataGetSquaredance = false;
        boolean viewModelSettingLiveDataGetTaiji = false;
        boolean viewModelSettingLiveDataGetYugao = false;
        boolean viewModelSettingLiveDataGetBadminton = false;
        boolean viewModelSettingLiveDataGetRunning = false;
        SportsSetting viewModelSettingLiveDataValue = null;
        MutableLiveData<SportsSetting> viewModelSettingLiveData = null;
        SportSettingVM viewModel = this.viewModel;

        // Any of bits 0x1, 0x2 or 0x4 triggers a full re-read; for example, after setViewModel
        // alone the flags are 0x2, so 0x2 & 0x7 is nonzero and the boxes refresh.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.settingLiveData
                viewModelSettingLiveData = viewModel.getSettingLiveData();
            }
            // Re-registers field 0 on every qualifying pass; passing null when there is no view
            // model drops the watch on any earlier live data.
            updateLiveDataRegistration(0, viewModelSettingLiveData);


            // If the live data or its value is null, all six locals stay false, so every box is
            // shown unchecked rather than left at its old state.
            if (viewModelSettingLiveData != null) {
                // read viewModel.settingLiveData.getValue()
                viewModelSettingLiveDataValue = viewModelSettingLiveData.getValue();
            }


            if (viewModelSettingLiveDataValue != null) {
                // read viewModel.settingLiveData.getHousWorkFlag()
                settingLiveDataGetHousWork = viewModelSettingLiveDataValue.getHousWork();
                // read viewModel.settingLiveData.getSquaredanceFlag()
                viewModelSettingLiveDataGetSquaredance = viewModelSettingLiveDataValue.getSquaredance();
                // read viewModel.settingLiveData.getTaijiFlag()
                viewModelSettingLiveDataGetTaiji = viewModelSettingLiveDataValue.getTaiji();
                // read viewModel.settingLiveData.getYugaoFlag()
                viewModelSettingLiveDataGetYugao = viewModelSettingLiveDataValue.getYugao();
                // read viewModel.settingLiveData.getBadmintonFlag()
                viewModelSettingLiveDataGetBadminton = viewModelSettingLiveDataValue.getBadminton();
                // read viewModel.settingLiveData.getRunningFlag()
                viewModelSettingLiveDataGetRunning = viewModelSettingLiveDataValue.getRunning();
            }
        }
        // Uses the same mask as the read block, so the boxes are written exactly when the values
        // were freshly read.
        if ((dirtyFlags & 0x7L) != 0) {

            // CompoundButtonBindingAdapter.setChecked changes a box only when its state differs,
            // so rewriting an unchanged flag does not fire that box's inverse listener back into
            // the setting.
            CompoundButtonBindingAdapter.setChecked(this.optionCheckBox1, viewModelSettingLiveDataGetBadminton);
            CompoundButtonBindingAdapter.setChecked(this.optionCheckBox2, settingLiveDataGetHousWork);
            CompoundButtonBindingAdapter.setChecked(this.optionCheckBox3, viewModelSettingLiveDataGetRunning);
            CompoundButtonBindingAdapter.setChecked(this.optionCheckBox4, viewModelSettingLiveDataGetSquaredance);
            CompoundButtonBindingAdapter.setChecked(this.optionCheckBox5, viewModelSettingLiveDataGetTaiji);
            CompoundButtonBindingAdapter.setChecked(this.optionCheckBox6, viewModelSettingLiveDataGetYugao);
        }
        // Listeners are attached only on the invalidateAll pass (bit 0x4); a view-model or
        // live-data change keeps the ones already attached, with a null plain listener and only
        // the inverse listener reporting changes.
        if ((dirtyFlags & 0x4L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.optionCheckBox1, null, this.firstToggleListener);
            CompoundButtonBindingAdapter.setListeners(this.optionCheckBox2, null, this.secondToggleListener);
            CompoundButtonBindingAdapter.setListeners(this.optionCheckBox3, null, this.thirdToggleListener);
            CompoundButtonBindingAdapter.setListeners(this.optionCheckBox4, null, this.fourthToggleListener);
            CompoundButtonBindingAdapter.setListeners(this.optionCheckBox5, null, this.fifthToggleListener);
            CompoundButtonBindingAdapter.setListeners(this.optionCheckBox6, null, this.sixthToggleListener);
        }
    }

}
