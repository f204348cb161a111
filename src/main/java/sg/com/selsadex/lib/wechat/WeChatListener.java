/*
 * Callback that receives each response from the WeChat SDK.
 */
package sg.com.selsadex.lib.wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WeChatListener {
    void onResp(BaseResp resp);
}
