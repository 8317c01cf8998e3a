/*
 * Static helpers that page JavaScript reaches through the host, each taking the WebView as its
 * first argument: dialogs, toasts, closing the hosting Activity, and a small event channel.
 * Incoming events arrive at wprJSEvent as JSON, and its "event" field is switched on to pick a
 * native action. Outgoing events go through callJsEvent, which calls a page function through a
 * javascript: URL.
 */
package com.lorvevan.commonmodule.webview.js;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorvevan.basemodule.eventbus.RxBus;
import com.lorvevan.basemodule.utils.JsonUtils;
import com.lorvevan.commonmodule.event.WebAuthErrorEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HostJsScope {

    /**
     * 将Java Alert方法添加至JavaScript
     *
     * @param view    载体webView
     * @param message alert个提示消息
     */
    public static void alert(final WebView view, String message) {
        // The dialog cannot be cancelled by back or outside taps; only the OK button, which
        // dismisses it, closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
        builder.create().show();
    }

    /**
     * The boolean and int overloads convert the value to text and reuse the string dialog.
     */
    public static void alert(WebView view, boolean message) {
        alert(view, String.valueOf(message));
    }

    public static void alert(WebView view, int message) {
        alert(view, String.valueOf(message));
    }

    public static void toast(WebView view, String message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(WebView view, String message, int duration) {
        Toast.makeText(view.getContext(), message, duration).show();
    }

    public static void closeBrowser(WebView webView) {
        // Requires the WebView to have been created with an Activity context; any other context
        // makes this cast throw.
        Activity activity = (Activity) webView.getContext();
        activity.finish();
    }

    //<editor-fold desc="WebView JS callback">

    /**
     * 处理WebView中的事件
     *
     * @param webView webView
     * @param eventData 消息体参数
     */
    public static void wprJSEvent(WebView webView, JSONObject eventData) {
        // Any exception from reading the event or dispatching it, including a switch on a null
        // name, is printed and swallowed, so a malformed message does not propagate.
        try {
            // 获取WebView中传递的事件类型
            String eventName = JsonUtils.Companion.getString("event", eventData);
            // 将事件映射到实际的Android端处理
            mappingEventNameToFunc(webView, eventName, eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将WebView中的事件映射到本地操作
     *
     * @param webView   webView
     * @param eventName 事件名称
     * @param data      事件体数据
     */
    private static void mappingEventNameToFunc(WebView webView, String eventName, JSONObject data) {
        // Only "logout" is handled, by posting a WebAuthErrorEvent on the RxBus for its
        // subscribers; any other name does nothing.
        switch (eventName) {
            case "logout":
                RxBus.INSTANCE.post(new WebAuthErrorEvent());
                break;
        }
    }

    private static void callJsEvent(WebView webView, HashMap<String, String> data, String eventName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            // 通过遍历传递进来的数据进行采集
            for (Map.Entry<String, String> entry : data.entrySet()) {
                dataJson.put(entry.getKey(), entry.getValue());
            }
            jsonObject.put("event", eventName);
            jsonObject.put("data", dataJson);
            // For event "x" and data {a=1}, this loads
            // javascript:xyqbNativeEvent({"event":"x","data":{"a":"1"}}), passing the JSON object
            // literal as the argument.
            String jsEventStr = "javascript:xyqbNativeEvent(" + jsonObject + ")";
            webView.loadUrl(jsEventStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>
}
