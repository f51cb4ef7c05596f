/*
 * Names fixed tables of attribute ids as public int arrays. Every array lists its ids in ascending
 * numeric order, and an id's index is its position, so inserting or removing an entry shifts every
 * later index. Many ids recur across tables, but each table is its own array, so editing one never
 * changes another. final fixes only the reference, so writing an element changes that table for
 * all readers.
 */
package app.resources;

// Styleable attribute id arrays
public final class ThemeAttrs {

    /**
     * Eight ids; 2130968992 also appears in searchAttrs, gridLayoutAttrs and
     * navigationDrawerAttrs.
     */
    public static final int[] cardViewAttrs = new int[]
            {16842964, 16843919, 16844096, 2130968992, 2130969017, 2130969432, 2130969433, 2130969781};

    /**
     * Three consecutive ids, so indices 0 to 2 hold 2130969427 through 2130969429.
     */
    public static final int[] dividerAttrs = new int[]
            {2130969427, 2130969428, 2130969429};

    public static final int[] chipAttrs =
            new int[]
                    {2130968665, 2130968675, 2130968676, 2130968678, 2130968679, 2130968680, 2130969268,
                            2130969269, 2130969517, 2130969596, 2130970001, 2130970002};

    /**
     * Nine ids: one smaller value at index 0, then eight larger ones.
     */
    public static final int[] checkboxAttrs = new int[]
            {16843065, 2130969258, 2130969296, 2130969530, 2130969727, 2130969730, 2130969952,
                    2130969955, 2130969957};

    /**
     * 16843072 at index 0 is also index 1 of fabAttrs.
     */
    public static final int[] radioAttrs = new int[]
            {16843072, 2130969310};

    /**
     * Nineteen ids, ending with the pair 2130969701 and 2130969704 that colorRangeAttrs holds
     * alone.
     */
    public static final int[] toolbarAttrs = new int[]
            {16843039, 16843040, 16843840, 2130968673, 2130968696, 2130968697, 2130968698,
                    2130968699, 2130968700, 2130968702, 2130968703, 2130968704, 2130969246, 2130969609, 2130969611,
                    2130969612, 2130969615, 2130969701, 2130969704};

    /**
     * Same thirteen values, in the same order, as FrameAttrs.Frame; a change to one table does not
     * reach the other.
     */
    public static final int[] fabAttrs = new int[]
            {16843071, 16843072, 2130968748, 2130968749, 2130968750, 2130968752, 2130968753,
                    2130968754, 2130968896, 2130968897, 2130968899, 2130968900, 2130968902};

    /**
     * Forty-two ids; 2130969677, 2130969701 and 2130969704 near its end also sit in searchAttrs
     * and layoutAttrs.
     */
    public static final int[] dialogAttrs = new int[]
            {
                    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968773,
                    2130968774, 2130968777, 2130968778, 2130968780, 2130968781, 2130968782, 2130968784, 2130968785,
                    2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968795, 2130968796, 2130968797,
                    2130968799, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825,
                    2130969006, 2130969259, 2130969273, 2130969277, 2130969677, 2130969701, 2130969704, 2130969736,
                    2130969884, 2130969900};

    /**
     * Shares 2130969697 and 2130969744 with navigationAttrs, at indices 4 and 6 here but 1 and 2
     * there.
     */
    public static final int[] sliderAttrs = new int[]
            {2130968772, 2130968791, 2130968792, 2130968793, 2130969697, 2130969743, 2130969744};

    public static final int[] switchAttrs = new int[]
            {2130968815, 2130968818};

    public static final int[] tabAttrs = new int[]
            {2130968816, 2130969505, 2130969698};

    /**
     * Twenty-three ids, starting with the run 2130968830 to 2130968832.
     */
    public static final int[] textInputAttrs = new int[]
            {2130968830, 2130968831, 2130968832, 2130968903, 2130969019, 2130969020, 2130969021,
                    2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969033, 2130969092, 2130969521,
                    2130969685, 2130969687, 2130969782, 2130969925, 2130969927, 2130969928, 2130969935, 2130969939};

    public static final int[] progressAttrs = new int[]
            {2130969357, 2130969358};

    /**
     * badgeAttrs below holds only this array's index 0 id, so index 0 names the same id in both.
     */
    public static final int[] buttonBarAttrs = new int[]{2130968694, 2130968695};

    public static final int[] badgeAttrs = new int[]{2130968694};

    public static final int[] motionAttrs = new int[]{2130969327, 2130969436};

    public static final int[] spinnerAttrs = new int[]
            {16843017, 16843264, 2130969093};

    public static final int[] snackbarAttrs = new int[]
            {2130969294, 2130969298};

    /**
     * Four consecutive ids, 2130968666 through 2130968669.
     */
    public static final int[] carouselAttrs = new int[]
            {2130968666, 2130968667, 2130968668, 2130968669};

    public static final int[] rangeAttrs = new int[]
            {16843296};

    /**
     * Twenty-one ids; the last two, 2130969783 and 2130969784, also close layoutAttrs and
     * toolbarMenuAttrs.
     */
    public static final int[] searchAttrs = new int[]
            {
                    16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968673, 2130968674,
                    2130968912, 2130968992, 2130969272, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279,
                    2130969677, 2130969701, 2130969704, 2130969783, 2130969784
            };

    public static final int[] navigationAttrs = new int[]
            {2130968771, 2130969697, 2130969744};

