/*
 * Ties ad loading to the view lifecycle: a subclass that implements AdRequestListener gets
 * requestAd after its view is created and close after its view is destroyed.
 */
package app.ui.adapter

import android.os.Bundle
import android.view.View
import app.ad.config.AdRequestListener

open class AdFragment:BaseFragment2(){
   open fun resetState(){

   }

   override fun onDestroyView() {
       super.onDestroyView()
       if (this is AdRequestListener) (this as AdRequestListener).close()
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
       super.onViewCreated(view, savedInstanceState)
       if(this is AdRequestListener)(this as AdRequestListener).requestAd()
   }
}
