/*
 * Gson-mapped paging metadata; defaults mean page one, forty per page, nothing counted.
 */
package com.ralvolix.model

import com.google.gson.annotations.SerializedName

data class Pagination(
    val page: Int = 1,
    @SerializedName("page_size")
    val pageSize: Int = 40,
    val total: Int = 0,
    @SerializedName("total_page")
    val totalPage: Int = 0,
)
