/*
 * Runs one in-game purchase, from choosing a channel to reporting the result. Picking an entry in
 * the channel list rewrites the channel and amount in payBean. Confirming creates an order and
 * hands it to PayAgent for app payments, or shows a WebView page for WeChat QR payment. For the
 * Alipay QR channel, confirming loads a web page that receives the order request and reports the
 * order through the JavaScript bridge. App results and order polling both end in onPayListener,
 * which records payStatus, reports it to the server and switches the visible panel. Closing from
 * the header turns the recorded payStatus into the SDK's success, failure or cancel callback.
 */
package com.renlara.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.renlara.gson.JsonUtil;
import com.renlara.logcat.LogUtil;
import com.renlara.network.RequestCallBack;
import com.renlara.pay.OnPayListener;
import com.renlara.pay.PayAgent;
import com.renlara.pay.PayType;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.common.utils.ResourceUtil;
import com.renlara.sdk.function.CallBackHelper;
import com.renlara.sdk.function.pay.bean.OrderInfo;
import com.renlara.sdk.function.pay.bean.PayBean;
import com.renlara.sdk.function.pay.bean.PayChannelBean;
import com.renlara.sdk.function.pay.bean.PayResultBean;
import com.renlara.sdk.function.pay.bean.QueryResult;
import com.renlara.sdk.function.pay.request.CreateOrderRequest;
import com.renlara.sdk.function.pay.request.FinishPayRequest;
import com.renlara.sdk.function.pay.request.QrCodeUrl;
import com.renlara.sdk.function.pay.request.QueryOrderRequest;
import com.renlara.sdk.security.base64.Base64;
import com.renlara.sdk.ui.content.adapter.PayAdapter;
import com.renlara.sdk.utils.OnMultiTouchListener;
import com.renlara.sdk.utils.Road7WebChromeClient;
import com.renlara.sdk.utils.Toasts;
import com.renlara.sdk.utils.Util;
import com.renlara.sdk.widgets.HeaderView;

import java.util.List;
import java.util.Map;

public class PayDialog extends Dialog {

	/**
	 * Status codes stored in payStatus and sent to the server by finishPay.
	 */
	private static final int PAY_SUCCESS = 0;

	private static final int PAY_FAIL = 5;

	private static final int PAY_CANCEL = 6;

	/**
	 * Channel ids, compared against the PayChannelBean channel value that selectPayChannel copies
	 * into payBean.
	 */
	public static final String PAY_CHANNEL_WECHAT = "101";

	public static final String PAY_CHANNEL_ALIPAY = "105";

	public static final String PAY_CHANNEL_WECHAT_QR_CODE = "104";

	public static final String PAY_CHANNEL_ALIPAY_QR_CODE = "108";

	/**
	 * Query parameter names used when building the WeChat QR and Alipay web URLs.
	 */
	public static final String WX_PAY_QR_URL = "qrUrl";

	public static final String ALIPAY_H5_PARAMS = "payParams";

	private final Activity activity;

	/**
	 * Send count for finishPay retries on code 30501; 1 means no retry is pending.
	 */
	private int finishFlag = 1;

	/**
	 * Becomes 1 when the header close button is pressed; polling that then gets state 0 reports
	 * cancel instead of polling again. showWebView resets it to 0.
	 */
	private int closeFlag = 0;

	/**
	 * Index into payChannelList of the selected channel; showWebView reads its name.
	 */
	private int channelPosition = 0;

	/**
	 * Stays -1 until a result arrives; callBackPayResult treats -1 like PAY_CANCEL.
	 */
	private int payStatus = -1;

	private final PayBean payBean;

	private final List<PayChannelBean> payChannelList;

	/**
	 * Set by createOrder or by the web page through jsBack; finishPay and callBackPayResult read
	 * it without a null check.
	 */
	private OrderInfo orderInfo;

	/**
	 * Used by the Alipay web flow: shown in openAliQrWeb and dismissed on an early exit or when
	 * the page reaches full progress.
	 */
	private final LoadingDialog loadingDialog = new LoadingDialog(getContext());

	private TextView productName;

	private TextView moneyView;

	private ListView channelListView;

	private View btnPayConfirm;

	private View paySuccessView;

	private View payFailView;

	private View qrCodeView;

	private WebView wbvQrCode;

	private TextView tvQrCode;

	private final PayAgent payAgent;

