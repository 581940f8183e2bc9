// Stand-in for the RuneLite client: starts a plug-in in a child injector of the client's, and stops it.
package net.runelite.client.plugins;

import com.google.inject.Injector;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.client.eventbus.EventBus;

@Singleton
public class PluginManager {
    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    /** Binds the plug-in to itself, installs it as a module, starts it and registers it on the EventBus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Injector startPlugin(Plugin plugin) throws Exception {
        Injector pluginInjector = injector.createChildInjector(binder -> {
            binder.bind((Class) plugin.getClass()).toInstance(plugin);
            binder.install(plugin);
        });
        plugin.startUp();
        eventBus.register(plugin);
        return pluginInjector;
    }

    public void stopPlugin(Plugin plugin) throws Exception {
        plugin.shutDown();
        eventBus.unregister(plugin);
    }
}
