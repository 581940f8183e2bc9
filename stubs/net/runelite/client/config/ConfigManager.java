// Stand-in for the RuneLite client: answers a settings interface with its defaults, or with the values set here.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private final Map<String, Object> values = new HashMap<>();

    public void setConfiguration(String group, String key, Object value) {
        values.put(group + "." + key, value);
    }

    @SuppressWarnings("unchecked")
    public <T extends Config> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String key = group + "." + method.getAnnotation(ConfigItem.class).keyName();
            // Values come back exactly as stored, with no conversion to the method's return type.
            // RuneLite stores settings as strings and parses them back.
            return values.containsKey(key) ? values.get(key) : InvocationHandler.invokeDefault(proxy, method, args);
        });
    }
}
