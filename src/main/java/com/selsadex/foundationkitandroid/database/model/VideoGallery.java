package com.selsadex.foundationkitandroid.database.model;

/**
 * A video gallery of an article; each meta data key is one row of the Video_Gallery table.
 */
public class VideoGallery extends Gallery {
}
