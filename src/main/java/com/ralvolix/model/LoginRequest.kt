package com.ralvolix.model

/**
 * Body of POST api/login.
 */
data class LoginRequest(
    val username: String,
    val password: String
)
