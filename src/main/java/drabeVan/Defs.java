/*
 * Holds the fixed constants shared by the configuration editor. These are byte offsets and sizes
 * that lay out the device's log sample and its input, output and control-mode memory blocks;
 * display limits and units; table labels; HTML help text; and enums for edit modes, map types,
 * communication steps and table actions. Most offsets are chained, each being the previous offset
 * plus that field's width in Short.BYTES (2) or Byte.BYTES (1), so inserting or widening one field
 * moves every later one. A few anchors, such as CM_GLOBAL_OFFSET and CM_PROFILE_OFFSET, are plain
 * literals and stay put when the chain grows. The class keeps no state and needs no call order.
 * Every primitive and String constant here is a compile-time constant that Java copies into the
 * classes using it, so those classes need recompiling after a value changes.
 */
package drabeVan;

/**
 * Declares only static members and nested enums, so nothing here depends on an instance being
 * created. The arrays further down are the only members whose contents can change at run time.
 */
public class Defs {

    //************************************* SYSTEM PRE-DEFINES *************************************

    // GENERAL
    public static final int COM_TIMEOUT                                             = 5000;
    /**
     * 0.1 has no exact binary double form, so adding this step repeatedly drifts: ten additions of
     * 0.1 give 0.9999999999999999, not 1.0. Counting steps as integers and multiplying by the
     * increment, or rounding after each step, keeps values on the 0.1 grid.
     */
    public static final double QUANTIZED_INCREMENT                                  = 0.1;

    // SOFTWARE
    public static final String SOFTWARE_VERSION                                     = "4.0.3";
    /**
     * The accepted firmware range is two dotted strings. Plain String comparison orders them by
     * character, not by number, so "4.0.10" would sort before "4.0.4"; splitting on the dots and
     * comparing the parts as integers avoids that.
     */
    public static final String FIRMWARE_MIN_VERSION                                 = "4.0.3";
    public static final String FIRMWARE_MAX_VERSION                                 = "4.0.4";
    /**
     * Carries the same three numbers as FIRMWARE_MIN_VERSION, joined by hyphens instead of dots.
     * The two are separate literals, so editing one leaves the other unchanged.
     */
    public static final String FIRMWARE_MIN_FILENAME                                = "cortex-ebc-firmware-4-0-3.cfw";
    /**
     * Joining two constants with + is folded by the compiler into one literal, so the title stays
     * a compile-time constant and still follows SOFTWARE_VERSION when that is edited.
     */
    public static final String EDITOR_TITLE                                         = "Cortex Config " + SOFTWARE_VERSION;
    public static final String LOGGER_TITLE                                         = "Logger";
    public static final String EULA_TITLE                                           = "ACME DEVICE COMPANY EULA";

    // COMMUNICATION BYTES
    public static final short COM_ACK                                               = 0x83;
    /**
     * 0x84 is 132, one above COM_ACK; as a signed byte it would be -124, so the same masking
     * applies.
     */
    public static final short COM_NACK                                              = 0x84;

    // DISPLAY MAXIMUMS
    public static final double BOOST_TABLE_COLOR_MAX_DEFAULT                        = 36.0;
    /**
     * Display maximums pair a double limit with a units string: boost up to 100.0 in
     * DEVICE_BOOST_UNITS, duty cycle up to 100.0 in DEVICE_DC_UNITS. 100.0 PSI is also the
     * turn-off value that OUTPUT_BOOST_TURN_OFF_TOOLTIP names as leaving only the turn-on bound.
     */
    public static final double DEVICE_BOOST_MAX                                     = 100.0;
    public static final String DEVICE_BOOST_UNITS                                   = "PSI";
    public static final double DEVICE_DC_MAX                                        = 100.0;
    public static final String DEVICE_DC_UNITS                                      = "%";
    /**
     * DEVICE_GAIN_UNITS starts with a space and a slash, so appending it right after a number such
     * as 2.5 gives "2.5 / PSI", while DEVICE_DC_UNITS has no leading space and gives "50.0%".
     */
    public static final double DEVICE_GAIN_MAX                                      = 20.0;
    public static final String DEVICE_GAIN_UNITS                                    = " / PSI";
    /**
     * AFR has a maximum of 25.0 but no units string of its own in this class.
     */
    public static final double DEVICE_AFR_MAX                                       = 25.0;
    /**
     * The one display maximum kept as int; mixing it with the double limits above promotes the
     * arithmetic to double.
     */
    public static final int DEVICE_RPM_MAX                                          = 12000;

    // RAW STRUCTURE PARTITIONS
    public static final int VIEWABLE_PARAM_COUNT                                    = 30;
    /**
     * Offsets inside one raw log sample. The first twelve fields sit at index × Short.BYTES: boost
     * at 0, TPS at 2, RPM at 14, time at 20, gear at 22. Up to gear every field begins on an even
     * byte, two apart from its neighbour.
     */
    public static final int RAW_ACTUAL_BOOST_OFFSET                                 = 0 * Short.BYTES;
    public static final int RAW_TPS_OFFSET                                          = 1 * Short.BYTES;
    public static final int RAW_THROTTLE_OFFSET                                     = 2 * Short.BYTES;
    public static final int RAW_AFR_OFFSET                                          = 3 * Short.BYTES;
    public static final int RAW_E85_CONTENT_OFFSET                                  = 4 * Short.BYTES;
    public static final int RAW_E85_TEMP_OFFSET                                     = 5 * Short.BYTES;
    public static final int RAW_WMI_FLOW_OFFSET                                     = 6 * Short.BYTES;
    public static final int RAW_RPM_OFFSET                                          = 7 * Short.BYTES;
    public static final int RAW_SPEED_OFFSET                                        = 8 * Short.BYTES;
    public static final int RAW_MPH_OFFSET                                          = 9 * Short.BYTES;
    public static final int RAW_TIME_OFFSET                                         = 10 * Short.BYTES;
    /**
     * Gear is the last indexed slot, at 11 × 2 = 22, but the next field adds only Byte.BYTES to
     * it, so gear takes one byte and every later field lands on an odd offset.
     */
    public static final int RAW_GEAR_OFFSET                                         = 11 * Short.BYTES;
    public static final int RAW_SDC_OFFSET                                          = RAW_GEAR_OFFSET + Byte.BYTES;
    public static final int RAW_EDC_OFFSET                                          = RAW_SDC_OFFSET + Short.BYTES;
    public static final int RAW_DESIRED_BOOST_OFFSET                                = RAW_EDC_OFFSET + Short.BYTES;
    public static final int RAW_P_CONTROL_OFFSET                                    = RAW_DESIRED_BOOST_OFFSET + Short.BYTES;
    public static final int RAW_I_CONTROL_OFFSET                                    = RAW_P_CONTROL_OFFSET + Short.BYTES;
    public static final int RAW_D_CONTROL_OFFSET                                    = RAW_I_CONTROL_OFFSET + Short.BYTES;
    /**
     * Output zero at 35 and output one at 37 are two-byte fields; their one-byte modes follow
     * right after.
     */
    public static final int RAW_OUT_ZERO_OFFSET                                     = RAW_D_CONTROL_OFFSET + Short.BYTES;
    public static final int RAW_OUT_ONE_OFFSET                                      = RAW_OUT_ZERO_OFFSET + Short.BYTES;
    /**
     * Named without the OFFSET suffix but computed as an offset like its neighbours: 37 + 2 = 39
     * for output zero's mode, then 40 for output one's.
     */
    public static final int RAW_OUT_ZERO_MODE                                       = RAW_OUT_ONE_OFFSET + Short.BYTES;
    public static final int RAW_OUT_ONE_MODE                                        = RAW_OUT_ZERO_MODE + Byte.BYTES;
    /**
     * Three one-byte fields close the sample: map type at 41, flags at 42, profile at 43.
     */
    public static final int RAW_DEVICE_MAP_TYPE_OFFSET                              = RAW_OUT_ONE_MODE + Byte.BYTES;
    public static final int RAW_FLAGS_OFFSET                                        = RAW_DEVICE_MAP_TYPE_OFFSET + Byte.BYTES;
    public static final int RAW_PROFILE_OFFSET                                      = RAW_FLAGS_OFFSET + Byte.BYTES;
    /**
     * Total sample length, one past the last field: 43 + 1 = 44. Since every offset above is
     * chained, inserting or widening a field after gear raises this count without editing it.
     */
    public static final int LOG_BYTE_COUNT                                          = RAW_PROFILE_OFFSET + Byte.BYTES;
    /**
     * Unlike LOG_BYTE_COUNT this length is a literal, not derived from the offsets. A 38-byte
     * sample holds offsets 0 to 37, so it ends after output one's first byte; output one's second
     * byte at 38 and every field after it fall outside.
     */
    public static final int LOG_BYTE_COUNT_V2                                       = 38;
    /**
     * 42 is two short of LOG_BYTE_COUNT, so in a sample of this length the last two one-byte
     * fields, flags at 42 and profile at 43, lie beyond the end.
     */
    public static final int LOG_BYTE_COUNT_V300                                     = 42;
    /**
     * Logger label size of 14, the same number as TABLE_DATA_FONT_SIZE, though the two are
     * separate literals.
     */
    public static final int LOGGER_LABEL_FONT_SIZE                                  = 14;

    // DISPLAY COUNTS
    public static final int GEAR_COUNT                                              = 8;
    /**
     * CM_SIZE (16512) is exactly 6 × CM_PROFILE_OFFSET (2752), so this count, that offset and that
     * size keep that product only when changed together.
     */
    public static final int PROFILE_COUNT                                           = 6;
    /**
     * OUTPUT_CONFIG_SIZE (896) is exactly 2 × OUTPUT_MAP_SIZE (448), so this count matches the
     * output block size only while that product holds.
     */
    public static final int OUTPUT_COUNT                                            = 2;

    // INPUT PARTITIONS
    public static final int INPUT_START_OFFSET                                      = 0;
    public static final int INPUT_CONFIG_SIZE                                       = 192;

    // OUTPUT PARAMETER PARTITIONS
    public static final int OUTPUT_START_OFFSET                                     = INPUT_START_OFFSET + INPUT_CONFIG_SIZE;
    public static final int OUTPUT_CONFIG_SIZE                                      = 896;
    /**
     * A second, smaller output size of 192 kept beside the current 896. CM_START_OFFSET is derived
     * from OUTPUT_CONFIG_SIZE, not from this figure.
     */
    public static final int OUTPUT_CONFIG_SIZE_OLD                                  = 192;

