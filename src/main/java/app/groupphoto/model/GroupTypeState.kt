package app.groupphoto.model

import com.bramerel.app.main.groupphoto.StateEnum
import com.bramerel.app.main.groupphoto.TypeEnum

/**
 * 合影分组类型
 */
class GroupTypeState(
    var type: TypeEnum,
    var state: StateEnum,
)
