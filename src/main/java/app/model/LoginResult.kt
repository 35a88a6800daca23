package app.model

// 用户登录结果
data class LoginResult(
    val user_device_id: String?,  // 设备 ID
    val user_status: Int?,        // 用户状态
    val access_token: String?     // 访问令牌
)
