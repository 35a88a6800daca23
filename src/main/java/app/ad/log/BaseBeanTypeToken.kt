/*
 * Gson type token for parsing a response into BaseBean of Any.
 */
package app.ad.log

import com.google.gson.reflect.TypeToken
import com.model.base.bean.BaseBean

class BaseBeanTypeToken: TypeToken<BaseBean<Any>>()