    // CONTROL MODE PARTITIONS
    public static final int CM_START_OFFSET                                         = OUTPUT_START_OFFSET + OUTPUT_CONFIG_SIZE;
    public static final int CM_BOOST_OFFSET                                         = 0;
    /**
     * 4 rows × 16 columns of two-byte values: 2 × 4 × 16 = 128 bytes, one cell per NUM_BOOST_ROWS
     * × NUM_BOOST_COLUMNS entry. Those counts are separate constants, so changing the table shape
     * means editing both this product and them.
     */
    public static final int CM_BOOST_SIZE                                           = Short.BYTES * 4 * 16;
    /**
     * The DC table has the same shape and size as boost, so it begins at 0 + 128 = 128 and also
     * spans 128 bytes.
     */
    public static final int CM_DC_OFFSET                                            = CM_BOOST_OFFSET + CM_BOOST_SIZE;
    public static final int CM_DC_SIZE                                              = Short.BYTES * 4 * 16;
    /**
     * Gain follows both tables at 128 + 128 = 256 and spans three two-byte values, 6 bytes, so
     * misc begins at 262.
     */
    public static final int CM_GAIN_OFFSET                                          = CM_DC_OFFSET + CM_DC_SIZE;
    public static final int CM_GAIN_SIZE                                            = 3 * Short.BYTES;
    /**
     * Misc reserves 32 two-byte slots, 64 bytes from 262 to 325. Thirteen named entries fill slots
     * 0 to 12; the other 19 slots carry no name, but their room still counts, which keeps
     * CM_GEAR_OFFSET at 326.
     */
    public static final int CM_MISC_OFFSET                                          = CM_GAIN_OFFSET + CM_GAIN_SIZE;
    public static final int CM_MISC_SIZE                                            = 32 * Short.BYTES;
    /**
     * Each misc entry is CM_MISC_OFFSET plus slot × 2, paired with a _SIZE of one short, so
     * reading one means taking _SIZE bytes at _OFFSET: boost limit at 262, DC limit at 264, spool
     * boost limit at 266, spool DC at 268. CM_MISC_OFFSET is already folded in, so no further base
     * within the block is needed.
     */
    public static final int CM_MISC_BOOST_LIMIT_OFFSET                              = CM_MISC_OFFSET + 0 * Short.BYTES;
    public static final int CM_MISC_BOOST_LIMIT_SIZE                                = Short.BYTES;
    public static final int CM_MISC_DC_LIMIT_OFFSET                                 = CM_MISC_OFFSET + 1 * Short.BYTES;
    public static final int CM_MISC_DC_LIMIT_SIZE                                   = Short.BYTES;
    public static final int CM_MISC_SPOOL_BOOST_LIMIT_OFFSET                        = CM_MISC_OFFSET + 2 * Short.BYTES;
    public static final int CM_MISC_SPOOL_BOOST_LIMIT_SIZE                          = Short.BYTES;
    public static final int CM_MISC_SPOOL_DC_OFFSET                                 = CM_MISC_OFFSET + 3 * Short.BYTES;
    public static final int CM_MISC_SPOOL_DC_SIZE                                   = Short.BYTES;
    /**
     * Spool throttle limit in slot 4 at 270, and the transient lockout time in slot 5 at 272.
     */
    public static final int CM_MISC_SPOOL_THROTTLE_LIMIT_OFFSET                     = CM_MISC_OFFSET + 4 * Short.BYTES;
    public static final int CM_MISC_SPOOL_THROTTLE_LIMIT_SIZE                       = Short.BYTES;
    public static final int CM_MISC_SPOOL_TRANSIENT_LOCKOUT_TIME_OFFSET             = CM_MISC_OFFSET + 5 * Short.BYTES;
    public static final int CM_MISC_SPOOL_TRANSIENT_LOCKOUT_TIME_SIZE               = Short.BYTES;
    /**
     * Slots 6 to 11 come as boost-error-limit and DC-limit pairs for the direct, cumulative and
     * rate terms, bytes 274 to 285, in the same order as GAIN_ROW_NAMES.
     */
    public static final int CM_MISC_DIRECT_BOOST_ERROR_LIMIT_OFFSET                 = CM_MISC_OFFSET + 6 * Short.BYTES;
    public static final int CM_MISC_DIRECT_BOOST_ERROR_LIMIT_SIZE                   = Short.BYTES;
    public static final int CM_MISC_DIRECT_DC_LIMIT_OFFSET                          = CM_MISC_OFFSET + 7 * Short.BYTES;
    public static final int CM_MISC_DIRECT_DC_LIMIT_SIZE                            = Short.BYTES;
    public static final int CM_MISC_CUMULATIVE_BOOST_ERROR_LIMIT_OFFSET             = CM_MISC_OFFSET + 8 * Short.BYTES;
    public static final int CM_MISC_CUMULATIVE_BOOST_ERROR_LIMIT_SIZE               = Short.BYTES;
    public static final int CM_MISC_CUMULATIVE_DC_LIMIT_OFFSET                      = CM_MISC_OFFSET + 9 * Short.BYTES;
    public static final int CM_MISC_CUMULATIVE_DC_LIMIT_SIZE                        = Short.BYTES;
    public static final int CM_MISC_RATE_BOOST_ERROR_LIMIT_OFFSET                   = CM_MISC_OFFSET + 10 * Short.BYTES;
    public static final int CM_MISC_RATE_BOOST_ERROR_LIMIT_SIZE                     = Short.BYTES;
    public static final int CM_MISC_RATE_DC_LIMIT_OFFSET                            = CM_MISC_OFFSET + 11 * Short.BYTES;
    public static final int CM_MISC_RATE_DC_LIMIT_SIZE                              = Short.BYTES;
    /**
     * Slot 12 at 286 is the last named misc entry; its two bytes end at 287, leaving 288 to 325
     * unnamed.
     */
    public static final int CM_MISC_SPOOL_BOOST_MIN_OFFSET                          = CM_MISC_OFFSET + 12 * Short.BYTES;
    public static final int CM_MISC_SPOOL_BOOST_MIN_SIZE                            = Short.BYTES;
    /**
     * 262 + 64 = 326, the first byte after the whole misc reservation, whatever its unnamed slots
     * hold. Unlike the entries above it has no _SIZE partner.
     */
    public static final int CM_GEAR_OFFSET                                          = CM_MISC_OFFSET + CM_MISC_SIZE;
    /**
     * A literal, not chained from CM_GEAR_OFFSET, so the 2282 bytes from 326 to 2607 are sized by
     * this number alone; growing anything before it does not move it.
     */
    public static final int CM_GLOBAL_OFFSET                                        = 2608;
    /**
     * 64 two-byte slots, 128 bytes from 2608 to 2735. Each named entry below is CM_GLOBAL_OFFSET
     * plus slot × 2, with a _SIZE of one short except the WMI table.
     */
    public static final int CM_GLOBAL_SIZE                                          = 64 * Short.BYTES;
    /**
     * WBO2 boost limit in slot 0 at 2608 and AFR limit in slot 1 at 2610; the WBO2 time value is
     * kept further on, in slot 6 at 2620.
     */
    public static final int CM_GLOBAL_WBO2_BOOST_LIMIT_OFFSET                       = CM_GLOBAL_OFFSET + 0 * Short.BYTES;
    public static final int CM_GLOBAL_WBO2_BOOST_LIMIT_SIZE                         = Short.BYTES;
    public static final int CM_GLOBAL_WBO2_AFR_LIMIT_OFFSET                         = CM_GLOBAL_OFFSET + 1 * Short.BYTES;
    public static final int CM_GLOBAL_WBO2_AFR_LIMIT_SIZE                           = Short.BYTES;
    /**
     * Launch duty cycle, RPM, throttle and speed limits take slots 2 to 5, bytes 2612 to 2619; the
     * transbrake entry is apart from them, in slot 11.
     */
    public static final int CM_GLOBAL_LAUNCH_DC_OFFSET                              = CM_GLOBAL_OFFSET + 2 * Short.BYTES;
    public static final int CM_GLOBAL_LAUNCH_DC_SIZE                                = Short.BYTES;
    public static final int CM_GLOBAL_LAUNCH_RPM_LIMIT_OFFSET                       = CM_GLOBAL_OFFSET + 3 * Short.BYTES;
    public static final int CM_GLOBAL_LAUNCH_RPM_LIMIT_SIZE                         = Short.BYTES;
    public static final int CM_GLOBAL_LAUNCH_THROTTLE_LIMIT_OFFSET                  = CM_GLOBAL_OFFSET + 4 * Short.BYTES;
    public static final int CM_GLOBAL_LAUNCH_THROTTLE_LIMIT_SIZE                    = Short.BYTES;
    public static final int CM_GLOBAL_LAUNCH_SPEED_LIMIT_OFFSET                     = CM_GLOBAL_OFFSET + 5 * Short.BYTES;
    public static final int CM_GLOBAL_LAUNCH_SPEED_LIMIT_SIZE                       = Short.BYTES;
    /**
     * The WBO2 time (2620) and E85 time (2622) sit between the launch slots and the E85 limits,
     * not beside their own limits.
     */
    public static final int CM_GLOBAL_WBO2_TIME_OFFSET                              = CM_GLOBAL_OFFSET + 6 * Short.BYTES;
    public static final int CM_GLOBAL_WBO2_TIME_SIZE                                = Short.BYTES;
    public static final int CM_GLOBAL_E85_TIME_OFFSET                               = CM_GLOBAL_OFFSET + 7 * Short.BYTES;
    public static final int CM_GLOBAL_E85_TIME_SIZE                                 = Short.BYTES;
    /**
     * E85 boost, content and temperature limits in slots 8 to 10, at 2624, 2626 and 2628.
     */
    public static final int CM_GLOBAL_E85_BOOST_LIMIT_OFFSET                        = CM_GLOBAL_OFFSET + 8 * Short.BYTES;
    public static final int CM_GLOBAL_E85_BOOST_LIMIT_SIZE                          = Short.BYTES;
    public static final int CM_GLOBAL_E85_CONTENT_LIMIT_OFFSET                      = CM_GLOBAL_OFFSET + 9 * Short.BYTES;
    public static final int CM_GLOBAL_E85_CONTENT_LIMIT_SIZE                        = Short.BYTES;
    public static final int CM_GLOBAL_E85_TEMP_LIMIT_OFFSET                         = CM_GLOBAL_OFFSET + 10 * Short.BYTES;
    public static final int CM_GLOBAL_E85_TEMP_LIMIT_SIZE                           = Short.BYTES;
    /**
     * Slot 11 at 2630, separated from the other launch entries by the WBO2, E85 and time slots.
     */
    public static final int CM_GLOBAL_LAUNCH_TRANS_BRAKE_OFFSET                     = CM_GLOBAL_OFFSET + 11 * Short.BYTES;
    public static final int CM_GLOBAL_LAUNCH_TRANS_BRAKE_SIZE                       = Short.BYTES;
    /**
     * Gear-change RPM limit, RPM delta, boost limit and duty cycle in slots 12 to 15, bytes 2632
     * to 2639.
     */
    public static final int CM_GLOBAL_GEAR_CHANGE_RPM_LIMIT_OFFSET                  = CM_GLOBAL_OFFSET + 12 * Short.BYTES;
    public static final int CM_GLOBAL_GEAR_CHANGE_RPM_LIMIT_SIZE                    = Short.BYTES;
    public static final int CM_GLOBAL_GEAR_CHANGE_RPM_DELTA_OFFSET                  = CM_GLOBAL_OFFSET + 13 * Short.BYTES;
    public static final int CM_GLOBAL_GEAR_CHANGE_RPM_DELTA_SIZE                    = Short.BYTES;
    public static final int CM_GLOBAL_GEAR_CHANGE_BOOST_LIMIT_OFFSET                = CM_GLOBAL_OFFSET + 14 * Short.BYTES;
    public static final int CM_GLOBAL_GEAR_CHANGE_BOOST_LIMIT_SIZE                  = Short.BYTES;
    public static final int CM_GLOBAL_GEAR_CHANGE_DC_OFFSET                         = CM_GLOBAL_OFFSET + 15 * Short.BYTES;
    public static final int CM_GLOBAL_GEAR_CHANGE_DC_SIZE                           = Short.BYTES;
    /**
     * WMI boost limit, primary min and max flow, time and mode in slots 16 to 20, bytes 2640 to
     * 2649.
     */
    public static final int CM_GLOBAL_WMI_BOOST_LIMIT_OFFSET                        = CM_GLOBAL_OFFSET + 16 * Short.BYTES;
    public static final int CM_GLOBAL_WMI_BOOST_LIMIT_SIZE                          = Short.BYTES;
    public static final int CM_GLOBAL_WMI_PRIMARY_MIN_FLOW_OFFSET                   = CM_GLOBAL_OFFSET + 17 * Short.BYTES;
    public static final int CM_GLOBAL_WMI_PRIMARY_MIN_FLOW_SIZE                     = Short.BYTES;
    public static final int CM_GLOBAL_WMI_PRIMARY_MAX_FLOW_OFFSET                   = CM_GLOBAL_OFFSET + 18 * Short.BYTES;
    public static final int CM_GLOBAL_WMI_PRIMARY_MAX_FLOW_SIZE                     = Short.BYTES;
    public static final int CM_GLOBAL_WMI_TIME_OFFSET                               = CM_GLOBAL_OFFSET + 19 * Short.BYTES;
    public static final int CM_GLOBAL_WMI_TIME_SIZE                                 = Short.BYTES;
    public static final int CM_GLOBAL_WMI_MODE_OFFSET                               = CM_GLOBAL_OFFSET + 20 * Short.BYTES;
    public static final int CM_GLOBAL_WMI_MODE_SIZE                                 = Short.BYTES;
    /**
     * The table starts at slot 21, 2608 + 42 = 2650, and spans 22 two-byte values, 44 bytes, up to
     * 2693. Slots 21 to 42 are taken, leaving slots 43 to 63 (2694 to 2735) unnamed.
     */
    public static final int CM_GLOBAL_WMI_TABLE_OFFSET                              = CM_GLOBAL_OFFSET + 21 * Short.BYTES;
    public static final int CM_GLOBAL_WMI_TABLE_SIZE                                = 22 * Short.BYTES;
    /**
     * 2608 + 128 = 2736, one past the global block.
     */
    public static final int CM_PROFILE_END                                          = CM_GLOBAL_OFFSET + CM_GLOBAL_SIZE;
    /**
     * A literal, 2752, which is 16 bytes past CM_PROFILE_END (2736). Because it is not derived
     * from that end, moving or resizing the global block leaves it unchanged.
     */
    public static final int CM_PROFILE_OFFSET                                       = 2752;
    /**
     * A literal; 16512 is 6 × 2752, so it equals PROFILE_COUNT blocks of CM_PROFILE_OFFSET bytes
     * each.
     */
    public static final int CM_SIZE                                                 = 16512;
    /**
     * The type field takes the last two bytes, 16512 - 2 = 16510 and 16511. Deriving it from
     * CM_SIZE keeps it at the end if CM_SIZE changes.
     */
    public static final int CM_TYPE_OFFSET                                          = CM_SIZE - Short.BYTES;
    public static final int CM_TYPE_SIZE                                            = Short.BYTES;

