// Stand-in for the RuneLite client: delivers each posted event to the @Subscribe methods that take its type.
package net.runelite.client.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class EventBus {
    private final List<Subscriber> subscribers = new ArrayList<>();

    private record Subscriber(Object target, Method method) {
    }

    public void register(Object subscriber) {
        for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    subscribers.add(new Subscriber(subscriber, method));
                }
            }
        }
    }

    /** Removes a subscriber by identity: its equals may change while it runs. */
    public void unregister(Object subscriber) {
        subscribers.removeIf(entry -> entry.target() == subscriber);
    }

    public void post(Object event) {
        for (Subscriber entry : new ArrayList<>(subscribers)) {
            // Also delivers to subscribers that take a supertype. RuneLite's EventBus matches only
            // the event's exact class.
            if (entry.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    entry.method().invoke(entry.target(), event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
