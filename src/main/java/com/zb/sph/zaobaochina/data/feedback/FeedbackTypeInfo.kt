/*
 * Builds the fixed two-level tree of feedback categories and their quick questions that a user can
 * pick from. Each FeedbackTypeInfo node holds a title, a hint text and its child nodes.
 * defaultQuestions wraps each group of leaf questions in a parent category with let, then opens a
 * labelled run on that category. This nesting keeps every earlier category in reach of the
 * innermost lambda, which puts them all into one list.
 */
package com.zb.sph.zaobaochina.data.feedback

/**
 * description:快速提问index
 */
data class FeedbackTypeInfo(     //文本
        var title: String ,  //描述
        var description: String ,  //快速回复
        var children: List<FeedbackTypeInfo> = emptyList(),
        var isMaximization: Boolean = false
) {
    companion object {
        @JvmStatic
        val defaultQuestions: List<FeedbackTypeInfo> get() {
            // This is a custom getter, so each read builds new objects; changing isMaximization or
            // children on one result does not change the next.
            return listOf(
                    FeedbackTypeInfo("首页闪退", "请详细描述您遇到的问题"),
                    FeedbackTypeInfo("搜索页闪退", "请详细描述您遇到的问题"),
                    FeedbackTypeInfo("文章列表页闪退", "请描述您浏览的列表页名称"),
                    FeedbackTypeInfo("文章详情页闪退", "请描述您浏览的文章名称"),
                    FeedbackTypeInfo("热点列表闪退", "请详细描述你遇到的问题"),
                    FeedbackTypeInfo("广告页面卡顿", "请描述您观看的广告名称或内容")
            ).let {
                // let makes the six crash questions the children of the first category, and run
                // then makes that category the receiver labelled appCrash.
                FeedbackTypeInfo("应用卡顿/闪退", "首页、列表页卡顿等", it)
            }.run appCrash@{
                // Labelled receivers stay reachable from deeper lambdas as this@appCrash,
                // this@reading and this@media, which the final listOf relies on.
                listOf(
                        FeedbackTypeInfo("文章无法加载", "请描述您浏览的文章名称"),
                        FeedbackTypeInfo("图片模糊", "请描述您浏览的文章名称"),
                        FeedbackTypeInfo("无法调整字体大小", "请描述您浏览的文章名称"),
                        FeedbackTypeInfo("无法播报语音", "请描述您浏览的文章名称"),
                        FeedbackTypeInfo("无法分享文章", "请描述您浏览的文章名称"),
                        FeedbackTypeInfo("无法收藏文章", "请描述您浏览的文章名称")

                ).let {
                    FeedbackTypeInfo("阅读文章", "文章无法显示、加载等", it)
                }.run reading@{
                    listOf(
                            FeedbackTypeInfo("语音播放卡顿", "请描述您播放语音的文章名称"),
                            FeedbackTypeInfo("观看视频时闪退", "请描述您观看的视频名称"),
                            FeedbackTypeInfo("观看视频时卡顿", "请描述您观看的视频名称"),

                            FeedbackTypeInfo("视频模糊", "请描述您浏览的视频或图片名称"),

                            FeedbackTypeInfo("视频无法加载", "请描述您浏览的视频或图片名称"),
                            FeedbackTypeInfo("视频出现黑屏/花屏", "请描述您观看的视频名称"),
                            FeedbackTypeInfo("视频无法播放", "请描述您观看的视频名称"))
                            .let {
                                // This category holds seven items, unlike the six or five in the
                                // other groups.
                                FeedbackTypeInfo("视频/音频", "视频、音频无法加载等", it)
                            }.run media@{
                                listOf(
                                        FeedbackTypeInfo("历史记录无法展示", "请详细描述你遇到的问题"),
                                        FeedbackTypeInfo("无法收藏/取消文章", "请详细描述你遇到的问题"),
                                        FeedbackTypeInfo("无法调整字体", "请详细描述你遇到的问题"),
                                        FeedbackTypeInfo("无法调整阅读模式", "请详细描述你遇到的问题"),
                                        FeedbackTypeInfo("无法升级应用", "请详细描述你遇到的问题")
                                ).let {
                                    // The last category is the plain `this` of the innermost run.
                                    // The result is five top-level entries, and the final one is a
                                    // leaf with empty children.
                                    FeedbackTypeInfo("个人中心", "无法浏览收藏、历史记录等", it)
                                }.run {
                                    // 依次收集各分类及最后的"其他问题或建议"
                                    listOf(this@appCrash, this@reading, this@media, this,
                                            FeedbackTypeInfo("其他问题或建议", "请详细描述您对晨讯应用的建议或遇到的问题"),)
                                }//存入list

                            }//存入list
                    //end 视频/音频

                }//存入list
                //end 阅读文章

            }//存入list
            //end应用卡顿/闪退

        }
    }
}