    // CONTROL MODE MAP PARTITIONS
    public static final int NUM_BOOST_COLUMNS                                       = 16;
    public static final int NUM_BOOST_ROWS                                          = 4;
    public static final int NUM_DC_ROWS                                             = 4;
    public static final int NUM_DC_COLUMNS                                          = 16;
    /**
     * Three gain rows, one per GAIN_ROW_NAMES entry; columns follow GEAR_COUNT, so changing the
     * gear count widens or narrows this table too.
     */
    public static final int NUM_GAIN_ROWS                                           = 3;
    public static final int NUM_GAIN_COLUMNS                                        = GEAR_COUNT;

    // INPUT OFFSETS
    public static final int INPUT_RPM_PULSES_OFFSET                                 = 0;
    public static final int INPUT_RPM_ROTATIONS_OFFSET                              = 2;
    public static final int INPUT_VSS_PPM_OFFSET                                    = 3;
    public static final int INPUT_VSS_SCALER_OFFSET                                 = 5;
    /**
     * EVS ratios run from 6 up to the GPI mode at 22: 16 bytes, GEAR_COUNT (8) times two bytes.
     */
    public static final int INPUT_GEAR_EVS_RATIOS_OFFSET                            = 6;
    /**
     * GPI mode is one byte at 22; TPS min and max are two bytes each at 23 and 25.
     */
    public static final int INPUT_GPI_MODE_OFFSET                                   = 22;
    public static final int INPUT_GPI_TPS_MIN_OFFSET                                = 23;
    public static final int INPUT_GPI_TPS_MAX_OFFSET                                = 25;
    /**
     * Four two-byte WBO2 values at 27, 29, 31 and 33, two V/A pairs. The transbrake logic byte at
     * 35 is the last named field, far short of INPUT_CONFIG_SIZE (192).
     */
    public static final int INPUT_GPI_WBO2_V1_OFFSET                                = 27;
    public static final int INPUT_GPI_WBO2_A1_OFFSET                                = 29;
    public static final int INPUT_GPI_WBO2_V2_OFFSET                                = 31;
    public static final int INPUT_GPI_WBO2_A2_OFFSET                                = 33;
    public static final int INPUT_GPI_TRANS_LOGIC_OFFSET                            = 35;

    // OUTPUT TABLE AND PARAMETER OFFSETS / SIZES
    public static final int OUTPUT_COLUMN_COUNT                                     = 16;
    public static final int OUTPUT_ROW_COUNT                                        = 24;
    public static final int OUTPUT_TABLE_OFFSET                                     = 0;
    /**
     * Takes the plain product 24 × 16 = 384 with no width factor, so the table is laid out as one
     * byte per cell from OUTPUT_TABLE_OFFSET (0) to 383.
     */
    public static final int OUTPUT_FREQUENCY_OFFSET                                 = OUTPUT_ROW_COUNT * OUTPUT_COLUMN_COUNT;
    /**
     * Parameters after the table are chained in order. Frequency is two bytes at 384, followed by
     * five one-byte ramp fields: enable 386, type 387, rate 388, start 389, end 390.
     */
    public static final int OUTPUT_RAMP_EN_OFFSET                                   = OUTPUT_FREQUENCY_OFFSET + Short.BYTES;
    public static final int OUTPUT_RAMP_TYPE_OFFSET                                 = OUTPUT_RAMP_EN_OFFSET + Byte.BYTES;
    public static final int OUTPUT_RAMP_RATE_OFFSET                                 = OUTPUT_RAMP_TYPE_OFFSET + Byte.BYTES;
    public static final int OUTPUT_RAMP_START_OFFSET                                = OUTPUT_RAMP_RATE_OFFSET + Byte.BYTES;
    public static final int OUTPUT_RAMP_END_OFFSET                                  = OUTPUT_RAMP_START_OFFSET + Byte.BYTES;
    /**
     * Each window (boost, RPM, speed, TPS) is a one-byte enable followed by two-byte on and off
     * values, five bytes per window: boost 391/392/394, RPM 396/397/399, speed 401/402/404, TPS
     * 406/407/409.
     */
    public static final int OUTPUT_BOOST_EN_OFFSET                                  = OUTPUT_RAMP_END_OFFSET + Byte.BYTES;
    public static final int OUTPUT_BOOST_ON_OFFSET                                  = OUTPUT_BOOST_EN_OFFSET + Byte.BYTES;
    public static final int OUTPUT_BOOST_OFF_OFFSET                                 = OUTPUT_BOOST_ON_OFFSET + Short.BYTES;
    public static final int OUTPUT_RPM_EN_OFFSET                                    = OUTPUT_BOOST_OFF_OFFSET + Short.BYTES;
    public static final int OUTPUT_RPM_ON_OFFSET                                    = OUTPUT_RPM_EN_OFFSET + Byte.BYTES;
    public static final int OUTPUT_RPM_OFF_OFFSET                                   = OUTPUT_RPM_ON_OFFSET + Short.BYTES;
    public static final int OUTPUT_SPEED_EN_OFFSET                                  = OUTPUT_RPM_OFF_OFFSET + Short.BYTES;
    public static final int OUTPUT_SPEED_ON_OFFSET                                  = OUTPUT_SPEED_EN_OFFSET + Byte.BYTES;
    public static final int OUTPUT_SPEED_OFF_OFFSET                                 = OUTPUT_SPEED_ON_OFFSET + Short.BYTES;
    public static final int OUTPUT_TPS_EN_OFFSET                                    = OUTPUT_SPEED_OFF_OFFSET + Short.BYTES;
    public static final int OUTPUT_TPS_ON_OFFSET                                    = OUTPUT_TPS_EN_OFFSET + Byte.BYTES;
    public static final int OUTPUT_TPS_OFF_OFFSET                                   = OUTPUT_TPS_ON_OFFSET + Short.BYTES;
    /**
     * Limit block: one-byte enable at 411, then single, seconds and minutes as two bytes each at
     * 412, 414 and 416.
     */
    public static final int OUTPUT_LIMIT_EN_OFFSET                                  = OUTPUT_TPS_OFF_OFFSET + Short.BYTES;
    public static final int OUTPUT_LIMIT_SINGLE_OFFSET                              = OUTPUT_LIMIT_EN_OFFSET + Byte.BYTES;
    public static final int OUTPUT_LIMIT_SECONDS_OFFSET                             = OUTPUT_LIMIT_SINGLE_OFFSET + Short.BYTES;
    public static final int OUTPUT_LIMIT_MINUTES_OFFSET                             = OUTPUT_LIMIT_SECONDS_OFFSET + Short.BYTES;
    /**
     * 416 + 2 = 418. One byte per gear for GEAR_COUNT (8) gears, 418 to 425.
     */
    public static final int OUTPUT_GEAR_EN_OFFSET                                   = OUTPUT_LIMIT_MINUTES_OFFSET + Short.BYTES;
    /**
     * 418 + 8 = 426, the last named output field and the only one whose place depends on
     * GEAR_COUNT.
     */
    public static final int OUTPUT_TIME_RAMP_GEAR_RESET_OFFSET                      = OUTPUT_GEAR_EN_OFFSET + GEAR_COUNT;
    /**
     * A literal 448 rather than the end of the chain, so it does not grow when fields are added
     * above; bytes from 427 to 447 carry no name here.
     */
    public static final int OUTPUT_MAP_SIZE                                         = 448;

    // DEVICE INFORMATION OFFSETS / SIZES
    public static final int DEVICE_INFO_SERIAL_NUMBER_OFFSET                        = 0;
    public static final int DEVICE_INFO_SERIAL_NUMBER_SIZE                          = 6;
    public static final int DEVICE_INFO_FIRMWARE_REV_OFFSET                         = DEVICE_INFO_SERIAL_NUMBER_OFFSET + DEVICE_INFO_SERIAL_NUMBER_SIZE;
    public static final int DEVICE_INFO_FIRMWARE_REV_SIZE                           = 3;
    public static final int DEVICE_INFO_MAP_TYPE_OFFSET                             = DEVICE_INFO_FIRMWARE_REV_OFFSET + DEVICE_INFO_FIRMWARE_REV_SIZE;
    public static final int DEVICE_INFO_MAP_TYPE_SIZE                               = 1;
    /**
     * 9 + 1 = 10, taken as the last offset plus its size, so it grows with any field widened
     * above.
     */
    public static final int DEVICE_INFO_SIZE                                        = DEVICE_INFO_MAP_TYPE_OFFSET + DEVICE_INFO_MAP_TYPE_SIZE;

    //***************************************** UI PRE-DEFINES *************************************************************

    // GEOMETRY
    public static final int TABLE_WIDTH                                             = 760;
    public static final int TABLE_LABEL_FONT_SIZE                                   = 12;
    public static final int TABLE_DATA_FONT_SIZE                                    = 14;

    // ENUM TYPES
    public enum DEVICE_MAP_TABLE_EDIT_MODE
    {
        /**
         * Three table edit modes, one for each table with a NUM_*_ROWS and NUM_*_COLUMNS pair:
         * boost, DC and gain. Declaration order fixes each constant's ordinal(), so reordering
         * changes any value computed from it.
         */
        EDIT_BOOST_TABLE,
        EDIT_DC_TABLE,
        EDIT_GAIN_TABLE
    }

    public enum DEVICE_MAP_SETTING_EDIT_MODE
    {
        /**
         * Eight setting groups, from spool to gear change; the names match the groups of misc and
         * global control-mode entries and of the CONTROL_ help texts.
         */
        EDIT_SPOOL,
        EDIT_LAUNCH,
        EDIT_FEEDBACK,
        EDIT_OVERBOOST,
        EDIT_WIDEBAND,
        EDIT_FLEX_FUEL,
        EDIT_WMI,
        EDIT_GEAR_CHANGE
    }

    public enum DEVICE_MAP_TYPE
    {
        /**
         * Declaration order sets ordinal(): GEAR_STRATEGY is 0 and SPEED_STRATEGY is 4, so
         * inserting a constant in the middle renumbers every constant after it.
         */
        GEAR_STRATEGY,
        RPM_16_STRATEGY,
        RPM_TPS_STRATEGY,
        RPM_64_STRATEGY,
        SPEED_STRATEGY
    }

