package com.ralvolix.model

import com.google.gson.annotations.SerializedName

/** 路珠数据 */
data class RoadmapData(
    @SerializedName("big_small") val bigSmall: List<List<String>>,   // 大小路
    @SerializedName("odd_even") val oddEven: List<List<String>>        // 单双路
)
