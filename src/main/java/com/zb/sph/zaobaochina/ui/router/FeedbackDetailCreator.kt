/*
 * Rebuilds a FeedbackDetail route from a Parcel. A leading int of 0 means feedbackInfo is null;
 * any other value means FeedbackInfo's parcelize creator reads it from the bytes that follow.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo

class FeedbackDetailCreator : Parcelable.Creator<AppNavRouter.FeedbackDetail> {

    override fun createFromParcel(source: Parcel): AppNavRouter.FeedbackDetail = AppNavRouter.FeedbackDetail(
        feedbackInfo = if (source.readInt() == 0) null else parcelableCreator<FeedbackInfo>().createFromParcel(source),
    )

    override fun newArray(size: Int): Array<AppNavRouter.FeedbackDetail?> = arrayOfNulls(size)

}