    // CONTROL MAP LABELS
    public static final String[] BOOST_COLUMN_NAMES                                 = {"1000", "1500", "2000", "2500", "3000", "3500", "4000", "4500", "5000", "5500", "6000", "6500", "7000", "7500", "8000", "8500"};
    /**
     * Four row labels, 20 to 80 in steps of 20. Each ends in a space, unlike DC_ROW_NAMES, so the
     * two arrays differ string for string.
     */
    public static final String[] BOOST_ROW_NAMES                                    = {"20 ", "40 ", "60 ", "80 "};
    /**
     * The same 16 values as BOOST_COLUMN_NAMES but a separate array, so editing an entry in one
     * leaves the other unchanged. final fixes only the array reference; elements can still be
     * reassigned, and every reader sees such a change.
     */
    public static final String[] DC_COLUMN_NAMES                                    = {"1000", "1500", "2000", "2500", "3000", "3500", "4000", "4500", "5000", "5500", "6000", "6500", "7000", "7500", "8000", "8500"};
    public static final String[] DC_ROW_NAMES                                       = {"20", "40", "60", "80"};
    /**
     * Eight labels, one per gear, matching NUM_GAIN_COLUMNS while GEAR_COUNT stays 8.
     */
    public static final String[] GAIN_COLUMN_NAMES                                  = {"Gear 1", "Gear 2", "Gear 3", "Gear 4", "Gear 5", "Gear 6", "Gear 7", "Gear 8"};
    /**
     * Three labels in the order Direct, Cumulative, Rate, which is also the order of the misc
     * pairs in slots 6 to 11.
     */
    public static final String[] GAIN_ROW_NAMES                                     = {"Direct", "Cumulative", "Rate"};

    // MISC LABELS
    public static final String[] OUTPUT_FREQUENCY_OPTIONS                           = {"1", "10", "15", "20", "25", "30", "35", "40", "45", "50", "100", "1000"};

