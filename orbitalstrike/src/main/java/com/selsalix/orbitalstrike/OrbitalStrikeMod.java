/*
 * Entry point that builds the shared services once at startup and wires them into the command,
 * fishing-rod and stasis-totem handlers. Construction order matters: messages are loaded before
 * ItemCreator, which takes them, and ItemCreator exists before the stasis handler and the
 * registrations that receive it. Static getters expose the singleton, the logger, and the ring and
 * rod-delay constants.
 */
package com.selsalix.orbitalstrike;

import com.selsalix.orbitalstrike.common.OrbitalStrikeConstants;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OrbitalStrikeMod implements ModInitializer {
    public static final String MOD_ID = "duch_orbitalstrike_cannon";
    public static final String ITEM_NAMESPACE = "duch-orbitalstrike-cannon";
    private static final Logger LOGGER = LoggerFactory.getLogger("Duch-orbitalstrike-cannon");
    private static OrbitalStrikeMod instance;

    private MessageService messages;
    private ItemCreator itemCreator;
    private StasisTotemHandler stasisTotems;

    @Override
    public void onInitialize() {
        // Set first so getInstance returns this object for anything that runs during the rest of
        // initialization.
        instance = this;
        // The dependency check only logs a warning; startup continues either way.
        checkDuchaSensors();

        messages = new MessageService();
        messages.load();

        itemCreator = new ItemCreator(messages);
        stasisTotems = new StasisTotemHandler(itemCreator);

        // The scheduler is registered before the command, whose strike path queues delayed tasks
        // on it.
        ModScheduler.register();
        OrbitalStrikeCommand.register(messages, itemCreator);
        FishingRodHandler.register(messages, itemCreator);
        stasisTotems.register();

        LOGGER.info("Duch-orbitalstrike-cannon enabled!");
    }

    private void checkDuchaSensors() {
        FabricLoader loader = FabricLoader.getInstance();
        // Any one of the four listed mod ids counts as present.
        if (loader.isModLoaded("duchessentials")
                || loader.isModLoaded("ducha_sensors")
                || loader.isModLoaded("duchasensors")
                || loader.isModLoaded("ducha-sensors")) {
            return;
        }

        LOGGER.warn("Ducha Sensors dependency was not detected. Continuing so commands still register; add the dependency jar if your pack requires it.");
    }

    public static OrbitalStrikeMod getInstance() {
        return instance;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * Ring settings come straight from OrbitalStrikeConstants; the command uses them for the
     * default ring count and the accepted range.
     */
    public static int getDefaultRings() {
        return OrbitalStrikeConstants.DEFAULT_RINGS;
    }

    public static int getMinRings() {
        return OrbitalStrikeConstants.MIN_RINGS;
    }

    public static int getMaxRings() {
        return OrbitalStrikeConstants.MAX_RINGS;
    }

    public static double getRodDelaySeconds() {
        return OrbitalStrikeConstants.ROD_DELAY_SECONDS;
    }
}
