package mod.tesslandia.railwandlite;

import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The class Forge constructs to load the mod. ModEventSubscriber joins the mod event bus through
 * its own annotation.
 */
@Mod("railwandlite")
public class RailWandLite {

    /**
     * Shared logger, named after this class by Log4j's no-argument getLogger.
     */
    public static final Logger LOGGER = LogManager.getLogger();
}
