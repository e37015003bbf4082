/*
 * Builds three int tables, indexed by enum ordinal, that turn each listed constant of
 * SecurityThreat, LaunchMode and ConnectionState2 into a fixed case number counted from 1. A
 * switch over one of these enums looks up table[value.ordinal()] and branches on that number, so
 * its cases keep matching even if the enum's constants are reordered. All three tables are filled
 * once, in the static initializer.
 */
package app.ui2;

import app.security.SecurityThreat;

/**
 * Ordinal lookup tables used by switches over these enums.
 */
public abstract class EnumOrdinalMaps {
    public static final int[] $SwitchMap$app$security$SecurityThreat;
    public static final int[] $SwitchMap$app$ui2$LaunchMode;
    public static final int[] $SwitchMap$app$ui2$ConnectionState2;

    static {
        // The table is sized from values(), so every ordinal has a slot. A constant that is not
        // listed below keeps 0, which matches no case number.
        int[] threatMap = new int[SecurityThreat.values().length];
        // Each assignment sits in its own try. A constant missing from the enum at run time raises
        // NoSuchFieldError, which leaves only that slot at 0 and does not abort class
        // initialization.
        try {
            threatMap[SecurityThreat.DEVELOPER_OPTIONS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            threatMap[SecurityThreat.EMULATOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            threatMap[SecurityThreat.ROOTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            threatMap[SecurityThreat.BOOTLOADER_UNLOCKED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            threatMap[SecurityThreat.HOOKING_DETECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            threatMap[SecurityThreat.APP_TAMPERED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            threatMap[SecurityThreat.DEBUGGER_ATTACHED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$security$SecurityThreat = threatMap;
        // LaunchMode gets two case numbers: OFFLINE_LAUNCH is 1 and HOME is 2.
        int[] destinationMap = new int[LaunchMode.values().length];
        try {
            destinationMap[LaunchMode.OFFLINE_LAUNCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            destinationMap[LaunchMode.HOME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui2$LaunchMode = destinationMap;
        // WAIT, OFFLINE and ONLINE map to 1, 2 and 3 in that order.
        int[] connectionMap = new int[ConnectionState2.values().length];
        try {
            connectionMap[ConnectionState2.WAIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            connectionMap[ConnectionState2.OFFLINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            connectionMap[ConnectionState2.ONLINE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui2$ConnectionState2 = connectionMap;
    }
}
