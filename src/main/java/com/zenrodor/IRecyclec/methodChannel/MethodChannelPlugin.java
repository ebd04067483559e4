/*
 * Connects the Flutter method channel named "MethodChannelPlugin" to native code in both
 * directions. Either registerWith or onAttachedToEngine creates the channel and installs a fresh
 * plugin instance as its handler. Each incoming call is logged and passed to the shared
 * OnMethodCallDelegate, while invokeDartMethod sends native calls to Dart over the same channel.
 * channel and callDelegate are static, so the latest registration and the latest constructed
 * instance win, and after onDetachedFromEngine, invokeDartMethod logs and sends nothing.
 */
package com.zenrodor.IRecyclec.methodChannel;

import android.util.Log;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 来接收dart侧发送过来的方法调用，并分发给onMethodCallDelegate,进而响应Dart侧的方法请求。
 * 插件创建和注册
 */
public class MethodChannelPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {
    private static final String METHOD_CHANNEL_NAME = "MethodChannelPlugin";
    /**
     * Static so invokeDartMethod can reach it without an instance; it is null before registration
     * and after detach.
     */
    private static MethodChannel channel = null;
    private static OnMethodCallDelegate callDelegate = null;

    /**
     * --android旧版注册示例--
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannelPlugin plugin = new MethodChannelPlugin();
        plugin.initChannel(registrar.messenger());
    }

    public MethodChannelPlugin() {
        // Every construction replaces the shared delegate, including the extra instance
        // initChannel creates.
        callDelegate = new OnMethodCallDelegate();
    }

    /**
     * 跨端调用Dart侧方法，注意dart侧实现了对应的方法
     *
     * @param method 方法名
     * @param args   参数
     * @param result MethodChannel.Result 接收dart侧成功，失败回调以及结果返回值
     */
    public static void invokeDartMethod(String method, final Object args, final MethodChannel.Result result) {
        if (null == channel) {
            Log.e("MethodChannelPlugin", "MethodChannel is null");
            return;
        }
        // With a null result the call is sent with no reply handling; otherwise Dart's success,
        // error or not-implemented reply comes back through result.
        if (result == null) {
            // 无返回值
            channel.invokeMethod(method, args);
        } else {
            // 有返回值
            channel.invokeMethod(method, args, result);
        }
    }

    /**
     * 初始化Channel
     */
    private void initChannel(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, METHOD_CHANNEL_NAME);
        // The handler is a new instance, not this one, so onMethodCall runs on that object; the
        // behavior is the same because callDelegate is static.
        channel.setMethodCallHandler(new MethodChannelPlugin());
    }


    /**
     * 销毁channel
     */
    private void releaseChannel() {
        // Unhooks the handler before dropping the static reference, so no more Dart calls reach
        // the delegate.
        channel.setMethodCallHandler(null);
        channel = null;
    }

    /**
     * 这里面的方法是接收dart侧调过来的方法
     */
    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        Log.e("MethodChannelPlugin", "onDartMethodCall: methodName->" + call.method + "    -args->" + call.arguments);
        // methodCall 和 result 统一交由onMethodCallDelegate做接下来的处理
        callDelegate.dispatch(call, result);
    }

    /**
     * --新版注册示例--
     */
    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        Log.e("MethodChannelPlugin", "onAttachedToEngine");
        initChannel(binding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        releaseChannel();
    }
}
