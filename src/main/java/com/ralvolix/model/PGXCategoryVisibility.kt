package com.ralvolix.model

/** PGX 分类可见性 */
data class PGXCategoryVisibility(
    val category: String,
    val visible: Boolean = true
)
