package com.alvaza.sport.core

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alvaza.sport.db.SportsAppDatabase
import com.alvaza.sport.db.SportsSetting

import kotlinx.coroutines.launch

open class SportSettingVM(application: Application): AndroidViewModel(application) {
    val settingLiveData = MutableLiveData<SportsSetting>(SportsSetting())

    open fun loadSettings() {
        viewModelScope.launch {
            SportsAppDatabase.getInstance().getSportsDayDao().getSetting()?.let{
                settingLiveData.postValue(it)
            }
        }
    }

    open fun saveSetting(block: (SportsSetting) -> Unit) {
        viewModelScope.launch {
            if(SportsAppDatabase.getInstance().getSportsDayDao().insert(settingLiveData.value!!) > 0){
                block(settingLiveData.value!!)
            }

        }
    }
}
