/*
 * Sends the account SDK's login, registration, verification-code, voucher and remote-config
 * requests through one shared instance. Each request method follows the same path: refresh the
 * device id and environment from the stored config, build a JSON body, resolve a gateway URL for
 * that environment, wrap the body in a request with a label and a response callback, attach a
 * headers provider built from the serialized body, and hand the request to the Volley singleton.
 * init must run first, because it stores the config and initializes Volley and CYSecurity. Most
 * methods return a label that can be passed to cancelRequest. The private helpers at the end fill
 * a FloatInfo from config responses.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixraro.mgp.sdk.mbi.account.GatewayUrls;
import com.ixraro.mgp.sdk.mbi.account.bean.AccountBindInfo;
import com.ixraro.mgp.sdk.mbi.account.bean.AutoAccountResult;
import com.ixraro.mgp.sdk.mbi.account.bean.CouponPage;
import com.ixraro.mgp.sdk.mbi.account.bean.DaoJianLoginBean;
import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginResult;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginResultBean;
import com.ixraro.mgp.sdk.mbi.account.bean.PhoneAuthBean;
import com.ixraro.mgp.sdk.mbi.account.config.FloatConfig;
import com.ixraro.mgp.sdk.mbi.account.config.LoginConfig;
import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.DensityUtil;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.core.Request;
import com.ixraro.mgp.sdk.volley.listener.OnErrorListener;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;
import com.ixraro.mgp.sdk.volley.request.ImageRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CyNetwork {

	/**
	 * Static, so every refreshConfig reads the config passed to the most recent init. It stays
	 * null until init runs; while it is null, refreshConfig leaves environment and deviceId at
	 * their current values.
	 */
	private static LoginConfig config;

	/**
	 * Class-holder idiom: the instance is created when SingletonHolder is first touched, which is
	 * the first call here. JVM class initialization ensures it is built only once, even across
	 * threads.
	 */
	public static CyNetwork getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Environment index passed to every GatewayUrls build call. Once a config exists,
	 * refreshConfig overwrites it from config.getOrientation() before each request.
	 */
	private int environment = 0;

	/**
	 * Device id sent as device_id by the methods that use the field. init first fills it from
	 * DensityUtil. init also dereferences config, so config is non-null afterwards, and every
	 * later refreshConfig replaces this value with config.getDeviceId().
	 */
	private String deviceId = "";

	/**
	 * Labels are fixed strings, not per-call ids, so this cancels every request of that kind.
	 * IXRARO_LOGIN is shared by the IxraRo and union logins, so cancelling one also cancels the
	 * other.
	 */
	public void cancelRequest(Object tag) {
		Volley.getInstance().cancelAllByLabel(tag);
	}

	/**
	 * Must run before any request: it stores the config statically, captures a device id,
	 * initializes Volley and configures it with the config's isFloatWindowEnabled value and a
	 * fixed label.
	 */
	public void init(Context ctx, LoginConfig config) {
		CyNetwork.config = config;
		deviceId = DensityUtil.getDeviceId(ctx);
		Volley.getInstance().initialize(ctx);
		Volley.getInstance().configNetwork(config.isFloatWindowEnabled(),
				"CY_NETWORK_ACCOUNT");
		// CYSecurity is initialized here because the login and register methods below encrypt
		// passwords with it.
		CYSecurity.getInstance().init(ctx, config.getAppId(),
				config.getAppKey(), config.getChannel(), config.getUserId(),
				config.isFloatWindowEnabled(),
				config.getDeviceId());
	}

	/**
	 * 获取手机短信验证码
	 * 
	 * @param phone
	 *            手机号码
	 * @return tag
	 */
	public String requestAccountGetAuthCode(String phone,
			Callback<String> callback) {
		// This pattern is shared by every request method. refreshConfig runs inside the try so the
		// environment is current before the URL is built. A JSONException is only printed, and the
		// request is still sent with whatever fields were added before the failure.
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("account", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The serialized body is captured here and given to the headers provider. Any field added
		// to obj after this line would reach the request body but not the text the headers
		// provider received.
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.cellphoneVerifyUrl);
		// 1 is the method code passed to BeanRequest for the gateway calls here. The label both
		// marks the request for cancelRequest and is the value returned to the caller.
		BeanRequest request = new BeanRequest<>(Request.POST, url,
				"CHENGYOU_AUTH_CODE",
				new StringResultCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "CHENGYOU_AUTH_CODE";
	}

	/**
	 * 获取认证用的手机验证码
	 * 
	 * @param deviceId
	 *            设备id
	 * @param userIp
	 *            用户ip
	 * @param phone
	 *            手机号码
	 * @return tag
	 */
	public String requestAccountGetAuthPhoneCode(String deviceId,
			String userIp, String phone, Callback<PhoneAuthBean> callback) {
		// The deviceId parameter shadows the field, so the body carries the caller's value, not
		// the one refreshConfig just loaded.
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("device_id", deviceId);
			obj.put("ip", userIp);
			obj.put("phone", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.cultureSendUrl);
		BeanRequest request = new BeanRequest<>(Request.POST, url,
				"CHENGYOU_AUTHENTION_SEND",
				new AccountStatusCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "CHENGYOU_AUTHENTION_SEND";
	}

	/**
	 * 游客注册
	 * 
	 * @return tag
	 */
	public String requestAccountTouristRegister(
			final Callback<LoginResult> callback) {
		// The body holds only the refreshed field device id, so the request identifies nothing but
		// the device.
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("device_id", deviceId);
		} catch (JSONException e) {
			AccountLog.error(e);
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.guestLoginUrl);
		BeanRequest request = new BeanRequest<>(
				Request.POST, url,
				"CHENGYOU_TOURIST_REGISTER",
				new TouristRegisterCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "CHENGYOU_TOURIST_REGISTER";
	}

	/**
	 * 请求账号行为
	 * 
	 * @param action
	 *            行为
	 * @param uid
	 *            用户id
	 * @param token
	 *            用户token
	 * @return tag
	 */
	public String requestAccountAction(String action, String uid, String token,
			Callback<String> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("device_id", deviceId);
			obj.put("action", action);
			obj.put("uid", uid);
			obj.put("token", token);
			// ret_all is added only when action equals GatewayUrls.cysidUpdatePath. action must be
			// non-null: a NullPointerException from equals is not caught by the JSONException
			// handler and stops the method before anything is sent.
			if (action.equals(GatewayUrls.cysidUpdatePath)) {
				obj.put("ret_all", true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.accountActionUrl);
		BeanRequest request = new BeanRequest<>(Request.POST, url,
				"CHENGYOU_LOGIN_ACCOUNT_ACTION",
				new RawStringCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		// Unlike most methods, this returns whatever Volley's execute returns, cast to String,
		// instead of the label constant. The voucher, user-defined register, activation and voice
		// methods do the same.
		return (String) Volley.getInstance().execute(request);
	}

	/**
	 * 请求代金券列表
	 * 
	 * @param voucherType
	 *            0 或 1，对应不同的列表地址
	 * @param token
	 *            玩家token
	 * @return tag
	 */
	public String requestMyVouchersListData(final int voucherType,
			String token, int pageNum, int pageSize,
			Callback<List<CouponPage>> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("token", token);
			obj.put("pageNum", pageNum);
			obj.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "";
		// voucherType chooses the path on the voucher host: 0 uses validPagePath and 1 uses
		// invalidPagePath. Any other value leaves url as initialized above.
		if (voucherType == 0) {
			url = GatewayUrls.buildVoucherUrl(environment,
					GatewayUrls.validPagePath);
		} else if (voucherType == 1) {
			url = GatewayUrls.buildVoucherUrl(environment,
					GatewayUrls.invalidPagePath);
		}
		BeanRequest request = new BeanRequest<>(
				Request.POST, url,
				"MY_VOUCHERS_LIST",
				new CouponListCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, obj.toString()));
		return (String) Volley.getInstance().execute(request);
	}

	/**
	 * 获取验证码图片
	 * 
	 * @param account
	 *            用户名
	 * @return tag
	 */
	public String requestSecurityCode(String account,
			Callback<Bitmap> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("account", account);
		} catch (JSONException e) {
			AccountLog.error(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.imageCodeUrl);
		// The image is decoded at 120 by 40 with FIT_XY scaling and RGB_565 pixels. Errors go
		// through an OnErrorListener with the same label into a VoidResultCallback that wraps the
		// same caller callback.
		ImageRequest imageRequest = new ImageRequest(Request.POST, url,
				"SECURITY_CODE_IMAGE",
				new BitmapCallback(this, callback), 120, 40, ImageView.ScaleType.FIT_XY,
				Bitmap.Config.RGB_565, new OnErrorListener(
						"SECURITY_CODE_IMAGE",
						new VoidResultCallback(this, callback)));
		imageRequest.setRequestBody(content);
		// Headers are set synchronously with setRequestHeaders, unlike the async providers used by
		// the BeanRequest methods.
		imageRequest.setRequestHeaders(new HeadersProvider(this, content));
		imageRequest.setRequestBody(obj);
		Volley.getInstance().execute(imageRequest);
		return "SECURITY_CODE_IMAGE";
	}

	/**
	 * 查询并获取是否需要验证码
	 * 
	 * @param account
	 *            用户名
	 * @return tag
	 */
	public String requestQueryNeedLoginSecurityCode(String account,
			final Callback<Boolean> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("account", account);
		} catch (JSONException e) {
			AccountLog.error(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.queryValidateUrl);
		BeanRequest request = new BeanRequest<>(Request.POST,
				url, "QUERY_NEED_SECURITY_CODE",
				new NeedSecurityCodeCallback(this, callback));
		// The headers are attached before the body here. The order does not matter, because
		// content was already captured from obj.
		request.setAsyncHeaders(new HeadersProvider(this, content));
		request.setRequestBody(obj);
		Volley.getInstance().execute(request);
		return "QUERY_NEED_SECURITY_CODE";
	}

	/**
	 * 畅游账号登录
	 * 
	 * @param account
	 *            账号
	 * @param password
	 *            密码
	 * @param userIp
	 *            用户ip
	 * @return tag
	 */
	public String requestAccountIxraRoLogin(String account, String password,
			String userIp, final Callback<AccountBindInfo> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			// Only the password is encrypted before insertion; the local enAccount holds that
			// encrypted password. encrypt runs before the first put, so if it throws a non-JSON
			// exception the generic catch is taken and the body is sent with no fields at all.
			String enAccount = CYSecurity.getInstance().encrypt(password);
			obj.put("device_id", deviceId);
			obj.put("account", account);
			obj.put("password", enAccount);
			// type 1 marks this call. requestAccountDaoJianLogin posts to the same
			// newLoginUrl with type 8; only that field, the callback and the label differ.
			obj.put("type", 1);
			obj.put("ip", userIp);
		} catch (JSONException e) {
			AccountLog.error(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.newLoginUrl);
		BeanRequest request = new BeanRequest<>(
				Request.POST, url, "IXRARO_LOGIN",
				new AccountSessionCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "IXRARO_LOGIN";
	}

	/**
	 * 账号密码登录
	 * 
	 * @param account
	 *            账户
	 * @param pwd
	 *            密码
	 * @param imgCode
	 *            验证码，为空时不提交
	 * @param userIp
	 *            用户ip
	 * @return tag
	 */
	public String requestAccountChengYouLogin(String account, String pwd,
			String imgCode, String userIp, final Callback<LoginResult> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			String enAccount = CYSecurity.getInstance().encrypt(pwd);
			obj.put("device_id", deviceId);
			obj.put("account", account);
			obj.put("password", enAccount);
			// imagecode is added only for a non-empty code. TextUtils.isEmpty treats null as
			// empty, so a null or empty imgCode sends no key at all.
			if (!TextUtils.isEmpty(imgCode)) {
				obj.put("imagecode", imgCode);
			}
			obj.put("ip", userIp);
		} catch (JSONException e) {
			AccountLog.error(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.accountLoginUrl);
		// This uses accountLoginUrl, a different endpoint from the newLoginUrl used by the
		// IxraRo and DaoJian logins.
		BeanRequest request = new BeanRequest<>(
				Request.POST, url, "CHENGYOU_LOGIN",
				new AccountLoginCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "CHENGYOU_LOGIN";
	}

	/**
	 * 刀剑账号登录
	 * 
	 * @param uid
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param userIp
	 *            用户ip
	 * @return tag
	 */
	public String requestAccountDaoJianLogin(String uid, String pwd,
			String userIp, final Callback<DaoJianLoginBean> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			String enAccount = CYSecurity.getInstance().encrypt(pwd);
			obj.put("device_id", deviceId);
			obj.put("account", uid);
			obj.put("password", enAccount);
			obj.put("type", 8);
			obj.put("ip", userIp);
		} catch (JSONException e) {
			AccountLog.error(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.newLoginUrl);
		// Shares newLoginUrl with the IxraRo login, but the result is parsed as a
		// DaoJianLoginBean through AccountTokenCallback.
		BeanRequest request = new BeanRequest<>(
				Request.POST, url, "DAOJIAN_LOGIN",
				new AccountTokenCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "DAOJIAN_LOGIN";
	}

	/**
	 * 联合登录
	 *
	 * @param appId
	 *            应用id
	 * @param token
	 *            联运token
	 * @param userIp
	 *            用户ip
	 * @return tag
	 */
	public String requestAccountUnionLogin(String appId, String token,
			String userIp, final Callback<AccountBindInfo> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			// No password is sent here: the body carries the caller's third-party token and app
			// id, and the IP goes under the key userip rather than ip.
			obj.put("device_id", deviceId);
			obj.put("token", token);
			obj.put("appid", appId);
			obj.put("userip", userIp);
		} catch (JSONException e) {
			AccountLog.error(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls
				.buildGatewayUrl(environment, GatewayUrls.mengwangAuthUrl);
		// The label IXRARO_LOGIN is the same as in requestAccountIxraRoLogin, so both methods
		// return the same tag and are cancelled together.
		BeanRequest request = new BeanRequest<>(
				Request.POST, url, "IXRARO_LOGIN",
				new AccountBindCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "IXRARO_LOGIN";
	}

	/**
	 * 金刚账号登录
	 * 
	 * @param account
	 *            账户
	 * @param pwd
	 *            密码
	 * @return tag
	 */
	public String requestAccountJinGang(String account, String pwd,
			String userIp, final Callback<LoginResultBean> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			String enAccount = CYSecurity.getInstance().encrypt(pwd);
			obj.put("device_id", deviceId);
			obj.put("account", account);
			obj.put("password", enAccount);
			// otype is always the literal android in this body.
			obj.put("otype", "android");
		} catch (JSONException e) {
			AccountLog.error(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.xjLoginUrl);
		BeanRequest request = new BeanRequest<>(
				Request.POST, url, "JINGANG_LOGIN",
				new AccountRecordCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "JINGANG_LOGIN";
	}

	/**
	 * 手机号码注册
	 * 
	 * @param phone
	 *            手机号
	 * @param code
	 *            验证码，为空时不提交
	 * @return tag
	 */
	public String requestAccountPhoneRegister(String phone, String code,
			final Callback<LoginResult> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("device_id", deviceId);
			obj.put("account", phone);
			// captcha is sent only when code is non-empty, so the same method serves calls with
			// and without a verification code.
			if (!TextUtils.isEmpty(code)) {
				obj.put("captcha", code);
			}
		} catch (JSONException e) {
			AccountLog.error(e);
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.cellphoneRegisterUrl);
		BeanRequest request = new BeanRequest<>(
				Request.POST, url,
				"CHENGYOU_PHONE_REGISTER",
				new PhoneRegisterCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "CHENGYOU_PHONE_REGISTER";
	}

	/**
	 * 玩家获取自动注册账号
	 * 
	 * @return tag
	 */
	public String requestAutoAccountRegister(
			final Callback<AutoAccountResult> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("device_id", deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.autoCreateCnUrl);
		BeanRequest request = new BeanRequest<>(
				Request.POST, url,
				"CHENGYOU_AUTO_GET_ACCOUNT",
				new AutoAccountCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new SecurityHeaderProvider(this, content));
		Volley.getInstance().execute(request);
		return "CHENGYOU_AUTO_GET_ACCOUNT";
	}

	/**
	 * 自定义注册
	 * 
	 * @param account
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param phone
	 *            手机号
	 * @param code
	 *            验证码
	 * @param deviceId
	 *            设备id
	 */
	public String userDefinedRegister(String account, String pwd, String phone,
			String code, String deviceId, final Callback<LoginResult> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("account", account);
			// Registration passwords use the two-argument encrypt with a null first argument,
			// unlike the single-argument form in the logins. The deviceId parameter again shadows
			// the field.
			obj.put("password", CYSecurity.getInstance().encrypt(null, pwd));
			obj.put("phone", phone);
			obj.put("code", code);
			obj.put("device_id", deviceId);
		} catch (JSONException e) {
			AccountLog.error(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.phoneUserDefinedRegisterUrl);
		BeanRequest request = new BeanRequest<>(
				Request.POST, url,
				"CHENGYOU_CULTURE_USERDEFINDREGISTE",
				new UserDefinedRegisterCallback(this, callback));
		request.setAsyncHeaders(new HeadersProvider(this, content));
		request.setRequestBody(obj);
		return (String) Volley.getInstance().execute(request);
	}

	/**
	 * 玩家自主注册
	 * 
	 * @param uid
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param imgCode
	 *            验证码
	 * @return tag
	 */
	public String requestAccountUserRegister(String uid, String pwd,
			String imgCode, final Callback<LoginResult> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("device_id", deviceId);
			obj.put("password", CYSecurity.getInstance().encrypt(null, pwd));
			obj.put("account", uid);
			// imagecode is put unconditionally here, unlike the optional handling in
			// requestAccountChengYouLogin.
			obj.put("imagecode", imgCode);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.newUserDefinedRegisterUrl);
		BeanRequest request = new BeanRequest<>(
				Request.POST, url,
				"CHENGYOU_USER_REGISTER",
				new UserRegisterCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "CHENGYOU_USER_REGISTER";
	}

	/**
	 * 获取手机验证码
	 * 
	 * @param deviceId
	 *            设备id
	 * @param userIp
	 *            用户ip
	 * @param telephone
	 *            手机号
	 * @return tag
	 */
	public String requestAccountGetPhoneVerifyCode(String deviceId,
			String userIp, String telephone, final Callback<Integer> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			// The caller's deviceId, userip and telephone form the same body as
			// requestAccountPhoneLoginMode; requestAccountPhoneVerifyCodeLogin sends this trio
			// plus verifycode.
			obj.put("device_id", deviceId);
			obj.put("userip", userIp);
			obj.put("telephone", telephone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.phoneVerifyCodeUrl);
		BeanRequest request = new BeanRequest<>(Request.POST,
				url, "CHENGYOU_PHONE_VERIFYC",
				new StatusCodeCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "CHENGYOU_PHONE_VERIFYC";
	}

	/**
	 * 手机验证码登录
	 * 
	 * @param deviceId
	 *            设备id
	 * @param userIp
	 *            用户ip
	 * @param telephone
	 *            手机号
	 * @param verifyCode
	 *            验证码
	 * @return tag
	 */
	public String requestAccountPhoneVerifyCodeLogin(String deviceId,
			String userIp, String telephone, String verifyCode,
			final Callback<LoginResult> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("device_id", deviceId);
			obj.put("userip", userIp);
			obj.put("telephone", telephone);
			obj.put("verifycode", verifyCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.phoneMloginUrl);
		BeanRequest request = new BeanRequest<>(
				Request.POST, url,
				"CHENGYOU_LOGIN_PHONEVERIFYCODE",
				new PhoneCodeLoginCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "CHENGYOU_LOGIN_PHONEVERIFYCODE";
	}

	/**
	 * 查询手机号的其他登录方式
	 * 
	 * @param deviceId
	 *            设备id
	 * @param userIp
	 *            用户ip
	 * @param telephone
	 *            手机号
	 * @return tag
	 */
	public String requestAccountPhoneLoginMode(String deviceId,
			String userIp, String telephone, final Callback<Integer> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("device_id", deviceId);
			obj.put("userip", userIp);
			obj.put("telephone", telephone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.phoneToLoginUrl);
		BeanRequest request = new BeanRequest<>(Request.POST,
				url, "CHENGYOU_LOGIN_PHONE_OTHERMODE",
				new PhoneLoginModeCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
		return "CHENGYOU_LOGIN_PHONE_OTHERMODE";
	}

	/**
	 * 查询是否需要激活码
	 * 
	 * @param account
	 *            用户id
	 * @return tag
	 */
	public String requestUserNeedActivateCode(String account,
			final Callback<Boolean> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			// The account is sent under the key user_id, as it is in
			// requestUserActivateCodeVerify.
			obj.put("user_id", account);
		} catch (JSONException e) {
			AccountLog.error(e);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.activateVerifyUrl);
		BeanRequest request = new BeanRequest<>(Request.POST,
				url, "NEED_ACTIVATE_CODE",
				new ActivateStatusCallback(this, callback));
		request.setAsyncHeaders(new HeadersProvider(this, content));
		request.setRequestBody(obj);
		return (String) Volley.getInstance().execute(request);
	}

	/**
	 * 激活码验证
	 * 
	 * @param account
	 *            用户id
	 * @param verifycode
	 *            激活码
	 * @return tag
	 */
	public String requestUserActivateCodeVerify(String account,
			String verifycode, final Callback<Boolean> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			obj.put("code", verifycode);
			// sys_type is always the literal android.
			obj.put("sys_type", "android");
			obj.put("user_id", account);
		} catch (JSONException e) {
			AccountLog.error(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.activateUseUrl);
		BeanRequest request = new BeanRequest<>(Request.POST,
				url, "ACTIVATE_CODE_VERIFY",
				new StatusCheckCallback(this, callback));
		request.setAsyncHeaders(new HeadersProvider(this, content));
		request.setRequestBody(obj);
		return (String) Volley.getInstance().execute(request);
	}

	/**
	 * 微信登录
	 * 
	 * @param resp
	 *            微信授权结果
	 * @param appid
	 *            微信appid
	 */
	public void requestWXLoginUserMessage(SendAuth.Resp resp, Context context,
			String appid) {
		// Building and executing the request both sit inside the try, so a JSONException here
		// means nothing is sent, unlike the other methods. refreshConfig is still needed to set
		// environment for the URL.
		try {
			refreshConfig();
			String url = GatewayUrls.buildGatewayUrl(environment,
					GatewayUrls.weixinLoginUrl);
			JSONObject obj = new JSONObject();
			// The device id is read fresh from DensityUtil and the IP from NetWorkUtils, rather
			// than from the field or a caller argument.
			obj.put("device_id", DensityUtil.getDeviceId(context));
			obj.put("userip", NetWorkUtils.getLocalIpAddress(context));
			// resp.code is the authorization code carried by the WeChat SDK response; resp must be
			// non-null.
			obj.put("code", resp.code);
			obj.put("appid", appid);
			BeanRequest request = new BeanRequest<>(
					Request.POST, url, "weixin_login",
					new WeiXinLoginCallback(this, context));
			request.setRequestBody(obj);
			// The result is handled by WeiXinLoginCallback with the context instead of a Callback,
			// so no tag is returned.
			request.setAsyncHeaders(new HeadersProvider(this, obj.toString()));
			Volley.getInstance().execute(request);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 语音验证
	 * 
	 * @param phone
	 *            手机号
	 * @param userip
	 *            用户登录ip
	 * @return tag
	 */
	public String requestVoiceVer(String phone, String userid, String userip,
			int type, Callback<String> callback) {
		JSONObject obj = new JSONObject();
		try {
			refreshConfig();
			// The userid argument is sent under the key device_id.
			obj.put("device_id", userid);
			obj.put("userip", userip);
			obj.put("telephone", phone);
			// type is forwarded unchanged as an int.
			obj.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String content = obj.toString();
		final String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.voiceCodeUrl);
		BeanRequest request = new BeanRequest<>(Request.POST, url,
				"VOICE_VER",
				new StatusMessageCallback(this, callback));
		request.setRequestBody(obj);
		request.setAsyncHeaders(new HeadersProvider(this, content));
		return (String) Volley.getInstance().execute(request);
	}

	/**
	 * QQ登录
	 * 
	 * @param accessToken
	 *            token
	 * @param openId
	 *            openId
	 */
	public void requestQQLoginUserMessage(Context context, String accessToken,
			String openId, String action, FragmentHandleAble handleAble,
			boolean callbackFailAfterHandle) {
		try {
			refreshConfig();
			String url = GatewayUrls.buildGatewayUrl(environment,
					GatewayUrls.qqLoginUrl);
			JSONObject obj = new JSONObject();
			obj.put("device_id", DensityUtil.getDeviceId(context));
			obj.put("userip", NetWorkUtils.getLocalIpAddress(context));
			obj.put("access_token", accessToken);
			obj.put("openid", openId);
			// The body's appid comes from AccountUtil.getTQAppId(context). The action argument is
			// not put in the body; it is handed to QqLoginCallback along with handleAble and the
			// callbackFailAfterHandle flag.
			obj.put("appid", AccountUtil.getTQAppId(context));
			BeanRequest request = new BeanRequest<>(
					Request.POST, url, "tencent_qq_login",
					new QqLoginCallback(this, action, handleAble, context,
							callbackFailAfterHandle));
			request.setRequestBody(obj);
			request.setAsyncHeaders(new HeadersProvider(this, obj.toString()));
			// As in the WeChat login, a JSONException skips the whole request, and no tag is
			// returned.
			Volley.getInstance().execute(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取浮标配置信息
	 */
	public void requestFloatWindowConfig(final Activity context,
			final Callback<FloatInfo> callback) {
		UrlParam param = new UrlParam();
		// Four config names are requested in one call as a comma-joined list: SDK_FLOAT,
		// SDK_LOGIN, SDK_LOGIN_BLACK and SDK_AGREEMENT, in that order.
		param.put("keys", FloatConfig.SDK_FLOAT.getConfig() + ","
				+ FloatConfig.SDK_LOGIN.getConfig() + ","
				+ FloatConfig.SDK_LOGIN_BLACK.getConfig() + ","
				+ FloatConfig.SDK_AGREEMENT.getConfig());
		// Called outside any try because no JSON is built here. It must run before buildGatewayUrl
		// so environment is current.
		refreshConfig();
		// url(true) gives the query appended after the question mark, and url(false) gives the
		// text handed to the headers provider. Both come from the same parameters.
		String urlStr = param.url(true);
		String content = param.url(false);
		String url = GatewayUrls.buildGatewayUrl(environment,
				GatewayUrls.maintainValuesUrl + "?"
						+ urlStr);
		// No method code is passed, unlike the other BeanRequests. The result comes back through
		// FloatConfigCallback, which keeps the activity.
		BeanRequest request = new BeanRequest<>(url,
				"FLOAT_WINDOW_CONFIG",
				new FloatConfigCallback(this, context, callback));
		request.setAsyncHeaders(new HeadersProvider(this, content));
		Volley.getInstance().execute(request);
	}

	/**
	 * Guards against reflective construction. While SingletonHolder is being initialized,
	 * getInstance still sees a null field, so the first construction passes; any later one finds
	 * the instance and throws.
	 */
	private CyNetwork() {
		if (getInstance() != null) {
			throw new RuntimeException("禁止使用反射来创建对象!");
		}
	}

	private static class SingletonHolder {
		private static CyNetwork instance = new CyNetwork();
	}

	/**
	 * 请求回调
	 * 
	 * @param <T>
	 */
	public interface Callback<T> {

		/**
		 * 请求成功
		 * 
		 * @param result
		 */
		void onSuccess(T result);

		/**
		 * 请求失败
		 * 
		 * @param reason
		 */
		void onFailed(String reason);

		/**
		 * 请求完成
		 */
		void onFinish();
	}

	/**
	 * Copies the device id and the environment (taken from getOrientation) out of the stored
	 * config. Every request method calls it first, so changes to the config after init are picked
	 * up.
	 */
	private void refreshConfig() {
		if (null != config) {
			deviceId = config.getDeviceId();
			environment = config.getOrientation();
		}
	}

	/**
	 * Parses the config entry's value, key=value pairs joined by ampersands, into FloatInfo
	 * switches. For example, centre=YES&BBS=NO&tieba=T turns centre on, turns BBS off and stores T
	 * as the tieba URL. Unknown keys are ignored.
	 */
	void applyFlagValues(FloatInfo floatInfo, JSONObject rs) throws JSONException {
		// 获取"value" 使用&拆分
		final String value = rs.optString("value");
		// hasFlags records whether any value came back. With an empty value the split yields one
		// empty item that matches no key, so no switch is changed.
		boolean hasFlags = !TextUtils.isEmpty(value);
		floatInfo.setHasFlags(hasFlags);
		String[] values = value.split("&");
		for (int i = 0; i < values.length; i++) {
			String[] tmp = values[i].split("=");
			// A key with an empty value, such as "tieba=", splits to the key alone and is skipped.
			if (tmp.length < 2) {
				continue;
			}
			if ("centre".equals(tmp[0])) {
				// The test is "YES".endsWith(value), which is case-sensitive: YES turns a switch
				// on, while NO or yes turn it off.
				floatInfo.setCentreEnabled("YES".endsWith(tmp[1]));
			} else if ("BBS".equals(tmp[0])) {
				floatInfo.setBbsEnabled("YES".endsWith(tmp[1]));
			} else if ("kefu".equals(tmp[0])) {
				floatInfo.setKefuEnabled("YES".endsWith(tmp[1]));
			} else if ("gift".equals(tmp[0])) {
				floatInfo.setGiftEnabled("YES".endsWith(tmp[1]));
			} else if ("capture".equals(tmp[0])) {
				floatInfo.setCaptureEnabled("YES".endsWith(tmp[1]));
			} else if ("gameshare".equals(tmp[0])) {
				floatInfo.setGameShareEnabled("YES".endsWith(tmp[1]));
			} else if ("tieba".equals(tmp[0])) {
				// tieba is the only key whose value is stored as text rather than tested.
				floatInfo.setTiebaUrl(tmp[1]);
			} else if ("voucher".equals(tmp[0])) {
				floatInfo.setVoucherEnabled("YES".endsWith(tmp[1]));
			} else if ("touristslogin".equals(tmp[0])) {
				floatInfo.setTouristLoginEnabled("YES".endsWith(tmp[1]));
			} else if ("cyoulogin".equals(tmp[0])) {
				floatInfo.setCyouLoginEnabled("YES".endsWith(tmp[1]));
			} else if ("djlogin".equals(tmp[0])) {
				floatInfo.setDaoJianLoginEnabled("YES".endsWith(tmp[1]));
			} else if ("jinganglogin".equals(tmp[0])) {
				floatInfo.setJinGangLoginEnabled("YES".endsWith(tmp[1]));
			} else if ("changyoulogin".equals(tmp[0])) {
				floatInfo.setIxraRoLoginEnabled("YES".endsWith(tmp[1]));
			} else if ("qqlogin".equals(tmp[0])) {
				floatInfo.setQqLoginEnabled("YES".endsWith(tmp[1]));
			} else if ("wechatlogin".equals(tmp[0])) {
				floatInfo.setWeChatLoginEnabled("YES".endsWith(tmp[1]));
			} else if ("useragreement".equals(tmp[0])) {
				floatInfo.setUserAgreementEnabled("YES".endsWith(tmp[1]));
			} else if ("mwunionlogin".equals(tmp[0])) {
				floatInfo.setMengWangUnionLoginEnabled("YES".endsWith(tmp[1]));
			}
		}
	}

	/**
	 * Sets the privacy and user-agreement URLs only when each key is present and non-empty. An
	 * absent or blank entry leaves the FloatInfo's existing URL in place.
	 */
	void applyAgreementUrls(FloatInfo floatInfo, String object) {
		JSONObject obj = AccountUtil
				.getJSONObject(object);
		if (obj.has("sdk_privacy_url")) {
			String privacyUrl = obj
					.optString("sdk_privacy_url");
			if (!TextUtils.isEmpty(privacyUrl)) {
				floatInfo.setPrivacyUrl(privacyUrl);
			}
		}
		if (obj.has("sdk_user_url")) {
			String userUrl = obj
					.optString("sdk_user_url");
			if (!TextUtils.isEmpty(userUrl)) {
				floatInfo.setUserUrl(userUrl);
			}
		}
	}

	// 每种登录方式在 installed 与“是否装有其 package 列表中的应用”一致时开启
	final void applyLoginConfig(FloatInfo floatInfo, String object,
			Activity context, boolean installed) throws JSONException{
		AccountLog.debug("sdk login config start black:" + installed);
		JSONObject obj = AccountUtil
				.getJSONObject(object);
		// Each of jingang, qq, weixin, mobile and cypass is optional, and a missing key leaves
		// that switch unchanged. A key whose value is not an object makes getJSONObject throw; the
		// JSONException reaches the caller and the remaining keys are skipped.
		if (obj.has("jingang")) {
			JSONObject jingangObject = obj
					.getJSONObject("jingang");
			JSONArray jingangArray = jingangObject
					.optJSONArray("package");
			// Example: with installed false, a package list that includes an app present on the
			// device gives false == true, so the login is not hidden. With installed true and the same
			// device it is hidden.
			boolean jinGangHidden = (installed == DensityUtil
					.isAnyPackageInstalled(
							context, jingangArray));
			floatInfo.setJinGangHidden(jinGangHidden);
		}
		if (obj.has("qq")) {
			JSONObject qqObject = obj.getJSONObject("qq");
			JSONArray qqArray = qqObject.optJSONArray("package");
			boolean qqHidden = (installed == DensityUtil
					.isAnyPackageInstalled(context, qqArray));
			floatInfo.setQqHidden(qqHidden);
		}
		if (obj.has("weixin")) {
			JSONObject weixinObject = obj
					.getJSONObject("weixin");
			JSONArray weixinArray = weixinObject
					.optJSONArray("package");
			boolean weixinHidden = (installed == DensityUtil
					.isAnyPackageInstalled(
							context, weixinArray));
			floatInfo.setWeixinHidden(weixinHidden);
		}
		if (obj.has("mobile")) {
			JSONObject mobileObject = obj
					.getJSONObject("mobile");
			JSONArray mobileArray = mobileObject
					.optJSONArray("package");
			AccountLog.debug("mobileArray:" + mobileArray);
			// The mobile list is logged before the check; the enable rule is the same as for the
			// other login types.
			boolean mobileHidden = (installed == DensityUtil
					.isAnyPackageInstalled(
							context, mobileArray));
			floatInfo.setMobileHidden(mobileHidden);
		}
		if (obj.has("cypass")) {
			JSONObject cypassObject = obj
					.getJSONObject("cypass");
			JSONArray cypassArray = cypassObject
					.optJSONArray("package");
			boolean cypassHidden = (installed == DensityUtil
					.isAnyPackageInstalled(
							context, cypassArray));
			floatInfo.setCypassHidden(cypassHidden);
		}
	}

}
