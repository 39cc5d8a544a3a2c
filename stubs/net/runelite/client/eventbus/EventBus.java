/*
 * Stand-in for the client's event bus: calls the @Subscribe methods of registered objects (their
 * superclasses' too) whose parameter takes the event, and logs a subscriber's exception instead of
 * passing it on.
 */
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus
{
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public void register(Object subscriber)
    {
        List<Method> methods = new ArrayList<>();
        for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
        {
            for (Method method : type.getDeclaredMethods())
            {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
                {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public void unregister(Object subscriber)
    {
        subscribers.remove(subscriber);
    }

    public void post(Object event)
    {
        for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(subscribers.entrySet()))
        {
            for (Method method : entry.getValue())
            {
                if (method.getParameterTypes()[0].isInstance(event))
                {
                    invoke(entry.getKey(), method, event);
                }
            }
        }
    }

    private static void invoke(Object subscriber, Method method, Object event)
    {
        try
        {
            method.invoke(subscriber, event);
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getCause();
            StackTraceElement origin = Arrays.stream(cause.getStackTrace())
                    .filter(frame -> !frame.getClassName().startsWith("java."))
                    .findFirst().orElse(null);
            System.err.println("Exception in " + method.getDeclaringClass().getSimpleName() + "." + method.getName()
                    + ": " + cause + " at " + origin);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
