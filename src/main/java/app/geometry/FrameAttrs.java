/*
 * Holds one table of thirteen attribute ids in ascending order; ThemeAttrs.fabAttrs has the same
 * values in the same order, yet is a separate array.
 */
package app.geometry;

public final class FrameAttrs {

    // Attribute Ids
    public static final int Frame[] = {
            16843071, // 0
            16843072, // 1
            2130968748, // 2
            2130968749, // 3
            2130968750, // 4
            2130968752, // 5
            2130968753, // 6
            2130968754, // 7
            2130968896, // 8
            2130968897, // 9
            2130968899, // 10
            2130968900, // 11
            2130968902 // 12
    };
}
