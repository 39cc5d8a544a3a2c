/*
 * Example that does the game client's part, and no more: fills the stand-in world with a small
 * foundry scene, builds the injector as the client would, installs and starts the plug-in, posts
 * game ticks and prints, for each, the current task and the targets interacted with (not the action
 * texts, which the code hides), renders both overlays into target/overlays.png and stops the plug-in.
 * Between ticks it sets the state that the game server would have changed.
 */
package host;

import app.foundry.tasks.Conditions;
import app.foundry.tasks.FillBucketTask;
import app.foundry.tasks.FoundryWidgetLocator;
import app.foundry.tasks.Location;
import app.foundry.tasks.PouringCrucibleTask;
import app.foundry.tasks.TaskContext;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.giantsfoundry.BarType;
import gg.normetro.giantsfoundry.SquireGiantsFoundry;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;

public final class ExampleClient
{
    /** The crucible's object id, as the plug-in's tasks name it. */
    private static final int CRUCIBLE_ID = 0xAEE8;

    /** Heat inside each station's zone, and below the hammer's. */
    private static final int COLD = 100;

    private static final int HOT = 800;

    private static final int WARM = 500;

    private static final int IMAGE_SIZE = 512;

    private static final File IMAGE = new File("target/overlays.png");

    private static int tick;

    private ExampleClient()
    {
    }

