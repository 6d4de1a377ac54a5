// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.eventhandler.EventBus): only the members TorsaRio CoreMod calls.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the @SubscribeEvent methods of registered objects and calls, on post, every one whose
 * parameter type is assignable from the posted event's class, in registration order. Registering
 * a Class registers its static handler methods; registering an instance, its instance methods.
 * A handler's exception stops the post and is rethrown, as Forge does.
 */
public class EventBus {

    private static final class Handler {
        final Object registeredBy;
        final Object owner;
        final Method method;
        final Class<?> eventType;
        final boolean receiveCanceled;

        Handler(Object registeredBy, Object owner, Method method, Class<?> eventType, boolean receiveCanceled) {
            this.registeredBy = registeredBy;
            this.owner = owner;
            this.method = method;
            this.eventType = eventType;
            this.receiveCanceled = receiveCanceled;
        }
    }

    private final List<Handler> handlers = new ArrayList<Handler>();
    private final List<Object> registered = new ArrayList<Object>();

    public EventBus() {
    }

    public synchronized void register(Object target) {
        if (target == null || containsIdentity(target)) {
            return;
        }
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) {
                continue;
            }
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
            }
            m.setAccessible(true);
            handlers.add(new Handler(target, isClass ? null : target, m, params[0], sub.receiveCanceled()));
        }
        registered.add(target);
    }

    public synchronized void unregister(Object target) {
        for (int i = registered.size() - 1; i >= 0; i--) {
            if (registered.get(i) == target) {
                registered.remove(i);
            }
        }
        for (int i = handlers.size() - 1; i >= 0; i--) {
            if (handlers.get(i).registeredBy == target) {
                handlers.remove(i);
            }
        }
    }

    /** Posts the event; returns true when it was cancelled. */
    public boolean post(Event event) {
        List<Handler> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<Handler>(handlers);
        }
        // Handlers run in registration order only, whereas Forge first sorts them by the priority
        // their SubscribeEvent gives.
        for (Handler h : snapshot) {
            if (!h.eventType.isInstance(event)) {
                continue;
            }
            if (event.isCanceled() && !h.receiveCanceled) {
                continue;
            }
            try {
                h.method.invoke(h.owner, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    private boolean containsIdentity(Object target) {
        for (Object o : registered) {
            if (o == target) {
                return true;
            }
        }
        return false;
    }
}
