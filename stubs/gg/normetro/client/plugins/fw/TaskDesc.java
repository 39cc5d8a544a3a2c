/*
 * Replacement for the maker's task description: a task's name and how the task manager runs it.
 */
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
    String name();

    /** Tasks of higher priority run first. */
    int priority();

    /** When the task acts, the tasks after it wait for the next tick. */
    boolean blocking() default false;

    /** The task is registered on the event bus while the plug-in runs. */
    boolean register() default false;
}
