// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.eventhandler.SubscribeEvent): marks event handler methods.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A public method with one parameter, an {@link Event} subclass, is called for every posted event
 * of that type (or a subtype). Cancelled events reach it only when receiveCanceled is true.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
    /**
     * Forge's annotation also has priority, which this stub leaves out.
     */
    boolean receiveCanceled() default false;
}
