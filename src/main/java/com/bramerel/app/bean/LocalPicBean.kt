package com.bramerel.app.bean

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A template the user has used, kept in the "mine" page's history: its id and the picture itself
 * (stored in the same row).
 */
@Entity
class LocalPicBean(
    @JvmField @PrimaryKey var localPicId: Long?,
    @JvmField @Embedded var picBean: HotPicBean?,
)
