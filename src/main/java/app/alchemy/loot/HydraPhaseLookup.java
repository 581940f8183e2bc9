package app.alchemy.loot;

class HydraPhaseLookup {
    static final int[] phaseIndex;
    private static int[] ints;
    static {
        initInts();
        phaseIndex = new int[HydraPhase.values().length];
        // Each entry is guarded in case the enum constant no longer exists
        try {
            phaseIndex[HydraPhase.POISON.ordinal()] = ints[0];
        } catch (NoSuchFieldError e) {
        }
        try {
            phaseIndex[HydraPhase.LIGHTNING.ordinal()] = ints[1];
        } catch (NoSuchFieldError e) {
        }
        try {
            phaseIndex[HydraPhase.FLAME.ordinal()] = ints[2];
        } catch (NoSuchFieldError e) {
        }
        try {
            phaseIndex[HydraPhase.ENRAGED.ordinal()] = ints[3];
        } catch (NoSuchFieldError e) {
        }
    }
    private static void initInts() {
        ints = new int[4];
        ints[0] = " ".length();
        ints[1] = "  ".length();
        ints[2] = "   ".length();
        ints[3] = 0xB0 ^ 0xB4;
    }
}
