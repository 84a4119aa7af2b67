/*
 * Collects the distinct asset names across a native ad's blocks, either from all blocks or only
 * from blocks of one type.
 */
package com.yandex.mobile.ads.impl

internal object NativeAdAssets {
    fun getAssets(nativeAdPrivate: NativeAdPrivate): Set<String> {
        return collectAssets(nativeAdPrivate, null)
    }

    fun getBlockAssets(nativeAdPrivate: NativeAdPrivate): Set<String> {
        return collectAssets(nativeAdPrivate, NativeAdBlockType.BLOCK)
    }

    fun getBlockInnerAdAssets(nativeAdPrivate: NativeAdPrivate): Set<String> {
        return collectAssets(nativeAdPrivate, NativeAdBlockType.BLOCK_INNER_AD)
    }

    /**
     * A null blockType disables filtering, and a null blocks list gives an empty set. Example: a
     * BLOCK with assets title and icon plus a BLOCK_INNER_AD with title gives {title} for inner-ad
     * assets and {title, icon} for all assets, because toSet merges duplicates.
     */
    private fun collectAssets(
        nativeAd: NativeAdPrivate,
        blockType: NativeAdBlockType?
    ): Set<String> {
        val nativeAdBlocks = nativeAd.blocks

        if (nativeAdBlocks != null) {
            return nativeAdBlocks.filter {
                blockType == null || it.type == blockType
            }.fold(mutableListOf<NativeAdAsset<*>>()) { asset, block ->
                asset.apply { addAll(block.assets) }
            }.map {
                it.name
            }.toSet()
        }

        return setOf()
    }
}
