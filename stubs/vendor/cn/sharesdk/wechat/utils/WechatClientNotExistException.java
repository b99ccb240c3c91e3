// Stand-in for the ShareSDK framework (not served by any registry): the error for a missing WeChat client
// (the stand-in never raises it, its platforms are their own client).
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
