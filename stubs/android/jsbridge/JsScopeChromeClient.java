// Stands in for the JS bridge behind jsbridge.JsScopeChromeClient (not served here): a
// WebChromeClient that lets a page call the public static methods of a scope class. It injects a
// global object named after the bridge, whose functions send each call through window.prompt; the
// call is answered in onJsPrompt with the method's result.
package jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Scope methods are the public static methods whose first parameter is the WebView; the other
 * parameters may be String, a number, boolean or JSONObject. A page calls
 * {@code name.method(args...)} and gets back the method's return value (or undefined for void).
 * Overloads are told apart by the JavaScript types of the arguments.
 */
public class JsScopeChromeClient extends WebChromeClient {

    /** Injection waits until the page has loaded this far, so the page's own scripts are in place. */
    private static final int INJECT_PROGRESS = 25;

    private final String name;

    /** Signature ("method_SNB...") to method. */
    private final Map<String, Method> methods = new HashMap<>();

    private final String preloadJs;

    private boolean injected;

    public JsScopeChromeClient(String name, Class<?> scopeClass) {
        this.name = name;
        TreeSet<String> methodNames = new TreeSet<>();
        for (Method method : scopeClass.getDeclaredMethods()) {
            String signature = signatureOf(method);
            if (signature != null) {
                methods.put(signature, method);
                methodNames.add(method.getName());
            }
        }
        preloadJs = buildPreloadJs(name, methodNames);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress <= INJECT_PROGRESS) {
            injected = false;
        } else if (!injected) {
            view.loadUrl(preloadJs);
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    /** The page's alert is taken as confirmed; the host shows its own dialog for it. */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call = bridgeCall(message);
        if (call == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.confirm(invoke(view, call));
        return true;
    }

    /** The prompt message as a bridge call, or null when the page used prompt for itself. */
    private JSONObject bridgeCall(String message) {
        if (message == null) {
            return null;
        }
        try {
            JSONObject call = new JSONObject(message);
            return name.equals(call.optString("bridge")) ? call : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Runs the call and answers {"code":200,"result":...} or {"code":500,"result":"reason"}. */
    private String invoke(WebView view, JSONObject call) {
        try {
            JSONArray types = call.getJSONArray("types");
            JSONArray args = call.getJSONArray("args");
            StringBuilder signature = new StringBuilder(call.getString("method")).append('_');
            for (int i = 0; i < types.length(); i++) {
                signature.append(typeCode(types.getString(i)));
            }
            Method method = methods.get(signature.toString());
            if (method == null) {
                return answer(500, "no method " + signature + " in " + name);
            }
            Class<?>[] parameterTypes = method.getParameterTypes();
            Object[] values = new Object[parameterTypes.length];
            values[0] = view;
            for (int i = 1; i < parameterTypes.length; i++) {
                values[i] = convert(args.isNull(i - 1) ? null : args.get(i - 1), parameterTypes[i]);
            }
            Object returned = method.invoke(null, values);
            return answer(200, returned);
        } catch (InvocationTargetException e) {
            return answer(500, String.valueOf(e.getCause()));
        } catch (JSONException | IllegalAccessException | RuntimeException e) {
            return answer(500, String.valueOf(e));
        }
    }

    private static String answer(int code, Object result) {
        try {
            JSONObject answer = new JSONObject();
            answer.put("code", code);
            answer.put("result", result == null ? JSONObject.NULL : result);
            return answer.toString();
        } catch (JSONException e) {
            return "{\"code\":500,\"result\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == String.class || type == JSONObject.class || type == boolean.class || type == Boolean.class) {
            return value;
        }
        Number number = (Number) value;
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        return number.doubleValue();
    }

    /** "method_" plus one code per JavaScript parameter, or null when the method is not callable. */
    private static String signatureOf(Method method) {
        int modifiers = method.getModifiers();
        Class<?>[] types = method.getParameterTypes();
        if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)
                || types.length == 0 || types[0] != WebView.class) {
            return null;
        }
        StringBuilder signature = new StringBuilder(method.getName()).append('_');
        for (int i = 1; i < types.length; i++) {
            char code = javaTypeCode(types[i]);
            if (code == 0) {
                return null;
            }
            signature.append(code);
        }
        return signature.toString();
    }

    private static char javaTypeCode(Class<?> type) {
        if (type == String.class) {
            return 'S';
        } else if (type == boolean.class || type == Boolean.class) {
            return 'B';
        } else if (type == JSONObject.class) {
            return 'O';
        } else if (type == int.class || type == long.class || type == float.class || type == double.class
                || type == Integer.class || type == Long.class || type == Float.class || type == Double.class) {
            return 'N';
        }
        return 0;
    }

    /** Code of a JavaScript typeof value as sent by the injected script. */
    private static char typeCode(String jsType) {
        switch (jsType) {
            case "string":
                return 'S';
            case "number":
                return 'N';
            case "boolean":
                return 'B';
            case "object":
                return 'O';
            default:
                return '?';
        }
    }

    /**
     * A script defining window[name] with one function per scope method; each sends
     * {bridge, method, types, args} through prompt and returns the answered result.
     */
    private static String buildPreloadJs(String name, TreeSet<String> methodNames) {
        StringBuilder names = new StringBuilder();
        for (String methodName : methodNames) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(JSONObject.quote(methodName));
        }
        String quotedName = JSONObject.quote(name);
        return "javascript:(function(b){if(window[b]){return;}var o={};"
                + "[" + names + "].forEach(function(m){o[m]=function(){"
                + "var a=Array.prototype.slice.call(arguments);"
                + "var t=a.map(function(v){return v===null?'object':typeof v;});"
                + "var r=JSON.parse(prompt(JSON.stringify({bridge:b,method:m,types:t,args:a})));"
                + "if(r.code!=200){throw new Error(r.result);}return r.result===null?undefined:r.result;};});"
                + "window[b]=o;})(" + quotedName + ");";
    }
}
