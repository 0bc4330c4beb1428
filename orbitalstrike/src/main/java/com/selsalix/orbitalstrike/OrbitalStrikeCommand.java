/*
 * Registers two chat commands: the namespace root and "strike". Each takes the rest of the line as
 * one greedy string, which is split on whitespace and dispatched through executeRoot. Every
 * execution checks permission, then requires a player source, then either schedules a strike at
 * given coordinates after a delay or gives the player copies of an item built by ItemCreator.
 * Validation failures are reported through MessageService by key, and every path returns 1. Tab
 * completion uses the same permission check but splits the partial input its own way, so a
 * trailing space starts a new, empty argument.
 */
package com.selsalix.orbitalstrike;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.selsalix.orbitalstrike.common.OrbitalItemTypes;
import com.selsalix.orbitalstrike.common.OrbitalStrikeConstants;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public final class OrbitalStrikeCommand {
    /**
     * Node name passed to the optional permissions API; when that API is absent, only VersionHooks
     * decides access.
     */
    public static final String PERMISSION = "duch-orbitalstrikecannon.use";

    private final MessageService messages;
    private final ItemCreator itemCreator;

    private OrbitalStrikeCommand(MessageService messages, ItemCreator itemCreator) {
        this.messages = messages;
        this.itemCreator = itemCreator;
    }

    /**
     * Builds the single instance and subscribes its registerCommands to the command registration
     * event, so the commands are added whenever that event fires rather than at this call.
     */
    public static void register(MessageService messages, ItemCreator itemCreator) {
        OrbitalStrikeCommand command = new OrbitalStrikeCommand(messages, itemCreator);
        CommandRegistrationCallback.EVENT.register(command::registerCommands);
    }

    /**
     * Both literals have the same shape. With no argument, executeRoot gets an empty array and
     * shows usage. With arguments, the greedy string is split by split, and suggestions come from
     * suggest, with the literal's name choosing which completion tree applies.
     */
    private void registerCommands(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247(OrbitalStrikeMod.ITEM_NAMESPACE)
                .executes(context -> executeRoot(context, OrbitalStrikeMod.ITEM_NAMESPACE, new String[0]))
                .then(class_2170.method_9244("args", StringArgumentType.greedyString())
                        .suggests((context, builder) -> suggest(OrbitalStrikeMod.ITEM_NAMESPACE, builder, context.getSource()))
                        .executes(context -> executeRoot(context, OrbitalStrikeMod.ITEM_NAMESPACE, split(StringArgumentType.getString(context, "args"))))));

        dispatcher.register(class_2170.method_9247("strike")
                .executes(context -> executeRoot(context, "strike", new String[0]))
                .then(class_2170.method_9244("args", StringArgumentType.greedyString())
                        .suggests((context, builder) -> suggest("strike", builder, context.getSource()))
                        .executes(context -> executeRoot(context, "strike", split(StringArgumentType.getString(context, "args"))))));
    }

    /**
     * Checks run in a fixed order: permission, player source, non-empty arguments, then dispatch
     * on the command name and, for the root command, on the first word case-insensitively (for
     * example "NUKE 32" goes to handleNuke). It returns 1 on every path, so failures show only as
     * messages.
     */
    private int executeRoot(CommandContext<class_2168> context, String commandName, String[] args) {
        class_2168 source = context.getSource();
        if (!hasPermission(source)) {
            messages.send(source, "no-permission");
            return 1;
        }

        class_3222 player = source.method_44023();
        if (player == null) {
            messages.send(source, "only-players");
            return 1;
        }

        if (args.length == 0) {
            messages.send(player, commandName.equalsIgnoreCase("strike") ? "strike-usage" : "command-usage");
            return 1;
        }

        if (commandName.equalsIgnoreCase("strike")) {
            handleStrike(player, args);
            return 1;
        }

        String payload = args[0].toLowerCase(Locale.ROOT);
        switch (payload) {
            // stab takes only an optional amount at index 1; any words after it are ignored.
            case "stab" -> giveMany(player, itemCreator.createStabShot(), parseAmount(args, 1));
            case "nuke" -> handleNuke(player, args);
            case "wolf" -> handleWolf(player, args);
            case "stasis" -> handleStasis(player, args);
            case "stasistotem" -> handleStasisTotem(player, args);
            default -> messages.send(player, "command-usage");
        }
        return 1;
    }

    /**
     * Expects "nuke <rings> [amount]"; a missing or out-of-range ring count is rejected before any
     * item is created.
     */
    private void handleNuke(class_3222 player, String[] args) {
        if (args.length < 2 || args.length > 3) {
            messages.send(player, "command-usage");
            return;
        }

        Integer rings = parseIntOrNull(args[1]);
        if (!isValidRingSize(rings)) {
            messages.send(player, "invalid-ring-size");
            return;
        }

        giveMany(player, itemCreator.createNukeShot(rings), parseAmount(args, 2));
    }

    /**
     * Strike form is "<stab|nuke> x y z [rings] [seconds]", with rings allowed only for nuke, so
     * stab accepts 4 to 5 words and nuke 4 to 6.
     */
    private void handleStrike(class_3222 player, String[] args) {
        String payload = args[0].toLowerCase(Locale.ROOT);
        if (!payload.equals("stab") && !payload.equals("nuke")) {
            messages.send(player, "strike-usage");
            return;
        }

        int minArgs = 4;
        int maxArgs = payload.equals("nuke") ? 6 : 5;
        if (args.length < minArgs || args.length > maxArgs) {
            messages.send(player, "strike-usage");
            return;
        }

        Integer x = parseIntOrNull(args[1]);
        Integer y = parseIntOrNull(args[2]);
        Integer z = parseIntOrNull(args[3]);
        if (x == null || y == null || z == null) {
            messages.send(player, "invalid-coordinates");
            return;
        }

        // Rings start at the default, and timeIndex marks where a delay word may sit; only the
        // nuke branch can move it to 5.
        int rings = OrbitalStrikeMod.getDefaultRings();
        int timeIndex = 4;
        if (payload.equals("nuke")) {
            if (args.length == 6) {
                Integer parsedRings = parseIntOrNull(args[4]);
                if (!isValidRingSize(parsedRings)) {
                    messages.send(player, "invalid-ring-size");
                    return;
                }
                rings = parsedRings;
                timeIndex = 5;
            } else if (args.length == 5) {
                Integer parsedValue = parseIntOrNull(args[4]);
                if (parsedValue == null) {
                    messages.send(player, "invalid-delay");
                    return;
                }
                if (isValidRingSize(parsedValue)) {
                    rings = parsedValue;
                    timeIndex = 5;
                } else {
                    timeIndex = 4;
                }
            }
        }

        // Without a delay word the strike is scheduled with zero delay; a given delay must be 0 to
        // 60 seconds inclusive.
        int seconds = 0;
        if (args.length > timeIndex) {
            Integer parsedSeconds = parseIntOrNull(args[timeIndex]);
            if (parsedSeconds == null || parsedSeconds < 0 || parsedSeconds > 60) {
                messages.send(player, "invalid-delay");
                return;
            }
            seconds = parsedSeconds;
        }

        // Copied into an effectively final local so the lambda below can capture it.
        int finalRings = rings;
        // Seconds are converted to scheduler ticks at 20 per second, so 30 s becomes 600. The
        // world is looked up from the player only when the task runs, and the confirmation message
        // is sent immediately, before the strike happens.
        ModScheduler.schedule(seconds * 20L, () -> {
            if (payload.equals("nuke")) {
                // Nuke launches 72 blocks above the given y; stab passes y after x and z, matching
                // summonStab's parameter order.
                OrbitalStrikeLogic.summonNuke(OrbitalStrikeLogic.serverWorld(player), x, y + 72, z, finalRings);
            } else {
                OrbitalStrikeLogic.summonStab(OrbitalStrikeLogic.serverWorld(player), x, z, y);
            }
        });
        messages.send(player, "strike-scheduled");
    }

    /**
     * Expects "wolf <count> [amount]" with count from 1 to MAX_WOLVES inclusive.
     */
    private void handleWolf(class_3222 player, String[] args) {
        if (args.length < 2 || args.length > 3) {
            messages.send(player, "command-usage");
            return;
        }
        Integer wolves = parseIntOrNull(args[1]);
        if (wolves == null || wolves < 1 || wolves > OrbitalStrikeConstants.MAX_WOLVES) {
            messages.send(player, "invalid-wolf-amount");
            return;
        }
        giveMany(player, itemCreator.createWolfShot(wolves), parseAmount(args, 2));
    }

    /**
     * Accepts "stasis crosshair [amount]" (2 or 3 words) or "stasis x y z [amount]" (4 or 5
     * words); with crosshair, the CROSSHAIR_COORDINATE marker fills all three coordinates.
     */
    private void handleStasis(class_3222 player, String[] args) {
        if (args.length != 2 && args.length != 3 && args.length != 4 && args.length != 5) {
            messages.send(player, "command-usage");
            return;
        }

        if (args.length == 2 || args.length == 3) {
            if (!args[1].equalsIgnoreCase("crosshair")) {
                messages.send(player, "invalid-stasis-input");
                return;
            }
            giveMany(player, itemCreator.createStasis(OrbitalItemTypes.CROSSHAIR_COORDINATE, OrbitalItemTypes.CROSSHAIR_COORDINATE, OrbitalItemTypes.CROSSHAIR_COORDINATE), parseAmount(args, 2));
            return;
        }

        Integer x = parseIntOrNull(args[1]);
        Integer y = parseIntOrNull(args[2]);
        Integer z = parseIntOrNull(args[3]);
        if (x == null || y == null || z == null) {
            messages.send(player, "invalid-stasis-input");
            return;
        }

        giveMany(player, itemCreator.createStasis(x, y, z), parseAmount(args, 4));
    }

    /**
     * Always needs explicit x y z, with an optional amount at index 4; unlike stasis, bad
     * coordinates report invalid-coordinates.
     */
    private void handleStasisTotem(class_3222 player, String[] args) {
        if (args.length != 4 && args.length != 5) {
            messages.send(player, "command-usage");
            return;
        }

        Integer x = parseIntOrNull(args[1]);
        Integer y = parseIntOrNull(args[2]);
        Integer z = parseIntOrNull(args[3]);
        if (x == null || y == null || z == null) {
            messages.send(player, "invalid-coordinates");
            return;
        }

        giveMany(player, itemCreator.createStasisTotem(x, y, z), parseAmount(args, 4));
    }

    /**
     * Returns 1 when no amount word is present, the parsed value when it is between 1 and
     * MAX_AMOUNT, and null otherwise; null is the signal that giveMany turns into the
     * invalid-amount message.
     */
    private Integer parseAmount(String[] args, int index) {
        if (args.length <= index) {
            return 1;
        }
        Integer amount = parseIntOrNull(args[index]);
        if (amount == null || amount < 1 || amount > OrbitalStrikeConstants.MAX_AMOUNT) {
            return null;
        }
        return amount;
    }

    /**
     * Each iteration gives a fresh copy of template, so an amount of 3 yields three separate
     * stacks and the template itself is never handed out. If the first call on the player returns
     * false, the same copy goes to the fallback call instead.
     */
    private void giveMany(class_3222 player, class_1799 template, Integer amount) {
        if (amount == null) {
            messages.send(player, "invalid-amount");
            return;
        }

        for (int i = 0; i < amount; i++) {
            class_1799 copy = template.method_7972();
            if (!player.method_7270(copy)) {
                player.method_7328(copy, false);
            }
        }
        messages.send(player, "item-given");
    }

    /**
     * Non-numeric text or values outside the int range yield null, for example "abc" or
     * "99999999999".
     */
    private Integer parseIntOrNull(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    /**
     * Null counts as invalid, so callers can pass parseIntOrNull results straight in.
     */
    private boolean isValidRingSize(Integer rings) {
        return rings != null && rings >= OrbitalStrikeMod.getMinRings() && rings <= OrbitalStrikeMod.getMaxRings();
    }

    /**
     * Suggestions are built at an offset just after the last whitespace in the typed text, so only
     * the word being typed is replaced, and options are filtered by that word's prefix. Without
     * permission an empty result is returned.
     */
    private CompletableFuture<Suggestions> suggest(String commandName, SuggestionsBuilder builder, class_2168 source) {
        if (!hasPermission(source)) {
            return builder.buildFuture();
        }

        String remaining = builder.getRemaining();
        String[] args = splitInput(remaining);
        SuggestionsBuilder currentArgumentBuilder = builder.createOffset(builder.getStart() + currentArgumentStart(remaining));

        List<String> options = commandName.equalsIgnoreCase("strike") ? tabStrike(source, args) : tabRoot(source, args);
        // The last element is the word currently being typed, which is empty right after a
        // trailing space.
        for (String option : matching(args.length == 0 ? "" : args[args.length - 1], options)) {
            currentArgumentBuilder.suggest(option);
        }
        return currentArgumentBuilder.buildFuture();
    }

    /**
     * args.length is the position of the word being completed: 1 is the payload, 2 its first
     * value, and so on. For example, "nuke 32 " splits into three words and offers amounts.
     */
    private List<String> tabRoot(class_2168 source, String[] args) {
        if (args.length <= 1) {
            return List.of("stab", "nuke", "wolf", "stasis", "stasistotem");
        }

        String payload = args[0].toLowerCase(Locale.ROOT);
        if (payload.equals("stab") && args.length == 2) {
            return List.of("1", "2", "4", "8", "16", "64");
        }
        if (payload.equals("nuke")) {
            if (args.length == 2) {
                return List.of("16", "24", "32", "40", "50");
            }
            if (args.length == 3) {
                return List.of("1", "2", "4", "8", "16", "64");
            }
        }
        if (payload.equals("wolf")) {
            if (args.length == 2) {
                return List.of("50", "100", "150", "250", "500");
            }
            if (args.length == 3) {
                return List.of("1", "2", "4", "8", "16", "64");
            }
        }
        if (payload.equals("stasis")) {
            if (args.length == 2) {
                // Coordinate suggestions use the player's current block position, so the offered
                // default is where they stand.
                return List.of("crosshair", String.valueOf(playerBlockX(source)));
            }
            if (args.length == 3) {
                return List.of(String.valueOf(playerBlockY(source)));
            }
            if (args.length == 4) {
                return List.of(String.valueOf(playerBlockZ(source)));
            }
            if (args.length == 5) {
                return List.of("1", "2", "4", "8", "16", "64");
            }
        }
        if (payload.equals("stasistotem")) {
            if (args.length == 2) {
                return List.of(String.valueOf(playerBlockX(source)));
            }
            if (args.length == 3) {
                return List.of(String.valueOf(playerBlockY(source)));
            }
            if (args.length == 4) {
                return List.of(String.valueOf(playerBlockZ(source)));
            }
            if (args.length == 5) {
                return List.of("1", "2", "4", "8", "16", "64");
            }
        }
        return List.of();
    }

    /**
     * Words 2 to 4 get the player's x, y and z. Word 5 for nuke mixes ring sizes with delays
     * because handleStrike decides between them by the ring range.
     */
    private List<String> tabStrike(class_2168 source, String[] args) {
        if (args.length <= 1) {
            return List.of("stab", "nuke");
        }
        if (args.length >= 2 && args.length <= 4) {
            int coordinate = switch (args.length) {
                case 2 -> playerBlockX(source);
                case 3 -> playerBlockY(source);
                default -> playerBlockZ(source);
            };
            return List.of(String.valueOf(coordinate));
        }
        if (args[0].equalsIgnoreCase("nuke") && args.length == 5) {
            return List.of("16", "24", "32", "40", "50", "0", "1", "5", "10", "30", "60");
        }
        if (args[0].equalsIgnoreCase("nuke") && args.length == 6) {
            return List.of("0", "1", "5", "10", "30", "60");
        }
        if (args[0].equalsIgnoreCase("stab") && args.length == 5) {
            return List.of("0", "1", "5", "10", "30", "60");
        }
        return List.of();
    }

    /**
     * Case-insensitive prefix filter that keeps the options' original casing and order; an empty
     * input keeps every option.
     */
    private List<String> matching(String input, Collection<String> options) {
        String lowerInput = input.toLowerCase(Locale.ROOT);
        List<String> matches = new ArrayList<>();
        for (String option : options) {
            if (option.toLowerCase(Locale.ROOT).startsWith(lowerInput)) {
                matches.add(option);
            }
        }
        return matches;
    }

    /**
     * Without a player source, the coordinate suggestions fall back to 0, 64 and 0.
     */
    private int playerBlockX(class_2168 source) {
        class_3222 player = source.method_44023();
        return player == null ? 0 : player.method_31477();
    }

    private int playerBlockY(class_2168 source) {
        class_3222 player = source.method_44023();
        return player == null ? 64 : player.method_31478();
    }

    private int playerBlockZ(class_2168 source) {
        class_3222 player = source.method_44023();
        return player == null ? 0 : player.method_31479();
    }

    /**
     * Unlike split, this keeps a trailing empty word when the input ends in whitespace, so "nuke "
     * gives ["nuke", ""] and the next argument is completed. Input that is only whitespace gives
     * one empty word, and empty input gives none.
     */
    private static String[] splitInput(String input) {
        if (input.isEmpty()) {
            return new String[0];
        }

        String normalized = input.stripLeading();
        if (normalized.isEmpty()) {
            return new String[] {""};
        }

        String[] parts = normalized.split("\\s+");
        if (Character.isWhitespace(normalized.charAt(normalized.length() - 1))) {
            String[] withEmptyTail = new String[parts.length + 1];
            System.arraycopy(parts, 0, withEmptyTail, 0, parts.length);
            withEmptyTail[parts.length] = "";
            return withEmptyTail;
        }
        return parts;
    }

    /**
     * Used for execution: surrounding whitespace is dropped, so " nuke 32 " gives ["nuke", "32"],
     * and blank input gives an empty array, which executeRoot answers with usage.
     */
    private static String[] split(String input) {
        String trimmed = input.trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

    /**
     * Index just after the last whitespace character, or 0 when there is none; for example "nuke
     * 3" gives 5.
     */
    private static int currentArgumentStart(String input) {
        int lastWhitespace = -1;
        for (int i = 0; i < input.length(); i++) {
            if (Character.isWhitespace(input.charAt(i))) {
                lastWhitespace = i;
            }
        }
        return lastWhitespace + 1;
    }

    /**
     * The permissions API's answer wins when it is available; otherwise VersionHooks decides.
     */
    private static boolean hasPermission(class_2168 source) {
        Boolean permissionApiResult = checkPermissionApi(source);
        if (permissionApiResult != null) {
            return permissionApiResult;
        }
        return VersionHooks.hasPermission(source);
    }

    /**
     * Looks up the permissions API by class name so it stays optional. A missing class or method,
     * or an exception thrown inside check, becomes null and triggers the fallback. The
     * VersionHooks result is passed as the boolean default argument.
     */
    private static Boolean checkPermissionApi(class_2168 source) {
        try {
            Class<?> permissions = Class.forName("me.lucko.fabric.api.permissions.v0.Permissions");
            Method check = permissions.getMethod("check", class_2168.class, String.class, boolean.class);
            return (Boolean) check.invoke(null, source, PERMISSION, VersionHooks.hasPermission(source));
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }
}
