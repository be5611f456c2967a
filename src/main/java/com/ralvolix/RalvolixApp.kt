/*
 * Supplies the app-wide Coil image loader through ImageLoaderFactory. It uses a memory cache
 * capped at a quarter of available memory and a disk cache inside the app cache directory. Server
 * cache headers are ignored and crossfade is off.
 */
package com.ralvolix

import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class RalvolixApp : Hilt_RalvolixApp(), ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .memoryCache {
                MemoryCache.Builder(this)
                    .maxSizePercent(0.25)
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(cacheDir.resolve("game_image_cache"))
                    // 游戏图片磁盘缓存上限 150 MB。
                    .maxSizeBytes(150L * 1024L * 1024L)
                    .build()
            }
            // 忽略服务端缓存头，优先使用本地缓存。
            .respectCacheHeaders(false)
            .crossfade(false)
            .build()
    }
}