    // TOOLTIPS
    public static final String TABLE_ADD_TOOLTIP                                    = "Add Text Field Value To Selected Cells (Ctrl + I)";
    public static final String TABLE_SUB_TOOLTIP                                    = "Subtract Text Field Value From Selected Cells (Ctrl + D)";
    public static final String TABLE_MUL_TOOLTIP                                    = "Multiply Selected Cells By Text Field Value (Ctrl + M)";
    public static final String TABLE_FILL_TOOLTIP                                   = "Fill Selected Cells With Text Field Value (Ctrl + F)";
    public static final String TABLE_COPY_TOOLTIP                                   = "Copy Selected Cells To Clipboard (Ctrl + C)";
    public static final String TABLE_PASTE_TOOLTIP                                  = "Paste Selected Cells To Clipboard (Ctrl + V)";
    /**
     * Engine speed comes from two settings, pulses per cycle and rotations per cycle. Worked from
     * its own guidelines: a tach signal on a 4-cylinder engine gives pulses 4 and rotations 2,
     * while a crank wheel with 36 teeth gives 36 and 1. The text is HTML markup with tab
     * characters, so it reads as intended only where HTML is rendered.
     */
    public static final String INPUT_RPM_TOOLTIP                                    = "<html><p>The <i>Pulses Per Cycle</i> parameter is used in conjunction with the <i>Rotations Per Cycle</i> parameter to determine the current engine speed.<br>" +
                                                                                      "Depending on the type of signal used a specific number of pulses will be produced for every one or two complete rotations of the engine. <br>" +
                                                                                      "The <i>Pulses Per Cycle</i> parameter sets the number of pulses produced on the engine speed signal per calculation cycle, and the <i>Rotations Per Cycle</i> parameter sets<br>" +
                                                                                      "the duration of each calculation cycle.  Use the following guidelines to determine the settings required for your particular application.<br></p><br>" +
                                                                                      "CRANK POSITION SENSOR<br>" +
                                                                                      "<ul>" +
                                                                                      "\t<li><b>Pulses Per Cycle:</b> Number of teeth on trigger wheel</li>" +
                                                                                      "\t<li><b>Rotations Per Cycle:</b> 1</li>" +
                                                                                      "</ul><br>CAM POSITION SENSOR<ul>" +
                                                                                      "\t<li><b>Pulses Per Cycle:</b> Number of teeth on trigger wheel</li>" +
                                                                                      "\t<li><b>Rotations Per Cycle:</b> 2</li>" +
                                                                                      "</ul><br>" +
                                                                                      "TRANS INPUT SHAFT SPEED SENSOR<ul>" +
                                                                                      "\t<li><b>Pulses Per Cycle:</b> Number of teeth on trigger wheel</li>" +
                                                                                      "\t<li><b>Rotations Per Cycle:</b> 1</li>" +
                                                                                      "</ul><br>TACH SIGNAL OR DISTRIBUTOR COIL TRIGGER<ul>" +
                                                                                      "\t<li><b>Pulses Per Cycle:</b> Number of cylinders in engine</li>" +
                                                                                      "\t<li><b>Rotations Per Cycle:</b> 2</li>" +
                                                                                      "</ul><br>" +
                                                                                      "WASTE-SPARK COIL TRIGGER<ul>" +
                                                                                      "\t<li><b>Pulses Per Cycle:</b> 1</li>" +
                                                                                      "\t<li><b>Rotations Per Cycle:</b> 1</li>" +
                                                                                      "</ul><br>" +
                                                                                      "FUEL INJECTOR TRIGGER OR COIL-ON-PLUG TRIGGER<ul>" +
                                                                                      "\t<li><b>Pulses Per Cycle:</b> 1</li>" +
                                                                                      "\t<li><b>Rotations Per Cycle:</b> 2</li>" +
                                                                                      "</ul><br></html>";
    /**
     * Asks for the scale factor and gear detection to be set before pulses per mile is calibrated,
     * and lists 2,000, 4,000 and 8,000 as common values.
     */
    public static final String INPUT_VSS_PPM_TOOLTIP                                = "<html>The <i>Pulses Per Mile</i> parameter is used by the Cortex EBC to calculate vehicle speed (in MPH) from the VSS signal.  This value should be adjusted until the vehicle speed calculated<br>" +
                                                                                      "by the Cortex EBC matches your vehicle's speedometer or a GPS.  Making changes to the <i>Scale Factor</i> parameter will effect how MPH is calculated.<br>" +
                                                                                      "The <i>Scale Factor</i> and gear detection parameters should be setup before calibrating MPH.<br><br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "Common values include 2,000, 4,000 and 8,000.</html>";
    /**
     * Sets an order between settings: the scale factor must be fixed before EVS ratios are found,
     * since changing it afterwards spoils gear calculation.
     */
    public static final String INPUT_VSS_SCALER_TOOLTIP                             = "<html>The <i>Scale Factor</i> parameter can be used to improve gear detection accuracy for vehicle speed signals that output very high frequencies (such as ABS wheel speed sensors).<br>" +
                                                                                      "High speed sensor frequencies can result in situations where the Cortex EBC is not able to distinguish the EVS ratio accurately for each gear.<br>" +
                                                                                      "In these cases the <i>Scale Factor</i> should be increased until there is large enough difference in EVS ratios for the Cortex EBC to accurately determine each gear.<br>" +
                                                                                      "<b>Making changes to the <i>Scale Factor</i> after determining your gear detection EVS Ratios will result in incorrect gear calculation.</b></html>";
    /**
     * EVS ratios are set per gear for gears 1 to 8, the same count as GEAR_COUNT and the 16-byte
     * EVS span of the input block.
     */
    public static final String INPUT_EVS_TOOLTIP                                    = "<html>EVS Ratio stands for Engine to Vehicle Speed Ratio.<br>" +
                                                                                      "The <i>Gear 1 - 8 EVS Ratio</i> parameters should be set to match the EVS Ratio calculated by the Cortex EBC while driving in each gear.<br>" +
                                                                                      "<b>RPM and Vehicle Speed signals must be calibrated before attempting to set EVS Ratios.</b></html>";
    public static final String INPUT_GPI_MODE_TOOLTIP                               = "<html>The <i>GPI Mode</i> parameter is used to select the type of signal connected the the general-purpose input on the Cortex EBC.</html>";
    /**
     * The min and max TPS texts both need GPI Mode set to TPS; min is the fully closed voltage and
     * max the fully open one.
     */
    public static final String INPUT_MIN_TPS_TOOLTIP                                = "<html>\tThe <i>Min TPS Voltage</i> is used to calculate the angle of your throttle pedal.<br>" +
                                                                                      "This parameter should be set to match voltage produced by your vehicle's throttle position sensor when the throttle pedal is <strong>fully closed</strong>.<br><br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "The <i>GPI Mode</i> must be set to TPS for throttle angle to be calculated by the Cortex EBC.</html>";
    public static final String INPUT_MAX_TPS_TOOLTIP                                = "<html>The <i>Max TPS Voltage</i> is used to calculate the angle of your throttle pedal.<br>" +
                                                                                      "This parameter should be set to match the voltage produced by your vehicle's throttle position sensor when the throttle pedal is <strong>fully open</strong>.<br><br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "The <i>GPI Mode</i> must be set to TPS for throttle angle to be calculated by the Cortex EBC.</html>";
    /**
     * X1 and X2 are the lowest and highest analog-output voltages of the wideband controller; each
     * listed example uses 0.00 V and 5.00 V.
     */
    public static final String INPUT_WBO2_X_TOOLTIP                                 = "<html>The <i>WBO2 X1</i> and <i>WBO2 X2</i> settings are used to calculate AFR based on the voltage produced by the analog output of your WBO2 controller.<br><br>" +
                                                                                      "<i>WBO2 X1</i> should be set to match the minimum voltage produced on your wideband controller's analog output.<br>" +
                                                                                      "<i>WBO2 X2</i> should be set to match the maximum voltage produced on your wideband controller's anaalog output).<br>" +
                                                                                      "<ul>" +
                                                                                      "<li><b>Innovate Gasoline:</b><br>" +
                                                                                      "X1 = 0.00 V, X2 = 5.00 V (default linear wideband output scaling)</li>" +
                                                                                      "<li><b>Zeitronix Gasoline:</b><br>" +
                                                                                      "X1 = 0.00 V, X2 = 5.00 V</li>" +
                                                                                      "<li><b>AEM Gasoline:</b><br>" +
                                                                                      "X1 = 0.00 V, X2 = 5.00 V</li>" +
                                                                                      "<li><b>PLX Gasoline:</b><br>" +
                                                                                      "X1 = 0.00 V, X2 = 5.00 V</li>" +
                                                                                      "</ul><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "The <i>Analog Input Type</i> setting must be set to WBO2 for AFR to be calculated by the Cortex EBC.</html>";
    /**
     * Y1 and Y2 are the AFRs at those two voltages, so each point is a voltage/AFR pair; for
     * example X1 = 0.00 V with Y1 = 10.00 AFR, and X2 = 5.00 V with Y2 = 20.00 AFR.
     */
    public static final String INPUT_WBO2_Y_TOOLTIP                                 = "<html>The <i>WBO2 Y1</i> and <i>WBO2 Y2</i> settings are used to calculate AFR based on the voltage produced by the analog output of your WBO2 controller.<br><br>" +
                                                                                      "<i>WBO2 Y1</i> should be set to match the AFR corresponding to the minimum voltage produced on your wideband controller's analog output.<br>" +
                                                                                      "<i>WBO2 X2</i> should be set to match the AFR corresponding to the maximum voltage produced on your wideband controller's analog output.<br>" +
                                                                                      "<ul>" +
                                                                                      "<li><b>Innovate Gasoline:</b><br>" +
                                                                                      "Y1 = 7.35 AFR, Y2 = 22.39 AFR (default linear wideband output scaling)</li>" +
                                                                                      "<li><b>Zeitronix Gasoline:</b><br>" +
                                                                                      "Y1 = 9.60 AFR, Y2 = 19.60 AFR</li>" +
                                                                                      "<li><b>AEM Gasoline:</b><br>" +
                                                                                      "Y1 = 10.00 AFR, Y2 = 19.98 AFR</li>" +
                                                                                      "<li><b>PLX Gasoline:</b><br>" +
                                                                                      "Y1 = 10.00 AFR, Y2 = 20.00 AFR</li>" +
                                                                                      "</ul><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "The <i>Analog Input Type</i> setting must be set to WBO2 for AFR to be calculated by the Cortex EBC.</html>";
    /**
     * Active High for a switch on the +12V side of the relay, Active Low for one on the ground
     * side.
     */
    public static final String INPUT_TRANSBRAKE_LOGIC_TOOLTIP                       = "<html>The <i>Transbrake Logic</i> parameter is used to determine when the transbrake switch is activated.<br>" +
                                                                                      "If your transbrake switch is wired to interrupt the +12V side of the relay this parameter should be set to Active High.<br>" +
                                                                                      "If your transbrake switch is wired to interrupt the ground side of the relay this parameter should be set to Active Low.</html>";
    /**
     * Odd cylinder counts are handled by doubling: 2, 3 and 5 cylinders use the 4, 6 and 10
     * settings with Double RPM, each being the count × 2.
     */
    public static final String VEHICLE_CONFIG_ENGINE_TOOLTIP                        = "<html>The <i>Engine Configuration</i> setting should be set to match the number of cylinders in your engine<br>" +
                                                                                      "when using a tach or coil trigger signal as the RPM input to the Cortex EBC.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "If you have a 2, 3, or 5 cylinder engine you will need to utilize the <i>Double RPM</i> setting.<br><br>" +
                                                                                      "For 2 cylinder engines set <i>Engine Configuration</i> to 4 Cylinder and select the <i>Double RPM</i> option.<br><br>" +
                                                                                      "For 3 cylinder engines set <i>Engine Configuration</i> to 6 Cylinder and select the <i>Double RPM</i> option.<br><br>" +
                                                                                      "For 5 cylinder engines set <i>Engine Configuration</i> to 10 Cylinder and select the <i>Double RPM</i> option.</html>";
    public static final String VEHICLE_FUEL_INJECTOR_DRIVE_TOOLTIP                  = "<html>The <i>Use Fuel Injector Trigger</i> option should be selected if using a fuel injector<br>" +
                                                                                      "trigger signal as the RPM input to the Cortex EBC.</html>";
    public static final String VEHICLE_ANALOG_INPUT_TYPE_TOOLTIP                   = "<html>The <i>Analog Input Type</i> is used to select the type of signal connected the the analog voltage input on the Cortex EBC.</html>";
    public static final String VEHICLE_MIN_TPS_TOOLTIP                              = "<html>The <i>Minimum TPS Voltage</i> is used to calculate the angle of your throttle pedal.<br>" +
                                                                                      "This parameter should be set to match voltage produced by your vehicle's throttle<br>" +
                                                                                      "position sensor when the throttle pedal is <strong>fully closed</strong>.</html>";
    public static final String VEHICLE_MAX_TPS_TOOLTIP                              = "<html>The <i>Maximum TPS Voltage</i> is used to calculate the angle of your throttle pedal.<br>" +
                                                                                      "This parameter should be set to match the voltage produced by your vehicle's throttle<br>" +
                                                                                      "position sensor when the throttle pedal is <strong>fully open</strong>.</html>";
    /**
     * Same wording as INPUT_WBO2_X_TOOLTIP but a separate constant, so editing one text leaves the
     * other as it was; VEHICLE_WBO2_A_TOOLTIP likewise repeats INPUT_WBO2_Y_TOOLTIP.
     */
    public static final String VEHICLE_WBO2_V_TOOLTIP                               = "<html>The <i>WBO2 X1</i> and <i>WBO2 X2</i> settings are used to calculate AFR based on the voltage produced by the analog output of your WBO2 controller.<br><br>" +
                                                                                      "<i>WBO2 X1</i> should be set to match the minimum voltage produced on your wideband controller's analog output.<br>" +
                                                                                      "<i>WBO2 X2</i> should be set to match the maximum voltage produced on your wideband controller's anaalog output).<br>" +
                                                                                      "<ul>" +
                                                                                      "<li><b>Innovate Gasoline:</b><br>" +
                                                                                      "X1 = 0.00 V, X2 = 5.00 V (default linear wideband output scaling)</li>" +
                                                                                      "<li><b>Zeitronix Gasoline:</b><br>" +
                                                                                      "X1 = 0.00 V, X2 = 5.00 V</li>" +
                                                                                      "<li><b>AEM Gasoline:</b><br>" +
                                                                                      "X1 = 0.00 V, X2 = 5.00 V</li>" +
                                                                                      "<li><b>PLX Gasoline:</b><br>" +
                                                                                      "X1 = 0.00 V, X2 = 5.00 V</li>" +
                                                                                      "</ul><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "The <i>Analog Input Type</i> setting must be set to WBO2 for AFR to be calculated by the Cortex EBC.</html>";
    public static final String VEHICLE_WBO2_A_TOOLTIP                               = "<html>The <i>WBO2 Y1</i> and <i>WBO2 Y2</i> settings are used to calculate AFR based on the voltage produced by the analog output of your WBO2 controller.<br><br>" +
                                                                                      "<i>WBO2 Y1</i> should be set to match the AFR corresponding to the minimum voltage produced on your wideband controller's analog output.<br>" +
                                                                                      "<i>WBO2 X2</i> should be set to match the AFR corresponding to the maximum voltage produced on your wideband controller's analog output.<br>" +
                                                                                      "<ul>" +
                                                                                      "<li><b>Innovate Gasoline:</b><br>" +
                                                                                      "Y1 = 7.35 AFR, Y2 = 22.39 AFR (default linear wideband output scaling)</li>" +
                                                                                      "<li><b>Zeitronix Gasoline:</b><br>" +
                                                                                      "Y1 = 9.60 AFR, Y2 = 19.60 AFR</li>" +
                                                                                      "<li><b>AEM Gasoline:</b><br>" +
                                                                                      "Y1 = 10.00 AFR, Y2 = 19.98 AFR</li>" +
                                                                                      "<li><b>PLX Gasoline:</b><br>" +
                                                                                      "Y1 = 10.00 AFR, Y2 = 20.00 AFR</li>" +
                                                                                      "</ul><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "The <i>Analog Input Type</i> setting must be set to WBO2 for AFR to be calculated by the Cortex EBC.</html>";
    public static final String VEHICLE_EVS_TOOLTIP                                  = "<html>EVS Ratio stands for Engine to Vehicle Speed Ratio.  The <i>Gear 1 - 6 EVS Ratio</i> parameters<br>" +
                                                                                      "should be set to match the EVS Ratio calculated by the Cortex EBC while driving in each gear.</html>";
    /**
     * Names the same 2, 3 and 5 cylinder counts that VEHICLE_CONFIG_ENGINE_TOOLTIP maps to doubled
     * settings.
     */
    public static final String VEHICLE_DOUBLE_FREQ_TOOLTIP                          = "<html>The <i>Double RPM</i> setting is used to correct RPM readings for 2, 3, and 5 cylinder engines.</html>";
    public static final String VEHICLE_INPUT_SHAFT_SPEED_TOOLTIP                    = "<html>The <i>Use Shaft Speed Sensor</i> option should be selected if using a shaft speed sensor signal as the RPM<br>" +
                                                                                      "input to the Cortex EBC (A/T Input Shaft, Cam/Crank Angle, etc).<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "The <i>Shaft Speed Scaler</i> must be utilized to obtain accurate RPM readings when using a shaft speed sensor.</html>";
    /**
     * The scaler is estimated as true engine speed divided by the speed reported with the scaler
     * at zero, where the reading is the raw input frequency (1 RPM = 1 Hz). For instance, 3000 RPM
     * on the tach against a reading of 150 gives 3000 / 150 = 20.
     */
    public static final String VEHICLE_INPUT_SHAFT_SCALER_TOOLTIP                   = "<html>The <i>Shaft Speed Scaler</i> setting should be adjusted until accurate RPM readings are achieved when<br>" +
                                                                                      "the <i>Use Shaft Speed Sensor</i> option is selected.<br><br>" +
                                                                                      "This value can be approximated by dividing actual engine speed (displayed by tach or other logger) by<br>" +
                                                                                      "Engine Speed calculated by Cortex EBC with <i>Shaft Speed Scaler</i> set to zero.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 will result in the Cortex EBC calculating the frequency of the engine speed input<br>" +
                                                                                      "signal (1 RPM = 1 Hz).</html>";
    /**
     * For an irregular wheel, Normalize Pulses is the real pulse count per turn, 35 for a 36-1
     * wheel, and the matching scaler is 60 divided by it: 60 / 35 ≈ 1.714.
     */
    public static final String VEHICLE_INPUT_SHAFT_NORMALIZE_TOOLTIP                = "<html>The <i>Normalize Pulses</i> setting will need to be utilized if your shaft speed trigger wheel has missing teeth, extra teeth, or any other irregular tooth pattern.  This is common<br>" +
                                                                                      "on many cam/crank angle signals.  In these cases the <i>Normalize Pulses</i> setting should be set to the number of pulses produced by your sensor during a single rotation<br>" +
                                                                                      "of the engine.  For example, a 36-1 trigger wheel has 35 actual teeth and 1 missing tooth.  For the Cortex EBC to correctly determine RPM from a 36-1 trigger wheel <i>Normalize<br>" +
                                                                                      "Pulses</i> should be set to 35.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      " To obtain accurate RPM readings the <i>Shaft Speed Scaler</i> will need to be utilized.  The correct <i>Shaft Speed Scaler</i> for your trigger wheel can be calculated as:<br>" +
                                                                                      "<center><b>60 &divide <i>Normalize Pulses</i></b></center></html>";
    public static final String VEHICLE_PPM_SCALER_TOOLTIP                           = "<html>The <i>VSS Pulses Per Mile</i> setting is used by the Cortex EBC to calculate vehicle speed (in MPH)<br>" +
                                                                                      "from the VSS signal (common values include 2,000, 4,000, and 8,000).</html>";
    public static final String VEHICLE_VSS_SCALER_TOOLTIP                           = "<html>The <i>VSS Scaler</i> can be used to improve gear detection accuracy for vehicle speed signals that output very high frequencies (such as ABS wheel speed sensors).<br><br>" +
                                                                                      "High speed sensor frequencies can result in situations where the Cortex EBC is not able to distinguish the EVS ratio accurately for each gear.<br><br>" +
                                                                                      "In these cases the <i>VSS Scaler</i> should be increased until there is large enough difference in EVS ratios for the Cortex EBC to accurately determine each gear.</html>";
    /**
     * This text and the final duty cycle text below carry no html wrapper or markup, unlike most
     * help texts here, so each shows as a single plain line.
     */
    public static final String OUTPUT_BASE_DUTY_CYCLE_TOOLTIP                       = "The minimum duty cycle to produce on the output once window requirements are met.";
    public static final String OUTPUT_FINAL_DUTY_CYCLE_TOOLTIP                      = "The maximum duty cycle to produce on the output when while window requirements are met.";
    /**
     * Rate moves duty cycle from base towards final; the size of each change depends on the
     * progressive mode chosen.
     */
    public static final String OUTPUT_RAMP_RATE_TOOLTIP                             = "<html>The rate at which duty cycle should be increased from <i>Base Duty Cycle</i> to <i>Final Duty Cycle</i>.  <br><br>" +
                                                                                      "The exact duty cycle change will depend on the type of progressive control being utilized.</html>";
    /**
     * One PWM frequency serves both outputs, so devices on both outputs must run at the same
     * frequency when progressive control is used on both.
     */
    public static final String OUTPUT_FREQUENCY_TOOLTIP                             = "<html>Sets the frequency for the PWM signal produced on <strong>BOTH OUTPUTS</strong>. <br>" +
                                                                                      "The frequency setting should be set according to the devices being controlled.<br><br>" +
                                                                                      "When utilizing the progressive control features on both outputs the devices must be able to operate at the same <i>PWM Frequency</i>.<br><br>" +
                                                                                      "Suggested Frequencies:<ul>" +
                                                                                      "<li><b>LED</b>: 60+ Hz</li>" +
                                                                                      "<li><b>Water/Meth Injection Pump (Aquatec/Shurflo)</b>: 30 Hz</li>" +
                                                                                      "<li><b>Nitrous Solenoid</b>: 15 - 20 Hz</li>" +
                                                                                      "</ul></html>";
    /**
     * Worked from its text: with a ramp rate of 5 % and a turn-on of 10.0 PSI, boost at 14.0 PSI
     * is 4 whole PSI above, adding 4 × 5 = 20 % to the duty cycle.
     */
    public static final String OUTPUT_BOOST_RAMP_TOOLTIP                            = "<html>Selecting this option will enable boost based progressive control for the output.<br><br>" +
                                                                                      "The duty cycle will be increased by the value of <i>Ramp Rate</i> for every 1.0 PSI increase in boost pressure above the <i>Boost Turn-on Threshold</i>.</html>";
    /**
     * Same rule per 100 RPM: a rate of 2 % with a turn-on of 3000 RPM adds 10 × 2 = 20 % at 4000
     * RPM.
     */
    public static final String OUTPUT_ENGINE_SPEED_RAMP_TOOLTIP                     = "<html>Selecting this option will enable engine speed based progressive control for the output.<br><br>" +
                                                                                      "The duty cycle will be increased by the value of <i>Ramp Rate</i> for every 100 RPM increase in engine speed above the <i>Engine Speed Turn-on Threshold</i>.</html>";
    /**
     * Here the step comes per activation cycle rather than per unit of a sensor reading.
     */
    public static final String OUTPUT_TIME_RAMP_TOOLTIP                             = "<html>Selecting this option will enable time based progressive control for the output.<br><br>" +
                                                                                      "The duty cycle will be increased by <i>Ramp Rate</i> after each output activation cycle.</html>";
    /**
     * The four advanced-boost options share one pattern, max = resolution × 24: 0.5 × 24 = 12.0
     * and 2.0 × 24 = 48.0, 24 being OUTPUT_ROW_COUNT. The string opens with three tab characters
     * after the html tag.
     */
    public static final String OUTPUT_ENABLE_PROGRESSIVE_CONTROL_TOOLTIP            = "<html>\t\t\t" +
                                                                                      "This option sets the type of progressive control to be used on the output.<br><br>" +
                                                                                      "Options:<ul>" +
                                                                                      "<li><b>None</b>: Do not use progressive control.</li>" +
                                                                                      "<li><b>Basic</b>: Enable basic progressive control (linear ramp).</li>" +
                                                                                      "<li><b>Advanced Boost</b>: Enable advanced boost progressive control (24 point duty cycle vs. boost table).<br>" +
                                                                                      "Options:<ul>" +
                                                                                      "<li>0.5 PSI Resolution, 12.0 PSI Max</li>" +
                                                                                      "<li>1.0 PSI Resolution, 24.0 PSI Max</li>" +
                                                                                      "<li>1.5 PSI Resolution, 36.0 PSI Max</li>" +
                                                                                      "<li>2.0 PSI Resolution, 48.0 PSI Max</li>" +
                                                                                      "</ul>" +
                                                                                      "</li>" +
                                                                                      "</ul>" +
                                                                                      "</html>";
    /**
     * Turn-on and turn-off bound one window. Setting turn-on to 0.0 PSI leaves only the turn-off
     * bound, and setting turn-off to 100.0 PSI, the same as DEVICE_BOOST_MAX, leaves only the
     * turn-on bound.
     */
    public static final String OUTPUT_BOOST_TURN_ON_TOOLTIP                         = "<html>The boost pressure above which the output should be activated.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 PSI will cause the boost window to be activated<br>" +
                                                                                      "whenever boost is less than the <i>Boost Turn-off Threshold</i>.</html>";
    public static final String OUTPUT_BOOST_TURN_OFF_TOOLTIP                        = "<html>The boost pressure below which the output should be activated.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 100.0 PSI will cause the boost window to be activated<br>" +
                                                                                      "whenever boost is greater than the <i>Boost Turn-on Threshold</i>.</html>";
    public static final String OUTPUT_ENABLE_BOOST_WINDOW_TOOLTIP                   = "Selecting this option will include boost pressure in activation logic for the output.";
    /**
     * The RPM pair uses 0 and 8,500 as open ends; 8,500 is also the last label in
     * BOOST_COLUMN_NAMES, while DEVICE_RPM_MAX is 12000.
     */
    public static final String OUTPUT_ENGINE_SPEED_TURN_ON_TOOLTIP                  = "<html>The RPM above which the output should be activated.<br><br>" +
                                                                                      "<strong>NOTE 1:</strong><br>" +
                                                                                      "A setting of 0 RPM will cause the engine speed window to be activated<br>" +
                                                                                      "whenever engine speed is less than the <i>Engine Speed Turn-off Threshold</i>.</html>";
    public static final String OUTPUT_ENGINE_SPEED_TURN_OFF_TOOLTIP                 = "<html>The RPM below which the output should be activated.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 8,500 RPM will cause the engine speed window to be activated<br>" +
                                                                                      "whenever engine speed is greater than the <i>Engine Speed Turn-on Threshold</i>.</html>";
    public static final String OUTPUT_ENABLE_ENGINE_SPEED_WINDOW_TOOLTIP            = "Selecting this option will include RPM in activation logic for the output.";
    /**
     * Throttle-window open ends are 0.0 % and 100.0 %; the second note, that the setting needs the
     * TPS analog type, recurs in several later texts.
     */
    public static final String OUTPUT_THROTTLE_ANGLE_TURN_ON_TOOLTIP                = "<html>The throttle angle above which the output should be activated.<br><br>" +
                                                                                      "<Strong>NOTE 1:</strong><br>" +
                                                                                      "A setting of 0.0 % will cause the throttle position window to be activated<br>" +
                                                                                      "whenever throttle position is less than the <i>Throttle Angle Turn-off Threshold</i>.<br><br>" +
                                                                                      "<strong>NOTE 2:</strong><br>" +
                                                                                      "This setting will be ignored unless the <i>Analog Voltage Type</i> setting for the Vehicle Configuration file programmed to the Cortex EBC is set to <b>TPS</b>.</html>";
    public static final String OUTPUT_THROTTLE_ANGLE_TURN_OFF_TOOLTIP               = "<html>The throttle angle below which the output should be activated.<br><br>" +
                                                                                      "<strong>NOTE 1:</strong><br>" +
                                                                                      "A setting of 100.0 % will cause the throttle position window to be activated<br>" +
                                                                                      "whenever throttle position is greater than the <i>Throttle Angle Turn-on Threshold</i>.<br><br>" +
                                                                                      "<strong>NOTE 2:</strong><br>" +
                                                                                      "This setting will be ignored unless the <i>Analog Voltage Type</i> setting for the Vehicle Configuration file programmed to the Cortex EBC is set to <b>TPS</b>.</html>";
    public static final String OUTPUT_ENABLE_THROTTLE_ANGLE_WINDOW_TOOLTIP          = "<html>Selecting this option will include throttle angle in activation logic for the output.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "This setting will be ignored unless the <i>Analog Voltage Type</i> setting for the Vehicle Configuration file programmed to the Cortex EBC is set to <b>TPS</b>.</html>";
    /**
     * Inverting flips the output at all times: "oFF" grounds it and "on" leaves it floating.
     */
    public static final String OUTPUT_INVERT_TOOLTIP                                = "<html>Selecting this option will invert the signal for the output at all times.<br>" +
                                                                                      "The output will be connected to ground when set to 'oFF' and floating when set to 'on'.<br><br>" +
                                                                                      "<strong>USE THIS OPTION WITH CAUTION!</strong></html>";
    /**
     * At least one of the eight gears must be chosen for activation logic to run at all.
     */
    public static final String OUTPUT_GEAR_TOOLTIP                                  = "<html>If selected, the output logic will be enabled for the corresponding gear.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "At least one gear must be selected for the output activation logic to be enabled.</html>";
    /**
     * A zero limit disables the output, both for this single limit and for the total limit below.
     */
    public static final String OUTPUT_LIMIT_SINGLE_TOOLTIP                          = "<html>The <i>Single Activation Limit</i> setting can be used to limit the duration of a single output activation once all window conditions are met.<br><br>" +
                                                                                      "<Strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0 will act to disable the output.</html>";
    public static final String OUTPUT_LIMIT_SECONDS_TOOLTIP                         = "<html>The <i>Total Activation Limit</i> can be used to limit the total amount if time the output can be activated<br>" +
                                                                                      "over the number of minutes specified by the <i>Total Activation Period</i> setting.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0 will act to disable the output.</html>";
    public static final String OUTPUT_LIMIT_MINUTES_TOOLTIP                         = "<html>The <i>Total Activation Period</i> sets the rate at which the total activation limit logic will be reset.</html>";
    /**
     * Four limit types: None, Single Only, Total Only, and Both, which applies the single and the
     * total limits together.
     */
    public static final String OUTPUT_LIMIT_ENABLE_TOOLTIP                          = "<html>This option can be used to set the type of activation limit.<br>" +
                                                                                      "<i>None</i>: Do not limit single or total activation duration.<br>" +
                                                                                      "<i>Single Only</i>: Limit single activation time only.<br>" +
                                                                                      "<i>Total Only</i>: Limit total activation time only.<br>" +
                                                                                      "<i>Both</i>: Limit both single and total activation time.</html>";
    /**
     * Triggers over the limit, and a 0.0 PSI setting turns it off for that gear.
     */
    public static final String CONTROL_OVERBOOST_FS_TOOLTIP                         = "<html>The <i>Overboost Limit</i> sets the boost level <b>over</b> which the overboost fail-safe will be activated.<br><br>" +
                                                                                      "<b>ALWAYS USE THIS PARAMETER!</b><br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 PSI will disable the overboost fail-safe for the corresponding gear.</html>";
    public static final String CONTROL_WBO2_FS_BOOST_TOOLTIP                        = "<html>The <i>WBO2 Boost Limit</i> sets the boost level <strong>over</strong> which the WBO2 fail-safe can be activated. <br><br>" +
                                                                                      "<strong><strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 PSI will disable the WBO2 fail-safe.</html>";
    public static final String CONTROL_WBO2_FS_AFR_TOOLTIP                          = "<html>The <i>WBO2 AFR Limit</i> sets the AFR <strong>over</strong> which the WBO2 fail-safe can be activated. <br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 PSI will disable the WBO2 fail-safe.</html>";
    /**
     * The time for which AFR may stay over the AFR limit before the WBO2 fail-safe trips.
     */
    public static final String CONTROL_WBO2_FS_TIME_TOOLTIP                         = "<html>The <i>WBO2 Time Limit</i> sets the amount of time AFR can be <strong>over</strong> the <i>WBO2 AFR Limit</i> before the WBO2 fail-safe is activated.</html>";
    public static final String CONTROL_E85_FS_BOOST_TOOLTIP                         = "<html>The <i>Flex Fuel Boost Limit</i> sets the boost level <strong>over</strong> which the flex fuel fail-safes can be activated. <br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 PSI will disable the flex fuel fail-safes.</html>";
    /**
     * Content triggers under its limit while temperature, in the next text, triggers over its own.
     */
    public static final String CONTROL_E85_FS_CONTENT_TOOLTIP                       = "<html>The <i>Flex Fuel Ethanol Content Limit</i> sets the ethanol content <b>under</b> which the flex fuel content fail-safe will be activated.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 % will disable the flex fuel content fail-safe.</html>";
    public static final String CONTROL_E85_TEMP_TOOLTIP                             = "<html>The <i>Flex Fuel Temp Limit</i> sets the fuel temperature <b>over</b> which the flex fuel temperature fail-safe will be activated.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 Degrees F will disable the flex fuel temperature fail-safe.</html>";
    public static final String CONTROL_WMI_FS_BOOST_TOOLTIP                         = "<html>The <i>WMI Primary Boost Limit</i> sets the boost level <strong>over</strong> which the WMI primary fail-safe can be activated.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 PSI will disable the WMI primary flow fail-safe.</html>";
    /**
     * The primary min and max flow texts are word for word the same, kept as two constants.
     */
    public static final String CONTROL_WMI_FS_PRIMARY_MIN_FLOW_TOOLTIP              = "<html>The <i>WMI Primary Min/Max Flow Limits</i> set a global WMI flow range outside of which the WMI primary fail-safe can be activated.<br>" +
                                                                                      "These parameters do not depend on output duty cycle and allow boost control to be disabled if the outputs are accidentally turned off, <br>" +
                                                                                      "or you forget to reenable the outputs after performing a firmware update.<br>" +
                                                                                      "The primary fail-safe settings can also be used if you are using a device other than the Cortex EBC to control your water/methanol injection system.</html>";
    public static final String CONTROL_WMI_FS_PRIMARY_MAX_FLOW_TOOLTIP              = "<html>The <i>WMI Primary Min/Max Flow Limits</i> set a global WMI flow range outside of which the WMI primary fail-safe can be activated.<br>" +
                                                                                      "These parameters do not depend on output duty cycle and allow boost control to be disabled if the outputs are accidentally turned off, <br>" +
                                                                                      "or you forget to reenable the outputs after performing a firmware update.<br>" +
                                                                                      "The primary fail-safe settings can also be used if you are using a device other than the Cortex EBC to control your water/methanol injection system.</html>";
    public static final String CONTROL_WMI_FS_TIME_TOOLTIP                          = "<html>The <i>WMI Time Limit</i> sets the amount of time that WMI flow can be outside of the ranges specified by the <i>WMI Primary Min/Max Flow Limits</i> and/or<br>" +
                                                                                      "<i>WMI Advanced Min/Max Flow Limits</i> before the WMI flow fail-safes are activated.</html>";
    public static final String CONTROL_WMI_FS_DC_REFERENCE_TOOLTIP                  = "<html>The <i>WMI Duty Cycle Reference</i> sets the output (1 or 2) that should be referenced by the WMI advanced fail-safe logic.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br> " +
                                                                                      "If this parameter is set to None the WMI advanced fail-safe will be disabled.</html>";
    public static final String CONTROL_SPOOL_BOOST_TOOLTIP                          = "<html>The <i>Spool Boost Limit</i> sets the boost level <strong>under</strong> which the spool control will remain activated once boost rises above 0.0 PSI.</html>";
    public static final String CONTROL_SPOOL_HYSTERESIS_TOOLTIP                     = "<html>The <i>Spool Hysteresis Limit</i> can be used to allow the spool control to be reactivated if boost does not drop to 0.0 PSI during a gear change.<br>" +
                                                                                      "When this parameter is utilized the spool control will be activated again if boost pressure drops below the <i>Spool Hysteresis Limit</i>.<br>" +
                                                                                      "Most applications will want to leave this parameter at 0.0 PSI.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "The <i>Respool Time Limit</i> will be ignored if the <i>Spool Hysteresis Limit</i> is set to a value greater than 0.0 PSI.</html>";
    /**
     * A 0.0 % spool duty keeps closed-loop feedback from starting at low boost.
     */
    public static final String CONTROL_SPOOL_DC_TOOLTIP                             = "<html>The <i>Spool Duty Cycle</i> sets the duty cycle to apply to the BCS while the spool control is activated.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 % can be used to prevent the closed loop feedback control algorithms from being activated at low boost.</html>";
    public static final String CONTROL_SPOOL_THROTTLE_TOOLTIP                       = "<html>The <i>Spool Throttle Limit</i> can be used to set a minimum throttle angle that must be reached for the spool control to be activated.<br>" +
                                                                                      "This parameter can be used to substantially increase driveability at low throttle angles.</html>";
    /**
     * Describes a timer in four steps: arm when boost passes the spool limit, start counting once
     * boost is back at 0.0 PSI, then on the next rise skip spool control if within the time limit
     * and use it if after.
     */
    public static final String CONTROL_SPOOL_RESPOOL_TOOLTIP                        = "<html>The <i>Respool Time Limit</i> can be used to prevent overshoot in transient boost conditions (respooling after a high RPM shift) caused by high <i>Spool Duty Cycle</i> settings." +
                                                                                      "<ul>" +
                                                                                      "\t<li>Whenever boost exceeds the <i>Spool Boost Limit</i> a timer is initialized.</li>" +
                                                                                      "\t<li>Once boost drops back to 0.0 PSI the timer will begin counting.</li>" +
                                                                                      "\t<li>" +
                                                                                      "\t\tIf boost rises above 0.0 PSI again <b>before</b> the time specified by the <i>Respool Time Limit</i> the spool control will <b>not</b> be activated.\t" +
                                                                                      "</li>" +
                                                                                      "\t<li>If boost rises above 0.0 PSI again <b>after</b> the time specified by the <i>Respool Time Limit</i> the spool control will be activated.</ul></html>";
    public static final String CONTROL_LAUNCH_DC_TOOLTIP                            = "<html>The <i>Launch Duty Cycle</i> sets the duty cycle to apply to the BCS when launch control is activated.</html>";
    public static final String CONTROL_LAUNCH_RPM_TOOLTIP                           = "<html>The <i>Launch RPM Limit</i> sets the engine speed <strong>over</strong> which the launch control can be activated.</html>";
    public static final String CONTROL_LAUNCH_THROTTLE_TOOLTIP                      = "<html>The <i>Launch Throttle Limit</i> sets the throttle angle <strong>over</strong> which the launch control can be activated.</html>";
    public static final String CONTROL_LAUNCH_SPEED_TOOLTIP                         = "<html>The <i>Launch Speed Limit</i> sets the vehicle speed (in MPH) <strong>under</strong> which launch control can activated.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "Setting this limit to 0 will disable the launch control.</html>";
    /**
     * With transbrake on, launch ignores every launch setting except the duty cycle.
     */
    public static final String CONTROL_LAUNCH_TRANS_TOOLTIP                         = "<html>When <i>Use Transbrake</i> is set to <b>YES</b> the launch control will be activated whenever the trans brake switch is enabled.<br>" +
                                                                                      "In this case the other launch control settings will be ignored except for <i>Launch Duty Cycle</i>.</html>";
    public static final String CONTROL_GEAR_CHANGE_RPM_TOOLTIP                      = "<html>The <i>Gear Change RPM Limit</i> sets RPM <b>over</b> which the gear change control can be activated.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0 RPM will disable the gear change control.</html>";
    /**
     * Delta is the RPM drop within one control cycle. For example, with limit 5000 and delta 300,
     * RPM above 5000 on one cycle followed by a fall of at least 300 on the next activates gear
     * change; a delta of 0 activates on RPM over the limit alone.
     */
    public static final String CONTROL_GEAR_CHANGE_DELTA_TOOLTIP                    = "<html>The <i>Gear Change RPM Delta</i> sets the minimum drop in RPM during one control cycle that must occur before the gear change control will be activated.<br>" +
                                                                                      "RPM must be greater than the <i>Gear Change RPM Limit</i> on the control cycle before the RPM drop occurs for the gear change control to be activated.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0 RPM will allow the gear change control to be activated whenever RPM is greater than the <i>Gear Change RPM Limit</i>.</html>";
    public static final String CONTROL_GEAR_CHANGE_BOOST_TOOLTIP                    = "<html>The <i>Gear Change Boost Limit</i> sets the boost pressure <strong>over</strong> which the gear change control will remain activated.</html>";
    public static final String CONTROL_GEAR_CHANGE_DC_TOOLTIP                       = "<html>The <i>Gear Change Duty Cycle</i> sets the duty cycle to apply to the BCS while the gear change control is activated.</html>";
    /**
     * Direct, Cumulative and Rate, in the order of GAIN_ROW_NAMES; a gain of 0.0 disables that
     * term.
     */
    public static final String CONTROL_FB_GAIN_TOOLTIP                              = "<html>The <i>Direct</i>, <i>Cumulative</i>, and <i>Rate Gain Levels</i> are used to set the overall aggressiveness of each feedback control algorithm.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 will disable the corresponding feedback control algorithm.</html>";
    public static final String CONTROL_FB_BOOST_ERROR_TOOLTIP                       = "<html>The <i>Direct</i>, <i>Cumulative</i>, and <i>Rate Boost Error Limits</i> set the minimum Boost Error that must be achieved before each feedback control algorithm<br>" +
                                                                                      "can be enabled.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 PSI will cause the corresponding feedback control algorithm to be enabled once boost is greater than 0.0 PSI, or<br>" +
                                                                                      "greater than the <i>Spool Boost Limit</i> setting if it is being utilized.</html>";
    public static final String CONTROL_FB_DC_LIMIT_TOOLTIP                          = "<html>The <i>Direct</i>, <i>Cumulative</i>, and <i>Rate Duty Cycle Limits</i> set the maximum duty cycle contribution for each feedback control algorithm." +
                                                                                      "<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 % will disable the corresponding feedback control algorithm.</html>";
    /**
     * A 0.0 % total disables all three feedback terms at once, while the per-term limits above
     * each disable one.
     */
    public static final String CONTROL_FB_TOTAL_TOOLTIP                             = "<html>The <i>Total Duty Cycle Limit</i> sets the maximum total duty cycle contribution from all three feedback control algorithms.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 % will disable all feedback control algorithms.</html>";
    public static final String GEAR_SETTINGS_MAX_BOOST_LIMIT_TOOLTIP                = "<html>The <i>Maximum Boost Limit</i> sets the boost level <b>over</b> which the Cortex EBC will disable boost control.<br>" +
                                                                                      "This threshold is used to protect engines from excessive boost conditions.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 PSI will disable the overboost protection logic.</html>";
    public static final String GEAR_SETTINGS_SPOOL_BOOST_LIMIT_TOOLTIP              = "<html>The <i>Spool Boost Limit</i> can be used to apply a constant duty cycle to the solenoid until a speceific amount of boost has been achieved.<br>" +
                                                                                      "In general this limit should be set so it is 1-3 PSI less than the desired full boost level for each gear.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "The Direct, Cumulative, and Rate Control algorithms cannot be activated until boost is greater than the <i>Spool Boost Limit</i></html>";
    public static final String GEAR_SETTINGS_END_DUTY_CYCLE_LIMIT_TOOLTIP           = "<html>The <i>End Duty Cycle Limit</i> sets the maximum duty cycle that can be applied to the BCS.<br>" +
                                                                                      "This can be used to provide additional overboost protection and also improve controller performance.<br><br>" +
                                                                                      "<strong>NOTE 1:</strong><br>" +
                                                                                      "The <i>End Duty Cycle Limit</i> is only active if boost pressure is higher than the <i>Spool Boost Limit</i> setting.<br><br>" +
                                                                                      "<strong>NOTE 2:</strong><br>" +
                                                                                      "A setting of 0.0 % will disable the <i>End Duty Cycle Limit</i> logic.</html>";
    public static final String GEAR_SETTINGS_FEEDBACK_DUTY_CYCLE_TOOLTIP            = "<html>The <i>Direct/Cumulative/Rate Duty Cycle Limits</i> set the maximum allowable duty cycle contribution for each control algorithm.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "Setting these limits to 0.0 % will disable the associated control algorithm.</html>";
    public static final String GEAR_SETTINGS_FEEDBACK_BOOST_LIMIT_TOOLTIP           = "<html>The <i>Direct/Cumulative/Rate Boost Error Limits</i> set the minimum Boost Error that must be achieved before each control algorithm is enabled.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "Setting these limits to 0.0 PSI will cause the associated control algorithm to be enabled once boost is greater than the <i>Spool Boost Limit</i>.</html>";
    public static final String GEAR_SETTINGS_SPOOL_DUTY_CYCLE_TOOLTIP               = "<html>The <i>Spool Duty Cycle</i> sets the duty cycle to apply to the BCS while boost pressure is less than the <i>Spool Boost Limit</i> setting.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "A setting of 0.0 % will cause the Cortex EBC to use the <i>Start Duty Cycle</i> table values instead of the <i>Spool Duty Cycle</i><br>" +
                                                                                      "when boost is below the <i>Spool Boost Limit</i>.</html>";
    public static final String GEAR_SETTINGS_SPOOL_THROTTLE_LIMIT_TOOLTIP           = "<html>The <i>Spool Throttle Limit</i> can be used to set a minimum throttle angle over which the <i>Spool Duty Cycle Limit</i> setting will be utilized instead of <i>Start Duty Cycle</i>. <br>" +
                                                                                      "This setting can be used to substantially increase driveability at low throttle angles.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "This setting will be ignored unless the <i>Analog Voltage Type</i> setting for the Vehicle Configuration file programmed to the Cortex EBC is set to <b>TPS</b>.</html>";
    /**
     * Repeats the respool steps with one more condition: when start duty cycle is used at once,
     * the three boost error limits need nonzero values to keep feedback from being enabled
     * immediately.
     */
    public static final String GEAR_SETTINGS_RESPOOL_TIME_LIMIT_TOOLTIP             = "<html>" +
                                                                                      "The <i>Respool Time Limit</i> can be used to prevent overshoot in transient boost conditions (respooling after a high RPM shift) caused by high <i>Spool Duty Cycle</i> settings" +
                                                                                      "<ul>" +
                                                                                      "<li>" +
                                                                                      "Whenever boost pressure exceeds the <i>Spool Boost Limit</i> a timer is initialized." +
                                                                                      "</li>" +
                                                                                      "<li>" +
                                                                                      "Once boost pressure drops back to 0.0 PSI the timer will begin counting." +
                                                                                      "</li>" +
                                                                                      "<li>" +
                                                                                      "If boost rises above 0.0 PSI again <b>before</b> the time specified by the <i>Respool Time Limit</i> the Cortex EBC will ignore the <i>Spool Boost Limit</i> and <i>Spool Duty Cycle</i> settings and begin using <i>Start Duty Cycle</i> immediately.<br>" +
                                                                                      "In this case it is possible for the Direct, Cumulative, and Rate control algorithms to be enabled immediately if their respective <i>Boost Error Limits</i> are set to 0.0 PSI.  To prevent unwanted overshoot/oscillation from<br>" +
                                                                                      "being induced by the feedback control algorithms it is necessary to set the <i>Direct, Cumulative</i> and <i>Rate Boost Error Limits</i> to a nonzero value when using the <i>Respool Time Limit</i>." +
                                                                                      "</li>" +
                                                                                      "<li>" +
                                                                                      "If boost rises above 0.0 PSI again <b>after</b> the time specified by the <i>Respool Time Limit</i> the Cortex EBC will use the <i>Spool Duty Cycle</i> setting until the <i>Spool Boost Limit</i> is reached." +
                                                                                      "</li>" +
                                                                                      "</ul>" +
                                                                                      "</html>";
    /**
     * The PROFILE_LIMITS_ texts cover WBO2, E85 and launch limits, the same groups named in the
     * global control-mode block.
     */
    public static final String PROFILE_LIMITS_WBO2_BOOST_TOOLTIP                    = "<html>The <i>WBO2 Fail-Safe Primary Boost Limit</i> sets the boost level <strong>over</strong> which the Cortex EBC will enable the WBO2 fail-safe logic.<br>" +
                                                                                      "This should be set to a boost level at which your vehicle has fully transitioned to open-loop fueling.<br><br>" +
                                                                                      "<strong>NOTE 1:</strong><br>" +
                                                                                      "A setting of 0.0 PSI will disable the WBO2 fail-safe logic.<br><br>" +
                                                                                      "<strong>NOTE 2:</strong><br>" +
                                                                                      "This setting will be ignored unless the <i>Analog Voltage Type</i> setting for the Vehicle Configuration file programmed to the Cortex EBC is set to <b>WBO2</b>.</html>";
    public static final String PROFILE_LIMITS_WBO2_AFR_TOOLTIP                      = "<html>The <i>WBO2 Fail-Safe AFR Limit</i> sets the AFR <b>over</b> which boost control will be disabled when the WBO2 fail-safe logic is enabled.<br>" +
                                                                                      "The WBO2 fail-safe logic will only be enabled if boost pressure is greater than the <i>WBO2 Fail-Safe Boost Limit</i>.<br><br>" +
                                                                                      "<strong>NOTE 1:</strong><br>" +
                                                                                      "A setting of 0.0 AFR will disable the WBO2 fail-safe logic.<br><br>" +
                                                                                      "<strong>NOTE 2:</strong><br>" +
                                                                                      "This setting will be ignored unless the <i>Analog Voltage Type</i> setting for the Vehicle Configuration file programmed to the Cortex EBC is set to <b>WBO2</b>.</html>";
    public static final String PROFILE_LIMITS_E85_BOOST_TOOLTIP                     = "<html>The <i>E85 Fail-Safe Boost Limit</i> sets the boost level <strong>over</strong> which the Cortex EBC will enable the E85 fail-safe logic.<br><br>" +
                                                                                      "<strong>NOTE 1:</strong><br>" +
                                                                                      "A setting of 0.0 PSI will disable the E85 fail-safe logic.<br><br>" +
                                                                                      "<strong>NOTE 2:</strong><br>" +
                                                                                      "This setting will be ignored unless the <i>Analog Voltage Type</i> setting for the Vehicle Configuration file programmed to the Cortex EBC is set to <b>Flex Fuel</b>.</html>";
    public static final String PROFILE_LIMITS_E85_CONTENT_TOOLTIP                   = "<html>The <i>E85 Fail-Safe Content Limit</i> sets the ethanol content <b>under</b> which boost control will be disabled when the E85 fail-safe logic is enabled.<br>" +
                                                                                      "The E85 fail-safe logic will only be enabled if boost pressure is greater than the <i>E85 Fail-Safe Boost Limit</i>.<br><br>" +
                                                                                      "<strong>NOTE 1:</strong><br>" +
                                                                                      "A setting of 0.0 % will disable the E85 fail-safe logic.<br><br>" +
                                                                                      "<strong>NOTE 2:</strong><br>" +
                                                                                      "This setting will be ignored unless the <i>Analog Voltage Type</i> setting for the Vehicle Configuration file programmed to the Cortex EBC is set to <b>Flex Fuel</b>.</html>";
    public static final String PROFILE_LIMITS_LAUNCH_DC_TOOLTIP                     = "<html>The <i>Launch Duty Cycle</i> sets the duty cycle to apply to the BCS when launch control is activated..</html>";
    public static final String PROFILE_LIMITS_LAUNCH_RPM_TOOLTIP                    = "<html>The <i>Launch RPM Limit</i> sets the engine speed <strong>over</strong> which launch control should be activated in 1st gear.</html>";
    public static final String PROFILE_LIMITS_LAUNCH_TPS_TOOLTIP                    = "<html>The <i>Launch Throttle Limit</i> sets the throttle angle <strong>over</strong> which launch control should be activated in 1st gear.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "This setting will be ignored unless the <i>Analog Voltage Type</i> setting for the Vehicle Configuration file programmed to the Cortex EBC is set to <b>TPS</b>.</html>";
    public static final String PROFILE_LIMITS_LAUNCH_SPEED_TOOLTIP                  = "<html>The <i>Launch Speed Limit</i> sets the vehicle speed (in MPH) <strong>under</strong> which launch control should be activated in 1st gear.<br><br>" +
                                                                                      "<strong>NOTE:</strong><br>" +
                                                                                      "Setting this limit to 0 will disable launch control functionality.</html>";

