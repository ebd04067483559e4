// Stand-in for the Flutter engine, which is not rebuilt here: calls travel in memory, without a codec.
package io.flutter.plugin.common;

public interface PluginRegistry {

    interface Registrar {
        BinaryMessenger messenger();
    }
}
