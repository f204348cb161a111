package com.selsadex.foundationkitandroid.database.model;

/**
 * A photo gallery of an article; each meta data key is one row of the Photo_Gallery table.
 */
public class PhotoGallery extends Gallery {
}