    public static final int[] shapeAttrs = new int[]
            {16843277, 2130968939, 2130968940, 2130968941, 2130968942, 2130969594, 2130969662,
                    2130970027, 2130970028, 2130970029};

    /**
     * Its first four ids equal indices 1 to 4 of searchAttrs; its last, 2130969333, is also index
     * 11 of gridLayoutAttrs.
     */
    public static final int[] stepperAttrs = new int[]
            {16843191, 16843192, 16843193, 16843194, 2130969308, 2130969320, 2130969321,
                    2130969328, 2130969329, 2130969333};

    public static final int[] layoutAttrs = new int[]
            {16843237, 2130968751, 2130968773, 2130968775, 2130968776, 2130968777, 2130969677,
                    2130969701, 2130969704, 2130969777, 2130969783, 2130969784};

    public static final int[] pickerAttrs = new int[]
            {2130968739, 2130969998};

    /**
     * Same two values as pickerAttrs, held in a separate array.
     */
    public static final int[] secondaryPickerAttrs = new int[]
            {2130968739, 2130969998};

    public static final int[] colorRangeAttrs = new int[]
            {2130969701, 2130969704};

    public static final int[] paddingTintAttrs = new int[]{
            16843958, 16844159, 2130969435};

    /**
     * Differs from paddingTintAttrs only at index 0; indices 1 and 2 match.
     */
    public static final int[] editTextAttrs = new int[]{
            16842804, 16844159, 2130969435};

    public static final int[] appBarAttrs = new int[]{
            2130968817, 2130969337};

    public static final int[] appThemeAttrs = new int[]
            {2130969583, 2130969792, 2130969926
            };

    public static final int[] compatButtonAttrs = new int[]
            {
                    16843093,
                    16843097,
                    16843173,
                    2130969476,
                    2130969701
            };

    /**
     * Fourteen ids, the first being 2130968673, which also appears in toolbarAttrs, searchAttrs
     * and navigationDrawerAttrs.
     */
    public static final int[] gridLayoutAttrs = new int[]
            {2130968673, 2130968992,
                    2130969306, 2130969307, 2130969312, 2130969313, 2130969317,
                    2130969318, 2130969319, 2130969331, 2130969332,
                    2130969333, 2130969342, 2130969525
            };

    /**
     * The trailing comma is legal in a Java array initializer and adds no element; the one id is
     * also index 1 of tabAttrs.
     */
    public static final int[] cardStrokeAttrs = new int[]
            {
                    2130969505,
            };

    public static final int[] badgeHostAttrs = new int[]
            {2130968701};

    /**
     * Ten ids from 2130968907 to 2130968917, skipping 2130968912, which appears in searchAttrs.
     */
    public static final int[] imagePickerAttrs = new int[]
            {2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968913, 2130968914,
                    2130968915, 2130968916, 2130968917};

    /**
     * Holds the full run 2130968896 to 2130968902, while fabAttrs skips 2130968898 and 2130968901
     * from that run.
     */
    public static final int[] toolbarMenuAttrs = new int[]
            {2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902,
                    2130969701, 2130969704, 2130969783, 2130969784};

    public static final int[] navigationDrawerAttrs = new int[]
            {16843039, 2130968627, 2130968646, 2130968670, 2130968673, 2130968674, 2130968992,
                    2130969515};

    /**
     * Twenty-six ids counting up from 2130969805, with 2130969827 and 2130969829 absent.
     */
    public static final int[] locationAttrs = new int[]
            {2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811,
                    2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818,
                    2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825,
                    2130969826, 2130969828, 2130969830, 2130969831, 2130969832};

    /**
     * Sixteen ids, twelve smaller values followed by four larger ones.
     */
    public static final int[] popupSpinnerAttrs = new int[]{16842901,
            16842902, 16842903, 16842904,
            16842906,
            16842907, 16843105,
            16843106, 16843107,
            16843108,
            16843692, 16844165,
            2130969081, 2130969090, 2130969838, 2130969894
    };

    public static final int[] myLocationAttrs = new int[]
            {2130969889};

    /**
     * Sixty-five ids; the trailing comma after the last adds no element.
     */
    public static final int[] textFieldAttrs = new int[]{16842766, 16842906,
            16843039, 16843071,
            16843088,
            2130968715, 2130968716, 2130968717, 2130968718, 2130968719,
            2130968720, 2130968721, 2130968722, 2130968723,
            2130968724, 2130968725, 2130968918, 2130968919, 2130968920,
            2130968921, 2130968922, 2130968923,
            2130968998, 2130968999, 2130969000, 2130969001,
            2130969002, 2130969003, 2130969008, 2130969009, 2130969010,
            2130969011, 2130969012, 2130969013, 2130969014,
            2130969018, 2130969254, 2130969255, 2130969256, 2130969257,
            2130969262, 2130969263, 2130969264, 2130969265, 2130969619, 2130969620,
            2130969621, 2130969622, 2130969623, 2130969633, 2130969634, 2130969635,
            2130969647, 2130969648, 2130969649, 2130969701, 2130969704, 2130969768,
            2130969769, 2130969770, 2130969771, 2130969772, 2130969796, 2130969797,
            2130969798,
    };

    /**
     * Index 0, 16842804, also heads dialogAttrs and editTextAttrs.
     */
    public static final int[] vectorDrawableAttrs = new int[]
            {16842804, 2130969004, 2130969005};
}
