/*
 * Provides one shared SplashViewModel that is built outside any ViewModelProvider, so onCleared
 * runs only when called directly; it resets closeLiveData to null.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SplashViewModel : ViewModel() {
    val closeLiveData = MutableLiveData<String>()

    public override fun onCleared() {
        // Setting value must happen on the main thread.
        closeLiveData.value = null
    }

    companion object {
        private val instance = SplashViewModel()
        val closeEvent = "close_splash"


        @JvmStatic
        fun getSharedInstance(): SplashViewModel {
            return instance
        }

    }


}
