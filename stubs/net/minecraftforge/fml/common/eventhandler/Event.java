// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.eventhandler.Event): only the members TorsaRio CoreMod calls.
package net.minecraftforge.fml.common.eventhandler;

/**
 * Base of every event posted on an {@link EventBus}. An event can be cancelled only when its class
 * (or a superclass) carries {@link Cancelable}; it has a meaningful result when it carries
 * {@link HasResult}.
 */
public class Event {

    /**
     * Has no ALLOW, unlike Forge, whose Result is one of DENY, DEFAULT and ALLOW.
     */
    public enum Result {
        DENY, DEFAULT
    }

    private boolean canceled = false;
    private Result result = Result.DEFAULT;

    public Event() {
    }

    public boolean isCancelable() {
        return annotated(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(
                    "Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        }
        canceled = cancel;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        result = value;
    }

    private boolean annotated(Class<? extends java.lang.annotation.Annotation> annotation) {
        for (Class<?> c = getClass(); c != null && c != Event.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(annotation)) {
                return true;
            }
        }
        return false;
    }
}
