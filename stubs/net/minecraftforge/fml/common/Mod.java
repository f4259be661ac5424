// Stand-in for Forge's Mod annotation (not Forge): the mod's main class, and its event subscribers.
package net.minecraftforge.fml.common;

public @interface Mod {

    String value();

    @interface EventBusSubscriber {

        String modid();

        Bus bus();

        enum Bus {
            FORGE, MOD
        }
    }
}
