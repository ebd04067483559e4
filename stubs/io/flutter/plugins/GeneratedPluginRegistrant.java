// Stand-in for the Flutter engine, which is not rebuilt here: calls travel in memory, without a codec.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the Dart plugins of the app; it has none.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