    public static void main(String[] args) throws IOException
    {
        GameWorld world = GameWorld.reset();
        fillScene(world);
        Injector injector = startPlugin();
        SquireGiantsFoundry plugin = injector.getInstance(SquireGiantsFoundry.class);
        EventBus eventBus = injector.getInstance(EventBus.class);

        tick(plugin, eventBus);
        world.varbits.put(Conditions.COMMISSION_VARBIT, 1);
        for (int i = 0; i < 6; i++)
        {
            tick(plugin, eventBus);
        }
        world.inventory.clear();
        world.varbits.put(Conditions.CRUCIBLE_BARS_VARBIT, Conditions.CRUCIBLE_CAPACITY);
        tick(plugin, eventBus);
        renderOverlays(injector.getInstance(OverlayManager.class));
        world.inventory.put(FillBucketTask.EMPTY_BUCKET, 1);
        tick(plugin, eventBus);

        world.inventory.clear();
        world.bankOpen = false;
        world.equipment.put(TaskContext.PREFORM_ID, 1);
        world.varbits.put(Conditions.CRUCIBLE_BARS_VARBIT, 0);
        world.varbits.put(TaskContext.HEAT_VARBIT, COLD);
        tick(plugin, eventBus);
        world.varbits.put(TaskContext.HEAT_VARBIT, HOT);
        tick(plugin, eventBus);
        world.varbits.put(TaskContext.PROGRESS_VARBIT, TaskContext.PROGRESS_COMPLETE / 2);
        world.varbits.put(TaskContext.HEAT_VARBIT, WARM);
        tick(plugin, eventBus);
        world.varbits.put(TaskContext.PROGRESS_VARBIT, TaskContext.PROGRESS_COMPLETE * 5 / 6);
        world.varbits.put(TaskContext.HEAT_VARBIT, COLD);
        tick(plugin, eventBus);
        world.varbits.put(TaskContext.PROGRESS_VARBIT, TaskContext.PROGRESS_COMPLETE);
        tick(plugin, eventBus);
        tick(plugin, eventBus);

        System.out.println("game message posted: the reset's trigger");
        eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, ""));
        plugin.setPaintDisabled(true);
        System.out.println("reset flag set through the plug-in");
        tick(plugin, eventBus);

        plugin.stop();
        System.out.println("stopped; overlays left: " + injector.getInstance(OverlayManager.class).getOverlays().size());
    }

    /**
     * Builds the host's injector, installs the plug-in as a module in a child injector and starts it,
     * as the client does.
     *
     * @return the plug-in's injector
     */
    public static Injector startPlugin()
    {
        EventBus eventBus = new EventBus();
        Injector host = Guice.createInjector(binder ->
        {
            binder.bind(Client.class).toInstance(new Client());
            binder.bind(ClientThread.class).toInstance(new ClientThread());
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(ConfigManager.class).toInstance(new ConfigManager(eventBus));
            binder.bind(OverlayManager.class).toInstance(new OverlayManager());
        });
        SquireGiantsFoundry plugin = new SquireGiantsFoundry();
        Injector injector = host.createChildInjector(binder ->
        {
            binder.bind(SquireGiantsFoundry.class).toInstance(plugin);
            binder.install(plugin);
        });
        plugin.start();
        return injector;
    }

    /**
     * Fills the world with the foundry: Kovac, the crucible, the bank chest and its bars, the three
     * stations with their stages in the foundry interface, the lava pool and the waterfall.
     */
    public static void fillScene(GameWorld world)
    {
        // The plug-in finds all but the crucible by name; the other ids only fill the scene
        world.npcs.add(new NPC(11472, "Kovac", new WorldPoint(3361, 11490, 0)));
        List<String> crucibleActions = new ArrayList<>();
        String pourAction = hiddenText(PouringCrucibleTask.class, "strings", 1);
        if (pourAction != null)
        {
            crucibleActions.add(pourAction);
        }
        world.objects.add(new TileObject(CRUCIBLE_ID, "Crucible", new WorldPoint(3363, 11486, 0),
                crucibleActions.toArray(new String[0])));
        world.objects.add(new TileObject(44630, "Bank chest", new WorldPoint(3358, 11482, 0)));
        world.objects.add(new TileObject(44619, "Trip hammer", new WorldPoint(3364, 11481, 0)));
        world.objects.add(new TileObject(44620, "Grindstone", new WorldPoint(3366, 11481, 0)));
        world.objects.add(new TileObject(44618, "Polishing wheel", new WorldPoint(3368, 11481, 0)));
        world.objects.add(new TileObject(44631, "Lava pool", new WorldPoint(3356, 11488, 0)));
        world.objects.add(new TileObject(44632, "Waterfall", new WorldPoint(3370, 11490, 0)));
        world.bank.put(BarType.MITHRIL.getItemId(), 100);
        world.bank.put(BarType.ADAMANTITE.getItemId(), 100);

        Location[] stations = {Location.HAMMER, Location.GRINDSTONE, Location.POLISH};
        Widget[] stages = new Widget[stations.length];
        for (int i = 0; i < stages.length; i++)
        {
            stages[i] = new Widget();
            stages[i].setSpriteId(stations[i].getSpriteId());
        }
        Widget stageList = new Widget();
        stageList.setChildren(stages);
        world.widgets.put(GameWorld.widgetKey(FoundryWidgetLocator.GROUP_ID, TaskContext.STAGES_CHILD), stageList);
    }

    /**
     * Reads a text that a task decodes at class load, so the scene can offer the action the task
     * looks for without the text being written anywhere.
     */
    public static String hiddenText(Class<?> task, String field, int index)
    {
        try
        {
            Field texts = task.getDeclaredField(field);
            texts.setAccessible(true);
            return ((String[]) texts.get(null))[index];
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static void tick(SquireGiantsFoundry plugin, EventBus eventBus)
    {
        GameWorld world = GameWorld.get();
        world.interactions.clear();
        eventBus.post(new GameTick());
        List<String> targets = new ArrayList<>();
        world.interactions.forEach(interaction -> targets.add(interaction.target()));
        System.out.printf("tick %2d: %-20s targets %s, bank open: %s, inventory: %s%n", ++tick,
                plugin.getManager().getCurrentTask(), targets, world.bankOpen, world.inventory);
    }

    private static void renderOverlays(OverlayManager overlayManager) throws IOException
    {
        BufferedImage image = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        for (Overlay overlay : overlayManager.getOverlays())
        {
            Graphics2D graphics = image.createGraphics();
            try
            {
                overlay.render(graphics);
            }
            catch (RuntimeException e)
            {
                System.err.println("Exception rendering " + overlay.getClass().getSimpleName() + ": " + e
                        + " at " + e.getStackTrace()[0]);
            }
            graphics.dispose();
        }
        ImageIO.write(image, "png", IMAGE);
        System.out.println("overlays rendered to " + IMAGE);
    }
}
