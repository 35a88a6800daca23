/*
 * Looks up a string resource by ID through the application held in AnimInit.
 */
package app.util

import app.AnimInit

fun getStringById(id:Int):String{
    return AnimInit.mApplication.getString(id)
}
