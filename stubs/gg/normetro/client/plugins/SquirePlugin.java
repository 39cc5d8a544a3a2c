/*
 * Replacement for the maker's plug-in base: a Guice module that the client installs. Started, it
 * gets its tasks from the injector, registers itself and the tasks that ask for it on the event
 * bus, and runs the task manager on each game tick.
 */
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

public abstract class SquirePlugin implements Module
{
    @Getter
    private final TaskManager manager = new TaskManager();

    private final List<Task> registeredTasks = new ArrayList<>();

    @Getter
    private Instant started;

    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    @Override
    public void configure(Binder binder)
    {
    }

    /** The task classes the plug-in runs. */
    protected abstract Class<?>[] tasks();

    protected void onStart()
    {
    }

    protected void onStop()
    {
    }

    public void start()
    {
        started = Instant.now();
        for (Class<?> type : tasks())
        {
            Task task = (Task) injector.getInstance(type);
            manager.add(task);
            if (type.getAnnotation(TaskDesc.class).register())
            {
                eventBus.register(task);
                registeredTasks.add(task);
            }
        }
        eventBus.register(this);
        onStart();
    }

    public void stop()
    {
        eventBus.unregister(this);
        registeredTasks.forEach(eventBus::unregister);
        registeredTasks.clear();
        manager.clear();
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick tick)
    {
        manager.run();
    }
}
