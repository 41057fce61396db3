/*
 * Base for typed HTTP requests whose subclass fixes T; each request runs through the HTTPServer
 * singleton, either synchronously returning the raw body or asynchronously reporting through a
 * RequestCallBack. An optional Dialog is shown before sending and dismissed when the call returns,
 * is cancelled or its response arrives. mResponseHandler sorts transport failures, HTTP errors and
 * business codes, then decodes the body into T using the type argument found by reflection.
 * enqueue must set the callback before the handler fires, or getRequestCallBack throws.
 */
package com.renlara.network;

import android.app.Dialog;

import com.renlara.gson.JsonUtil;
import com.renlara.network.core.BaseResponse;
import com.renlara.network.core.HttpBasicRequest;
import com.renlara.network.core.ResponseHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("unchecked")
public abstract class BaseEasyRequest<T> extends HttpBasicRequest {
    protected Dialog mDialog;

    //网络请求成功、失败返回码（与业务无关）
    public static final int NetWorkSuccess = 200;

    //网络请求错误，NETWORK IO Exception 操作超时或连接失败
    public static final int NetWorkException = 100000;

    //网络请求取消，操作取消
    public static final int NetWorkCancel = 100001;
    /**
     * Local error codes outside the HTTP range, passed to onFailure for an error status, a null
     * parsed body and a parse failure.
     */
    public static final int HttpStatusError = 100102;
    public static final int HttpRespNull = 100103;
    public static final int HttpRespParseError = 100104;

    public BaseEasyRequest(Dialog dialog) {
        super();
        this.mDialog = dialog;
    }

    /**
     * Reads T from the concrete subclass, first from its first generic interface, else from its
     * generic superclass. For example, a class extending BaseEasyRequest<User> yields User. It
     * returns null when there are no type arguments, which makes the handler skip onSuccess.
     */
    public Type getTType() {
        Type type = null;
        Type[] types = getClass().getGenericInterfaces();
        if (types.length > 0) {
            ParameterizedType pType = (ParameterizedType) types[0];
            type = pType.getActualTypeArguments()[0];
        } else {
            Type myType = getClass().getGenericSuperclass();
            ParameterizedType pType = (ParameterizedType) myType;
            if (pType == null || pType.getActualTypeArguments().length == 0) {
                type = null;
            } else {
                type = pType.getActualTypeArguments()[0];
            }
        }
        return type;
    }

    /**
     * Blocks the calling thread until the server returns the body.
     */
    public String execute() {
        showDialog();
        String response = HTTPServer.getInstance().doRequestSync(this);
        hideDialog();
        return response;
    }

    /**
     * The callback is stored before sending so the response handler can reach it.
     */
    public void enqueue(final RequestCallBack<T> callBack) {
        this.requestCallBack = callBack;
        showDialog();
        HTTPServer.getInstance().doRequestAsync(this);
    }

    public void cancel() {
        HTTPServer.getInstance().cancel(this);
        hideDialog();
    }

    /**
     * When true, the whole body is decoded into T; otherwise only its data field is.
     */
    public boolean isCustomResult() {
        return false;
    }

    /**
     * Value of the body's code field that counts as success; any other code goes to onFailure with
     * the server's message.
     */
    public int getSuccessCode() {
        return 200;
    }

    private RequestCallBack<T> requestCallBack;

    protected RequestCallBack<T> getRequestCallBack() {
        if (requestCallBack==null){
            throw new RuntimeException("RequestCallBack is  null !");
        }
        return requestCallBack;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return super.getRequestHeaders();
    }

    @Override
    public ResponseHandler getResponseHandler() {
        return mResponseHandler;
    }

    private void showDialog() {
        if (mDialog == null) {
            return;
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void hideDialog() {
        if (mDialog == null) {
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private final ResponseHandler mResponseHandler = (statusCode, response, err) -> {
        hideDialog();
        // Status 0 or -1 means a transport failure; above 300 means an HTTP error, so 300 itself
        // still reaches parsing.
        if (statusCode == 0 || statusCode == -1) {
            getRequestCallBack().onFailure(NetWorkException, err);
        } else {
            if (statusCode > 300) {
                getRequestCallBack().onFailure(HttpStatusError, err);
            } else {

                // Set once the body is parsed, so an exception from onSuccess is not also a failure.
                boolean parsed = false;
                try {
                    BaseResponse<?> baseResponse = JsonUtil.fromJson(response, BaseResponse.class);
                    if (baseResponse == null) {
                        getRequestCallBack().onFailure(HttpRespNull, "响应为空");
                        return;
                    }
                    if (baseResponse.getCode() == this.getSuccessCode()) {
                        Type type = getTType();
                        // With no resolvable T, neither onSuccess nor onFailure is called.
                        if (type != null) {
                            if (this.isCustomResult()) {
                                T result = JsonUtil.fromJson(response, type);
                                parsed = true;
                                getRequestCallBack().onSuccess(result);
                            } else {
                                // Serializing data and parsing it again turns the loosely typed
                                // data value into T.
                                String dataJson = JsonUtil.toJson(baseResponse.getData());
                                Objects.requireNonNull(dataJson);
                                T result = JsonUtil.fromJson(dataJson, type);
                                parsed = true;
                                getRequestCallBack().onSuccess(result);
                            }
                        }
                    } else {
                        getRequestCallBack().onFailure(baseResponse.getCode(), baseResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!parsed) {
                        getRequestCallBack().onFailure(HttpRespParseError, e.getMessage());
                    }
                }
            }
        }
    };
}
