// Stand-in for the WeChat SDK (a sign-in service that cannot be had here): not WeChat's code.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
