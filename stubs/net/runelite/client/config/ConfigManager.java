/*
 * Stand-in for the client's config manager: a config interface is read through a proxy that returns
 * the stored value of an item, else the interface's default; a stored value posts ConfigChanged.
 */
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

public class ConfigManager
{
    private final EventBus eventBus;

    /** Stored values by "group.key". */
    private final Map<String, String> values = new HashMap<>();

    @Inject
    public ConfigManager(EventBus eventBus)
    {
        this.eventBus = eventBus;
    }

    public <T extends Config> T getConfig(Class<T> type)
    {
        String group = type.getAnnotation(ConfigGroup.class).value();
        InvocationHandler handler = (proxy, method, args) ->
        {
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            String stored = item == null ? null : values.get(group + "." + item.keyName());
            return stored == null ? InvocationHandler.invokeDefault(proxy, method, args) : convert(stored, method);
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    public void setConfiguration(String group, String key, Object value)
    {
        values.put(group + "." + key, String.valueOf(value));
        eventBus.post(new ConfigChanged());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String stored, Method method)
    {
        Class<?> type = method.getReturnType();
        if (type.isEnum())
        {
            return Enum.valueOf((Class<? extends Enum>) type, stored);
        }
        if (type == int.class)
        {
            return Integer.parseInt(stored);
        }
        if (type == boolean.class)
        {
            return Boolean.parseBoolean(stored);
        }
        return stored;
    }
}
