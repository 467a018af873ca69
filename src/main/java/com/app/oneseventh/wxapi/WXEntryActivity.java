/*
 * Receives WeChat SDK callbacks and turns a successful login authorization into an app session, or
 * reports share results. Login runs as a chain. One Volley request exchanges the authorization
 * code for an access token and openid, and a second uses them to fetch the user's profile. The
 * profile and a push registration id then go to the app's own WeChat login API through
 * RequestManager. The login result is saved to shared preferences, and the static tagId picks the
 * next screen. Failures routed to errorListener show a toast and close the activity, and those
 * routed to failed() report the error code and close it.
 */
package com.app.oneseventh.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.app.oneseventh.Utils.ActivityUtils;
import com.app.oneseventh.activity.HabitIntroductionActivity;
import com.app.oneseventh.activity.JoinHabitActivity;
import com.app.oneseventh.activity.MainActivity;
import com.app.oneseventh.activity.UserProfileActivity;
import com.app.oneseventh.application.UserApplication;
import com.app.oneseventh.constants.Constants;
import com.app.oneseventh.network.Api.WeChatLoginApi;
import com.app.oneseventh.network.code.Code;
import com.app.oneseventh.network.frame.http.RequestManager;
import com.app.oneseventh.network.params.WeChatLoginParams;
import com.app.oneseventh.network.result.WeChatLoginResult;
import com.app.oneseventh.network.result.WechatInfoResult;
import com.app.oneseventh.network.result.WechatResult;
import com.app.oneseventh.network.url.ApiUrl;
import com.app.oneseventh.sharedpreferences.Sharedpreferences;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler {

	/**
	 * Obtained from the application in onCreate; when it is null the launching intent is never
	 * handled.
	 */
	private IWXAPI mIWXAPI;
	/**
	 * Static routing state read after the app login succeeds: "" opens the profile or main screen,
	 * "1" the habit-join screen and "2" the habit introduction screen. Any other value opens
	 * nothing and leaves this activity open. It is reset to "" only after the "1" and "2" routes,
	 * and being static it persists across instances.
	 */
	public static String tagId = "";
	/**
	 * Copied unchanged into the bundle for the "1" and "2" routes; TagId differs from tagId only
	 * by case.
	 */
	public static String habitId = "";
	public static String habitName = "";
	public static String TagId = "";

	/**
	 * Created lazily by whichever request runs first, shared by both WeChat requests and stopped
	 * in onDestroy.
	 */
	RequestQueue volleyRequestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIWXAPI = UserApplication.getInstance().getmWeixinAPI();
		if (mIWXAPI != null) {
			// The SDK parses the intent and calls back onReq or onResp on this activity.
			mIWXAPI.handleIntent(getIntent(), this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
		// Incoming requests from WeChat are not processed; the activity just closes.
		finish();

	}

	@Override
	public void onResp(BaseResp resp) {

		// Denied, cancelled and unrecognized error codes each toast and close; only ERR_OK goes on
		// to the type check.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ActivityUtils.toast("分享被拒绝");
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ActivityUtils.toast("取消");
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				switch (resp.getType()) {
					// Only a type-1 response is cast to SendAuth.Resp, and its code starts the
					// token exchange; the activity is not finished here because the later
					// callbacks still run on it.
					case 1://登陆
						String code = ((SendAuth.Resp) resp).code;
						getCodeToAccesstoken(code);
						break;
					case 2://分享
						ActivityUtils.toast("分享成功");
						finish();
						break;
				}
				// A successful response whose type is neither 1 nor 2 leaves without finishing the
				// activity.
				break;
			default:
				ActivityUtils.toast("失败");
				finish();
				break;
		}

	}

	/**
	 * First step of the chain: a GET to the URL built from the code. The reply passes through
	 * failed() before its fields are copied into a WechatResult, whose access token and openid
	 * feed getAccesstokenToInfo. Absent fields become empty strings through optString.
	 */
	private void getCodeToAccesstoken(String code){
		if (volleyRequestQueue == null) volleyRequestQueue = Volley.newRequestQueue(getApplicationContext());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ApiUrl.WechatLoginUrl(code), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							if (failed(response)) return;
							WechatResult wechatResult = new WechatResult();
							wechatResult.setAccessToken(response.optString("access_token"));
							wechatResult.setExpiresIn(response.optString("expires_in"));
							wechatResult.setRefreshToken(response.optString("refresh_token"));
							wechatResult.setOpenid(response.optString("openid"));
							wechatResult.setScope(response.optString("scope"));
							wechatResult.setUnionid(response.optString("unionid"));
							getAccesstokenToInfo(wechatResult.getAccessToken(), wechatResult.getOpenid());
						} catch (Exception e) {
							Log.e("json","request failed!");
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("json","request failed!");
						// Network errors are forwarded to the shared errorListener so they end in
						// the same toast and finish.
						errorListener.onErrorResponse(error);
					}
				}
		);
		volleyRequestQueue.add(jsonObjectRequest);
	}

	/**
	 * Second step: fetches the profile with the token and openid, then calls the app login API
	 * with unionid, nickname, avatar URL and the push registration id.
	 */
	private void getAccesstokenToInfo(String accesstoken,String openId){
		if (volleyRequestQueue == null) volleyRequestQueue = Volley.newRequestQueue(getApplicationContext());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ApiUrl.WechatInfoUrl(accesstoken, openId), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("json",response.toString());
						try {
							if (failed(response)) return;
							WechatInfoResult wechatInfoResult = new WechatInfoResult();
							wechatInfoResult.setOpenid(response.optString("openid"));
							wechatInfoResult.setUnionid(response.optString("unionid"));
							wechatInfoResult.setCity(response.optString("city"));
							wechatInfoResult.setNickname(response.optString("nickname"));
							wechatInfoResult.setHeadimgurl(response.optString("headimgurl"));
							// The push id is cached in preferences; only when the stored value is
							// empty is it read from JPush and written back.
							String pushId = Sharedpreferences.ReadPushId(Constants.PUSHID);
							if (pushId.isEmpty()) {
								pushId = JPushInterface.getRegistrationID(WXEntryActivity.this);
								Sharedpreferences.WritePushId(Constants.PUSHID, pushId);
							}
							RequestManager.getInstance().call(new WeChatLoginApi(new WeChatLoginParams(
											new WeChatLoginParams.Builder()
													.unionId(wechatInfoResult.getUnionid())
													.nickname(wechatInfoResult.getNickname())
													.avatarUrl(wechatInfoResult.getHeadimgurl())
													.registrationId(pushId)
									)
									, weChatLoginResultListener, errorListener));

						} catch (Exception e) {
							Log.e("json","request failed!");
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("json","request failed!");
						errorListener.onErrorResponse(error);
					}
				}) {
			// Decodes the body as UTF-8 whatever charset the headers declare. Any decoding or JSON
			// error becomes a ParseError, which Volley delivers to the error listener above.
			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				Response<JSONObject> res;
				try {
					JSONObject jsonString = new JSONObject(new String(response.data, "UTF-8"));
					res = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					res = Response.error(new ParseError(e));
				} catch (Exception je) {
					res = Response.error(new ParseError(je));
				}
				return res;
			}
		};
		volleyRequestQueue.add(jsonObjectRequest);
	}

	/**
	 * Handles the app server's login result: a non-null result is stored and tagId picks the
	 * destination, while a null result reports Code.code and closes.
	 */
	Response.Listener<WeChatLoginResult> weChatLoginResultListener = new Response.Listener<WeChatLoginResult>() {
		@Override
		public void onResponse(WeChatLoginResult weChatLoginResult) {
			if (weChatLoginResult != null) {
				Sharedpreferences.WriteInfo(Constants.INFO, weChatLoginResult);
				if (tagId.equals("")) {

					// A getIsfirst() of 1 opens the profile screen tagged with
					// Constants.USERWECHAT; any other value opens MainActivity.
					if (weChatLoginResult.getIsfirst() == 1) {//第一次登陆
						Bundle bundle = new Bundle();
						bundle.putString("TAGID", Constants.USERWECHAT);
						ActivityUtils.startActivity(getApplicationContext(), UserProfileActivity.class, bundle);

						finish();
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("checkId", Constants.MAINFIRST);
						bundle.putString("update", Constants.ISUPDATE);
						ActivityUtils.startActivity(getApplicationContext(), MainActivity.class, bundle);

						finish();
					}

				} else if (tagId.equals("1")) {//加入好习惯界面
					Bundle bundle = new Bundle();
					bundle.putString("habitId", habitId);
					bundle.putString("habitName", habitName);
					bundle.putString("TagId", TagId);
					ActivityUtils.startActivity(getApplicationContext(), JoinHabitActivity.class, bundle);

					tagId = "";
					finish();
				} else if (tagId.equals("2")) {//好习惯介绍页面
					Bundle bundle = new Bundle();
					bundle.putString("habitId", habitId);
					bundle.putString("habitName", habitName);
					bundle.putString("TagId", TagId);
					ActivityUtils.startActivity(getApplicationContext(), HabitIntroductionActivity.class, bundle);

					tagId = "";
					finish();
				}
			} else {
				Code.sendCode(Code.code);
				finish();
			}
		}
	};

	/**
	 * Shared failure end for both WeChat requests and the app login API call.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			ActivityUtils.toast("失败");
			finish();
		}
	};

	/**
	 * Only the presence of an errcode key is checked, so even {"errcode":0} returns true, reports
	 * 0 and finishes. A reply without the key returns false and parsing continues.
	 */
	private boolean failed(JSONObject response) {
		if (!response.has("errcode")) return false;
		Code.sendCode(response.optInt("errcode"));
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatchers, so pending WeChat requests are not processed
		// after the activity is destroyed.
		if (volleyRequestQueue != null) volleyRequestQueue.stop();
	}

}
