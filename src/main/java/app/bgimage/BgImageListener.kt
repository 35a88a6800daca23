/*
 * Observer callbacks for BgImageApi events; each one defaults to doing nothing.
 */
package app.bgimage

interface BgImageListener {
    fun onLoadingChanged(loading: Boolean) {}
    fun onSizeChanged(w:Int,h:Int){}
    fun onProgress(p:Double){}
    fun onDownloaded(picUrl:String?){}
    fun onReset(){}
}