	/**
	 * Written on the UI thread and read in jsBack, which WebView calls on a background thread,
	 * hence volatile. loadedOrigin holds the origin of the URL given to showWebView, and
	 * currentPageOrigin holds the origin of the page now loading.
	 */
	private volatile String loadedOrigin;

	private volatile String currentPageOrigin;

	/**
	 * Bound to the looper of the thread that builds the dialog; posted order queries run there.
	 */
	Handler queryOrderHandler = new Handler();

	public static PayDialog newInstance(Activity activity, PayBean payBean, List<PayChannelBean> payChannelList) {
		return new PayDialog(activity, payBean, payChannelList);
	}

	public PayDialog(Activity activity, PayBean payBean, List<PayChannelBean> payChannelList) {
		super(activity, ResourceIdUtils.getStyleByName("DialogTheme"));
		this.activity = activity;
		this.payBean = payBean;
		this.payChannelList = payChannelList;
		// PayAgent is set up with this activity when the dialog is built, before any payment can
		// start.
		payAgent = PayAgent.getInstance();
		payAgent.setDebug(Road7Platform.getInstance().isDebug);
		payAgent.initPay(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCancelable(false);
		this.setContentView(ResourceUtil.getLayoutId(getContext(), "cg_dialog_pay"));
		initView();
		// Selecting index 0 before the adapter is set fills in the name, the amount and payBean's
		// channel. It needs a non-empty channel list and the views that initView finds.
		selectPayChannel(0);
		channelListView.setAdapter(new PayAdapter(payChannelList, this::selectPayChannel));
	}

	@Override
	public void show() {
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		layoutParams.dimAmount = 0.3F;
		this.getWindow().setAttributes(layoutParams);
		super.show();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else {
			this.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		this.getWindow().setWindowAnimations(ResourceIdUtils.getStyleByName("PopupAnimation"));
	}

	private void initView() {
		HeaderView headerView = findViewById(ResourceUtil.getId(getContext(), "headerView"));
		headerView.setLeftType(HeaderView.LeftType.DEFAULT);
		headerView.setRightType(HeaderView.RightType.CLOSE);
		// closeFlag is set before queryOrder(0), so a query that gets state 0 reports cancel.
		// callBackPayResult runs right away with the payStatus known now; the query answers later.
		headerView.setOnRightViewClick(view -> {
			closeFlag = 1;
			queryOrder(0);
			callBackPayResult();
			dismiss();
		});

		productName = findViewById(ResourceUtil.getId(getContext(), "product_name"));
		moneyView = findViewById(ResourceUtil.getId(getContext(), "money"));
		channelListView = findViewById(ResourceUtil.getId(getContext(), "pay_channel_list"));
		channelListView.setFocusable(false);
		btnPayConfirm = findViewById(ResourceUtil.getId(getContext(), "pay_confirm"));
		btnPayConfirm.setOnTouchListener(new OnMultiTouchListener() {
			@Override
			public void onTouchClick(View view) {
				// The Alipay QR channel skips createOrder; its web page gets the order request's
				// parameters and URL instead.
				if (payBean.getPayChannel().equals(PAY_CHANNEL_ALIPAY_QR_CODE)) {
					openAliQrWeb();
				} else {
					createOrder();
				}
			}
		});
		paySuccessView = findViewById(ResourceUtil.getId(activity, "pay_success"));
		payFailView = findViewById(ResourceUtil.getId(activity, "pay_fail"));
		qrCodeView = findViewById(ResourceUtil.getId(activity, "pay_qr_code"));
		wbvQrCode = findViewById(ResourceUtil.getId(activity, "wbv_qr_code"));
		tvQrCode = findViewById(ResourceUtil.getId(activity, "tv_qr_code"));
		initWebView(wbvQrCode);
	}

	private void initWebView(WebView webView) {
		if (webView == null) {
			return;
		}
		WebSettings webSettings = webView.getSettings();
		if (webSettings == null) {
			return;
		}
		//启用JavaScript
		webSettings.setJavaScriptEnabled(true);
		//将图片调整到适合WebView的大小
		webSettings.setUseWideViewPort(true);
		//缩放至屏幕的大小
		webSettings.setLoadWithOverviewMode(true);
		//支持缩放，默认为true。是下面那个的前提。
		webSettings.setSupportZoom(true);
		//设置内置的缩放控件。
		webSettings.setBuiltInZoomControls(true);
		// 隐藏原生的缩放控件，仅支持双指缩放
		webSettings.setDisplayZoomControls(false);
		// Page scripts call jsBack through the name road7Android; jsBack accepts calls only while
		// the current page's origin matches the loaded one.
		webView.addJavascriptInterface(new JsInteraction(), "road7Android");
	}

	/**
	 * 用户选择支付方式回调
	 *
	 * @param position 选中position
	 */
	private void selectPayChannel(int position) {
		// The position must be valid for payChannelList. An empty amount keeps the previous money
		// in payBean and on screen; an amount of 6.00 shows as "RMB  6.00".
		channelPosition = position;
		PayChannelBean selectedChannel = payChannelList.get(position);
		productName.setText(selectedChannel.getSelectedProduct().getProductDesc());
		payBean.setPayChannel(selectedChannel.getChannel());
		String money = selectedChannel.getSelectedProduct().getAmount();
		if (!TextUtils.isEmpty(money)) {
			payBean.setMoney(money);
			moneyView.setText(String.format("RMB  %s", money));
		}
	}

	private void createOrder() {
		CreateOrderRequest createOrderRequest = new CreateOrderRequest(payBean,
				new LoadingDialog(getContext()));
		createOrderRequest.enqueue(new RequestCallBack<OrderInfo>() {
			@Override
			public void onSuccess(OrderInfo data) {
				if (data != null) {
					orderInfo = data;
					openPayChannelUI();
				} else {
					// A null order takes the same failure path, with code 6011.
					onFailure(6011, "下单失败");
				}
			}

			@Override
			public void onFailure(int code, String message) {
				LogUtil.e("code：" + code + ",message:" + message);
				// Marks the payment as failed and shows only the fail panel; the toast text comes
				// from Util.getErrorMessage for this code.
				payStatus = PAY_FAIL;
				channelListView.setVisibility(View.GONE);
				btnPayConfirm.setVisibility(View.GONE);
				paySuccessView.setVisibility(View.GONE);
				payFailView.setVisibility(View.VISIBLE);
				qrCodeView.setVisibility(View.GONE);
				String errMsg = Util.getErrorMessage(getContext(), code, message);
				Toasts.INSTANCE.show(errMsg);
			}
		});
	}

	OnPayListener onPayListener = new OnPayListener() {
		@Override
		public void onPaySuccess() {
			LogUtil.d("支付成功");
			resultShow(PAY_SUCCESS);
		}

		@Override
		public void onPayFail(int code, String msg) {
			LogUtil.d("支付失败");
			// Code 111111 only shows its message, leaving payStatus and the panels unchanged.
			if (code == 111111) {
				Toasts.INSTANCE.show(msg);
			} else {
				resultShow(PAY_FAIL);
			}
		}

		@Override
		public void onPayCancel() {
			LogUtil.e("支付取消");
			// resultShow records PAY_CANCEL and reports it but switches no panel, since it handles
			// only success and fail.
			resultShow(PAY_CANCEL);
		}
	};

	/**
	 * 创建订单成功后调起支付
	 */
	private void openPayChannelUI() {
		LogUtil.e(JsonUtil.toJson(orderInfo));
		// Round-trips orderInfo through JSON to give PayAgent a map of its fields.
		Map<String, Object> payMap = JsonUtil.getMapForJson(JsonUtil.toJson(orderInfo));
		// The Alipay QR channel does not reach this switch because its confirm path skips
		// createOrder. An unknown channel is only logged, and the dialog stays as it is.
		switch (payBean.getPayChannel()) {
			//微信APP支付
			case PAY_CHANNEL_WECHAT:
				payAgent.onPay(PayType.WECHATPAY, activity, payMap, onPayListener);
				break;
			//支付宝APP支付
			case PAY_CHANNEL_ALIPAY:
				payAgent.onPay(PayType.ALIPAY, activity, payMap, onPayListener);
				break;
			//微信二维码支付
			case PAY_CHANNEL_WECHAT_QR_CODE:
				showWXQrCodePay(payBean.getPayChannel());
				break;
			default:
				LogUtil.e("支付方式不支持！");
				break;
		}
	}

	/**
	 * 微信二维码支付逻辑
	 */
	private void showWXQrCodePay(String payChannel) {
		if (payChannel.equals(PAY_CHANNEL_WECHAT_QR_CODE)) {
			String serviceUrl = new QrCodeUrl().getRelativeUrl();
			String url = orderInfo.getReturnInfo();
			// Example: a service URL /qr and return info abc give /qr?qrUrl=abc. Polling starts
			// 3000 ms later.
			url = String.format("%s?%s=%s", serviceUrl, WX_PAY_QR_URL, url);
			showWebView(url);
			queryOrder(3000);
		}
	}

	private void openAliQrWeb() {
		// The request object here only supplies its parameters and relative URL; it is never
		// enqueued.
		loadingDialog.show();
		CreateOrderRequest createOrderRequest = new CreateOrderRequest(payBean, loadingDialog);
		Map<String, Object> payParamsMap = createOrderRequest.getParams();
		if (payParamsMap == null) {
			loadingDialog.dismiss();
			return;
		}
		payParamsMap.put("orderUrl", createOrderRequest.getRelativeUrl());
		payParamsMap.put("queryOrderUrl", new QueryOrderRequest("null").getRelativeUrl());

		String paramsJson = JsonUtil.toJson(payParamsMap);
		// The parameter JSON, including both endpoints, is Base64-encoded and passed as the
		// payParams query value.
		paramsJson = Base64.encode(paramsJson.getBytes());
		String basicUrl = (String) BaseCache.getInstance().get("alipay_h5_url", "");
		// Without a cached base URL nothing is shown. Each early exit dismisses the loading
		// dialog, because that dialog cannot be cancelled.
		if (TextUtils.isEmpty(basicUrl)) {
			loadingDialog.dismiss();
			return;
		}
		String dataUrl = String.format("%s?%s=%s", basicUrl, ALIPAY_H5_PARAMS, paramsJson);
		showWebView(dataUrl);
	}

	private void showWebView(String url) {
		channelListView.setVisibility(View.GONE);
		btnPayConfirm.setVisibility(View.GONE);
		paySuccessView.setVisibility(View.GONE);
		payFailView.setVisibility(View.GONE);
		qrCodeView.setVisibility(View.VISIBLE);

		loadedOrigin = originOf(url);
		// Cleared so that jsBack refuses calls until the new page starts loading and its origin is
		// recorded.
		currentPageOrigin = null;
		wbvQrCode.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Returning false keeps every navigation inside this WebView.
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
				// Updated on each page start, so jsBack compares against the page actually
				// loading.
				currentPageOrigin = originOf(pageUrl);
				super.onPageStarted(view, pageUrl, favicon);
			}
		});
		wbvQrCode.loadUrl(url);
		wbvQrCode.setWebChromeClient(new Road7WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Full progress closes the loading dialog that openAliQrWeb showed.
				if (newProgress == 100) {
					loadingDialog.dismiss();
				}
			}
		});
		PayChannelBean selectedChannel = payChannelList.get(channelPosition);
		tvQrCode.setText(selectedChannel.getName());
		// Showing a page resets closeFlag, so state-0 results poll again until the next close.
		closeFlag = 0;
	}

	private static String originOf(String url) {
		if (url == null) {
			return null;
		}
		Uri uri = Uri.parse(url);
		if (uri.getScheme() == null || uri.getAuthority() == null) {
			return null;
		}
		return uri.getScheme().toLowerCase() + "://" + uri.getAuthority().toLowerCase();
	}

	private void resultShow(int payStatus) {
		// Stored before finishPay, which sends it to the server. orderInfo must be set, since
		// finishPay reads it.
		this.payStatus = payStatus;
		finishPay();
		if (payStatus == PAY_SUCCESS) {
			channelListView.setVisibility(View.GONE);
			btnPayConfirm.setVisibility(View.GONE);
			paySuccessView.setVisibility(View.VISIBLE);
			payFailView.setVisibility(View.GONE);
			qrCodeView.setVisibility(View.GONE);
		} else if (payStatus == PAY_FAIL) {
			channelListView.setVisibility(View.GONE);
			btnPayConfirm.setVisibility(View.GONE);
			paySuccessView.setVisibility(View.GONE);
			payFailView.setVisibility(View.VISIBLE);
			qrCodeView.setVisibility(View.GONE);
		}
	}

	private void callBackPayResult() {
		// Success builds the result from payBean and orderInfo; an amount of 6.00 becomes 6.0, and
		// an empty one leaves money unset. Any status other than success or fail, including -1,
		// reports cancel.
		if (payStatus == PAY_SUCCESS) {
			PayResultBean payResultBean = new PayResultBean();
			payResultBean.setGameOrderId(payBean.getGameOrderId());
			payResultBean.setProductId(payBean.getProductId());
			String money = orderInfo.getAmount();
			if (money != null && !TextUtils.isEmpty(money)) {
				payResultBean.setMoney(Double.parseDouble(money));
			}
			payResultBean.setCurrency(orderInfo.getCurrency());
			payResultBean.setTransactionId(orderInfo.getTransactionId());
			CallBackHelper.INSTANCE.paySuccess(payResultBean);
		} else if (payStatus == PAY_FAIL) {
			String desc = activity.getResources().getString(ResourceIdUtils.getStringId("txt_pay_fail"));
			CallBackHelper.INSTANCE.payFail(desc);
		} else {
			CallBackHelper.INSTANCE.payCancel();
		}
	}

	private void finishPay() {
		String transactionIdOrder = orderInfo.getTransactionId();
		// Without a transaction id nothing is reported.
		if (transactionIdOrder == null) {
			return;
		}
		new FinishPayRequest(payStatus, transactionIdOrder, payBean.getPayChannel()).enqueue(new RequestCallBack<Object>() {
			@Override
			public void onSuccess(Object data) {
				finishFlag = 1;
			}

			@Override
			public void onFailure(int code, String message) {
				// Retries only on code 30501. Starting at finishFlag 1, two such failures re-send
				// and raise it to 3, and a third resets it to 1 without sending, so one report
				// goes out at most three times. Success or any other code resets it to 1.
				if (code == 30501) {
					if (finishFlag == 3) {
						finishFlag = 1;
					} else {
						finishPay();
						finishFlag++;
					}
				} else {
					finishFlag = 1;
				}
			}
		});
	}

	/**
	 * 扫码支付查询订单
	 *
	 * @param delayMillis 延迟一定时间后开始查询
	 */
	private void queryOrder(int delayMillis) {
		// Polls only the two QR channels, and only while an order with a transaction id exists and
		// payStatus is not success. These checks run when queryOrder is called, not when the
		// posted query runs.
		if (!payBean.getPayChannel().equals(PAY_CHANNEL_WECHAT_QR_CODE)
				&& !payBean.getPayChannel().equals(PAY_CHANNEL_ALIPAY_QR_CODE)) {
			return;
		}
		if (orderInfo == null) {
			return;
		}
		if (payStatus == PAY_SUCCESS) {
			return;
		}
		String transactionId = orderInfo.getTransactionId();
		if (transactionId == null) {
			return;
		}
		queryOrderHandler.postDelayed(() -> {
			QueryOrderRequest orderStatusReq = new QueryOrderRequest(transactionId);
			orderStatusReq.enqueue(new RequestCallBack<QueryResult>() {
				@Override
				public void onSuccess(QueryResult record) {
					LogUtil.e(record.toString());
					// State 0 polls again with the same delay, unless close was pressed; in that
					// case it reports cancel through onPayListener. State 200 reports success, and
					// any other state ends polling.
					if (record.getState() == 0) {
						if (closeFlag == 1) {
							onPayListener.onPayCancel();
							if (queryOrderHandler != null) {
								//移除之前的所有消息,不会再回调
								queryOrderHandler.removeCallbacksAndMessages(null);
								Log.e("TAG", getContext().toString());
							}
						} else {
							queryOrder(delayMillis);
						}
					} else if (record.getState() == 200) {
						onPayListener.onPaySuccess();
					}
				}

				@Override
				public void onFailure(int code, String message) {
					LogUtil.e("查询失败" + code + message);
					// Failed queries retry at the same interval while the dialog shows.
					if (isShowing()) {
						queryOrder(delayMillis);
					}
				}
			});
		}, delayMillis);
	}

	/**
	 * Bridge object exposed to the payment page as road7Android.
	 */
	private class JsInteraction {
		/**
		 * WebView calls this on a background thread. Empty JSON is ignored, and so is any call
		 * made while the current page's origin differs from the loaded one. An accepted order
		 * replaces orderInfo and starts polling after 3000 ms, on queryOrderHandler's thread.
		 */
		@JavascriptInterface
		public void jsBack(String orderJson) {
			if (TextUtils.isEmpty(orderJson)) {
				return;
			}
			String expectedOrigin = loadedOrigin;
			if (expectedOrigin == null || !expectedOrigin.equals(currentPageOrigin)) {
				return;
			}
			orderInfo = JsonUtil.fromJson(orderJson, OrderInfo.class);
			queryOrder(3000);
		}
	}

	@Override
	public void dismiss() {
		// Queries already posted on queryOrderHandler are not removed here, so a pending query
		// still runs after dismissal.
		super.dismiss();
		Log.e("TAG", getContext().toString());
	}
}
