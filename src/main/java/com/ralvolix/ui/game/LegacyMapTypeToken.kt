/*
 * Keeps the generic type Map<String, Double> at runtime so Gson can deserialize into it.
 */
package com.ralvolix.ui.game

import com.google.gson.reflect.TypeToken

internal class LegacyMapTypeToken : TypeToken<Map<String, Double>>()