    // COMMUNICATION MODE
    public enum COM_MODE
    {
        /**
         * Communication steps, from idle and polling through firmware writes, map and config reads
         * and writes, logging and calibration. Declaration order fixes ordinal(), so IDLE is 0 and
         * SET_WBO2_SLOPE_DEFAULT, the 55th constant, is 54; inserting a step renumbers every step
         * after it.
         */
        IDLE,
        POLL_DEVICE,
        CONNECT,
        WRITE_DEVICE_FIRMWARE,
        WRITE_DISPLAY_FIRMWARE,
        READ_SERIAL_NUMBER,
        READ_HARDWARE_VERSION,
        READ_FIRMWARE_VERSION,
        READ_USER_ROW_DEFAULTS,
        /**
         * The device map and the input and output configs each have a read and a write step, while
         * EEPROM settings has a read step only.
         */
        READ_EEPROM_SETTINGS,
        READ_DEVICE_MAP,
        WRITE_DEVICE_MAP,
        READ_INPUT_CONFIG,
        WRITE_INPUT_CONFIG,
        READ_OUTPUT_CONFIG,
        WRITE_OUTPUT_CONFIG,
        START_LOG,
        END_LOG,
        READ_DATA_SAMPLE,
        /**
         * From valve settings on, adjustable quantities mostly come in triples of increment,
         * decrement and set-default: valve on latency, off latency and frequency, then map, TPS,
         * vac and WBO2 zero and slope.
         */
        READ_VALVE_SETTINGS,
        INCREMENT_VALVE_ON_LATENCY,
        DECREMENT_VALVE_ON_LATENCY,
        SET_VALVE_DEFAULT_ON_LATENCY,
        INCREMENT_VALVE_OFF_LATENCY,
        DECREMENT_VALVE_OFF_LATENCY,
        SET_VALVE_DEFAULT_OFF_LATENCY,
        INCREMENT_VALVE_FREQUENCY,
        DECREMENT_VALVE_FREQUENCY,
        SET_VALVE_DEFAULT_FREQUENCY,
        READ_ANALOG_SCALING,
        INCREMENT_MAP_ZERO,
        DECREMENT_MAP_ZERO,
        SET_MAP_ZERO_DEFAULT,
        INCREMENT_MAP_SLOPE,
        DECREMENT_MAP_SLOPE,
        SET_MAP_SLOPE_DEFAULT,
        INCREMENT_TPS_ZERO,
        DECREMENT_TPS_ZERO,
        SET_TPS_ZERO_DEFAULT,
        INCREMENT_TPS_SLOPE,
        DECREMENT_TPS_SLOPE,
        SET_TPS_SLOPE_DEFAULT,
        /**
         * INIT_MEMORY stands alone between the TPS and VAC triples.
         */
        INIT_MEMORY,
        INCREMENT_VAC_ZERO,
        DECREMENT_VAC_ZERO,
        SET_VAC_ZERO_DEFAULT,
        INCREMENT_VAC_SLOPE,
        DECREMENT_VAC_SLOPE,
        SET_VAC_SLOPE_DEFAULT,
        INCREMENT_WBO2_ZERO,
        DECREMENT_WBO2_ZERO,
        SET_WBO2_ZERO_DEFAULT,
        INCREMENT_WBO2_SLOPE,
        DECREMENT_WBO2_SLOPE,
        SET_WBO2_SLOPE_DEFAULT
    }

    //****************************** ENUM TYPES *********************************************

    public enum TABLE_ACTION
    {
        /**
         * Seven table edits. INCREMENT and PLUS, and DECREMENT and MINUS, are distinct constants;
         * this enum does not set how the two in each pair differ.
         */
        FILL,
        INCREMENT,
        PLUS,
        DECREMENT,
        MINUS,
        MULTIPLY,
        PASTE
    }
}
