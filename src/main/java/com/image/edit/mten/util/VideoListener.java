/*
 * Single-method callback receiving a VideoModel through onVideoSelected.
 */
package com.image.edit.mten.util;

import com.image.edit.mten.entity.VideoModel;

public interface VideoListener {
    void onVideoSelected(VideoModel video);
}
