// Stand-in for Forge's SubscribeEvent (not Forge): marks an event handler.
package net.minecraftforge.eventbus.api;

/**
 * Kept in class files only, not at run time as Forge's is.
 */
public @interface SubscribeEvent {
}
