/*
 * Keeps one device map both as a byte image and as editable tables, and converts between the two.
 * openFile, setByteMap and newFile call init to allocate fresh buffers, table lists and
 * DeviceMapUserData arrays. openFile and setByteMap then run loadData, which decodes little-endian
 * 16-bit words into boost and DC tables per profile and gear, a gain table per profile, the dmud
 * settings and the map type. The get, set, fill, increment, decrement, multiply and paste methods
 * act on the tables picked by tableProfile and gear, with a layout chosen by deviceMapType.
 * storeData encodes everything back into editBuffer, which saveFile writes out and isMapValid
 * compares with storeBuffer.
 */
package drabeVan.model;

import drabeVan.DebugFrame;
import drabeVan.Defs;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Inherits the doBoostToADC, doDCtoTCCR, doADCToBoost, doTCCRtoDC, doWBO2toADC and doADCtoWBO2
 * conversions used when encoding and decoding words. The table and image methods need init to have
 * run first, through newFile, openFile or setByteMap, because the lists, dmud and buffers start
 * out null and those methods dereference them.
 */
public class DeviceMap extends CalcRoutines implements DeviceMapInterface {

    /**
     * Scratch fields shared by read2ByteVal and write2ByteVal. They hold only the bytes of the
     * latest word read or written and carry nothing between calls.
     */
    private short loByte;
    private short hiByte;
    /**
     * Selects the profile for the getters, setters and edit operations: boost and DC entries sit
     * at tableProfile * GEAR_COUNT + gear and gain at tableProfile. Nothing checks the range, so a
     * value outside 0 to PROFILE_COUNT - 1 surfaces as IndexOutOfBoundsException from
     * ArrayList.get on the next table call.
     */
    private int tableProfile;
    private int limitProfile;
    /**
     * Current gear for the per-gear layouts; it is added to tableProfile * GEAR_COUNT and must
     * stay below GEAR_COUNT, because a larger value lands on an entry of the next profile. The
     * gear-strategy paths do not read it and walk every gear instead.
     */
    private int gear;
    // data structures
    private byte[] byteMap;
    /**
     * Working image. Each storeData(editBuffer) rewrites it from the lists and dmud, and saveFile,
     * saveFileAs and getByteMap hand it out right after doing so.
     */
    private byte[] editBuffer;
    /**
     * Baseline image as last opened, set or saved. isMapValid walks editBuffer's length over it,
     * so both arrays must have the same length.
     */
    private byte[] storeBuffer;
    /**
     * Scalar settings per profile and per gear. The loaders fill its arrays in place and the
     * storers read them, so the arrays init allocates must exist before either runs.
     */
    private DeviceMapUserData dmud;
    // list variables
    private ArrayList<double[][]> boostTableValueList;
    /**
     * DC tables, indexed exactly like boostTableValueList.
     */
    private ArrayList<double[][]> dcTableValueList;
    /**
     * Gain tables, one per profile only. Row r is the word at CM_GAIN_OFFSET + 2r inside a gear
     * block, and column c is gear c, matching how loadGainTable and storeGainTable step
     * CM_GEAR_OFFSET per column.
     */
    private ArrayList<double[][]> gainTableValueList;
    // file
    private File mapFile;
    /**
     * Chooses the table layout for the edit, get and set methods, and storeDeviceMapType writes it
     * at CM_TYPE_OFFSET as a code from 0 to 4. Loading an image replaces it with the decoded code.
     */
    private Defs.DEVICE_MAP_TYPE deviceMapType;

    @Override
    public void newFile(Defs.DEVICE_MAP_TYPE deviceMapType) {
        // The type is set before newFile() runs because newFile ends with storeData, which writes
        // the matching code at CM_TYPE_OFFSET; init leaves this field alone.
        this.deviceMapType = deviceMapType;
        newFile();
    }

    @Override
    public void openFile(File mapFile) {
        // init must come first because loadData fills the arrays and list entries that init
        // allocates. Since init also resets mapFile, the file is recorded only on the last line.
        init();
        byte[] temp = FileParser.openHexFile(16, mapFile);
        // Any image whose length differs from CM_SIZE is treated as the older layout and rebuilt
        // by convertOldMap into a CM_SIZE image before use.
        if (temp.length != Defs.CM_SIZE) {
            temp = convertOldMap(temp);
        }
        storeBuffer = temp;
        // editBuffer is a separate clone, so edits never touch the baseline that isMapValid
        // compares against. The clone is taken before loadData, and loadData decodes from
        // storeBuffer, where read2ByteVal zeroes any 0xFFFF word it meets.
        editBuffer = storeBuffer.clone();
        loadData(storeBuffer);
        this.mapFile = mapFile;
    }

    @Override
    public void saveFile() {
        // Tables and dmud are encoded into editBuffer before writing, so the file holds the latest
        // edits. The clone afterwards makes storeBuffer equal editBuffer, so isMapValid returns
        // true until the next edit.
        storeData(editBuffer);
        FileParser.saveToHexFile(editBuffer, 16, mapFile);
        storeBuffer = editBuffer.clone();
    }

    @Override
    public void saveFileAs(File mapFile) {
        // Same steps as saveFile, but writes to the given file and then adopts it as mapFile for
        // later saveFile calls.
        storeData(editBuffer);
        FileParser.saveToHexFile(editBuffer, 16, mapFile);
        storeBuffer = editBuffer.clone();
        this.mapFile = mapFile;
    }

    @Override
    public void fillTableValues(int row_min, int row_max, int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE editMode) {
        // Dispatch by map type. The gear strategy passes only the row bounds, which the basic
        // routine treats as a gear range. RPM_16 passes the row bounds as a cell range. RPM_TPS
        // uses a true row by column rectangle, and RPM_64 and SPEED share the hi-res routine.
        // Bounds are half-open, min inclusive and max exclusive. A null deviceMapType makes this
        // switch throw NullPointerException.
        switch (deviceMapType) {
            case GEAR_STRATEGY:
                fillBasicTableValues(row_min, row_max, value, editMode);
                break;
            case RPM_16_STRATEGY:
                fillIntermediateTableValues(row_min, row_max, value, editMode);
                break;
            case RPM_TPS_STRATEGY:
                fillAdvancedTableValues(row_min, row_max, col_min, col_max, value, editMode);
                break;
            case RPM_64_STRATEGY:
                fillHiResTableValues(row_min, row_max, col_min, col_max, value, editMode);
                break;
            case SPEED_STRATEGY:
                fillHiResTableValues(row_min, row_max, col_min, col_max, value, editMode);
                break;
        }
    }

    @Override
    public void incrementTableValues(int row_min, int row_max, int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE editMode) {
        // Uses the same type-to-routine mapping as fillTableValues. Each routine stores the
        // maximum when a sum reaches it, and only the advanced and hi-res routines also raise
        // results below 0 to 0.
        switch (deviceMapType) {
            case GEAR_STRATEGY:
                incrementBasicTableValues(row_min, row_max, value, editMode);
                break;
            case RPM_16_STRATEGY:
                incrementIntermediateTableValues(row_min, row_max, value, editMode);
                break;
            case RPM_TPS_STRATEGY:
                incrementAdvancedTableValues(row_min, row_max, col_min, col_max, value, editMode);
                break;
            case RPM_64_STRATEGY:
                incrementHiResTableValues(row_min, row_max, col_min, col_max, value, editMode);
                break;
            case SPEED_STRATEGY:
                incrementHiResTableValues(row_min, row_max, col_min, col_max, value, editMode);
                break;
        }
    }

    @Override
    public void decrementTableValues(int row_min, int row_max, int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE editMode) {
        // Every routine floors results at 0. Only the advanced and hi-res routines also cap at the
        // table maximum.
        switch (deviceMapType) {
            case GEAR_STRATEGY:
                decrementBasicTableValues(row_min, row_max, value, editMode);
                break;
            case RPM_16_STRATEGY:
                decrementIntermediateTableValues(row_min, row_max, value, editMode);
                break;
            case RPM_TPS_STRATEGY:
                decrementAdvancedTableValues(row_min, row_max, col_min, col_max, value, editMode);
                break;
            case RPM_64_STRATEGY:
                decrementHiResTableValues(row_min, row_max, col_min, col_max, value, editMode);
                break;
            case SPEED_STRATEGY:
                decrementHiResTableValues(row_min, row_max, col_min, col_max, value, editMode);
                break;
        }
    }

    @Override
    public void multiplyTableValues(int row_min, int row_max, int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE editMode) {
        // Every routine caps products at the table maximum. The basic and intermediate routines
        // apply only that upper cap, so the sign of a negative factor carries into their cells,
        // while the advanced and hi-res routines raise results below 0 to 0.
        switch (deviceMapType) {
            case GEAR_STRATEGY:
                multiplyBasicTableValues(row_min, row_max, value, editMode);
                break;
            case RPM_16_STRATEGY:
                multiplyIntermediateTableValues(row_min, row_max, value, editMode);
                break;
            case RPM_TPS_STRATEGY:
                multiplyAdvancedTableValues(row_min, row_max, col_min, col_max, value, editMode);
                break;
            case RPM_64_STRATEGY:
                multiplyHiResTableValues(row_min, row_max, col_min, col_max, value, editMode);
                break;
            case SPEED_STRATEGY:
                multiplyHiResTableValues(row_min, row_max, col_min, col_max, value, editMode);
                break;
        }
    }

    @Override
    public void pasteTableValues(int row_offset, int col_offset, Defs.DEVICE_MAP_TABLE_EDIT_MODE editMode) {
        // row_offset is the starting gear for the gear strategy and the starting cell for RPM_16,
        // and col_offset is read only by the two grid layouts. A clipboard error or a non-numeric
        // token ends the paste with an error dialog, but cells written before the bad token keep
        // their new values.
        switch (deviceMapType) {
            case GEAR_STRATEGY:
                pasteBasicTableValues(row_offset, editMode);
                break;
            case RPM_16_STRATEGY:
                pasteIntermediateTableValues(row_offset, editMode);
                break;
            case RPM_TPS_STRATEGY:
                pasteAdvancedTableValues(row_offset, col_offset, editMode);
                break;
            case RPM_64_STRATEGY:
                pasteHiResTableValues(row_offset, col_offset, editMode);
                break;
            case SPEED_STRATEGY:
                pasteHiResTableValues(row_offset, col_offset, editMode);
                break;
        }
    }

    @Override
    public boolean isFileOpen() {
        // True exactly when a file has been opened or saved-as since the last init; newFile and
        // setByteMap both leave it false.
        if (mapFile != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isMapValid() {
        // editBuffer is null only before any init has run, and then there is nothing to compare,
        // so the method reports true.
        if (editBuffer == null) {
            return true;
        }
        // Encodes the current tables and dmud into editBuffer first, so unsaved edits are counted;
        // as a side effect byteMap then points at editBuffer. True means the encoded image matches
        // the image last opened, set or saved byte for byte, and the first differing byte returns
        // false.
        storeData(editBuffer);
        for (int i = 0; i < editBuffer.length; i++) {
            if (editBuffer[i] != storeBuffer[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getFileName() {
        // Returns File.getName, the last name component without the directory; null when no file
        // is set.
        if (mapFile == null) {
            return null;
        } else {
            return mapFile.getName();
        }
    }

    @Override
    public Defs.DEVICE_MAP_TYPE getDeviceMapType() {
        return deviceMapType;
    }

    @Override
    public byte[] getByteMap() {
        // Re-encodes before returning so the image includes every edit. The array returned is
        // editBuffer itself, so a caller's writes go straight into the working image.
        if (editBuffer != null) {
            storeData(editBuffer);
        }
        return editBuffer;
    }

    @Override
    public int getTableProfile() {
        return tableProfile;
    }

    @Override
    public int getLimitProfile() {
        return limitProfile;
    }

    @Override
    public int getGear() {
        return gear;
    }

    @Override
    public DeviceMapUserData getDeviceMapUserData() {
        // Returns the result of dmud.clone(), not the field itself.
        return dmud.clone();
    }

    @Override
    public double[][] getBoostTable() {
        double[][] boostTable = null;

        switch (deviceMapType) {
            case GEAR_STRATEGY:
                // Builds a fresh one-row array with one column per gear. Column i holds cell
                // [0][0] of gear i's table in the current profile, so this view shows only that
                // first cell of each gear's table and does not read the gear field.
                boostTable = new double[1][Defs.GEAR_COUNT];
                for (int i =0; i < boostTable[0].length; i++) {
                    boostTable[0][i] = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + i)[0][0];
                }
                break;
            case RPM_16_STRATEGY:
                boostTable = new double[1][Defs.NUM_BOOST_COLUMNS];
                // Copies row 0 of the current gear's table into a new array. The caller sees
                // NUM_BOOST_COLUMNS cells in a single row, and changes to that copy reach the map
                // only through setBoostTable.
                double[][] sourceTable = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                for (int i = 0; i < Defs.NUM_BOOST_COLUMNS; i++) {
                    boostTable[0][i] = sourceTable[0][i];
                }
                break;
            case RPM_TPS_STRATEGY:
                // Returns the stored table itself, not a copy: a caller's writes change the map at
                // once and are picked up by the next storeData.
                boostTable = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                break;
            case RPM_64_STRATEGY:
                boostTable = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                break;
            case SPEED_STRATEGY:
                boostTable = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                break;
        }

        return boostTable;
    }

    @Override
    public double[][] getDCTable() {
        double[][] dcTable = null;

        // Shapes match getBoostTable: a per-gear row of [0][0] cells for the gear strategy, a
        // copied row 0 for RPM_16, and the stored array itself for the other types.
        switch (deviceMapType) {
            case GEAR_STRATEGY:
                dcTable = new double[1][Defs.GEAR_COUNT];
                for (int i = 0; i < dcTable[0].length; i++) {
                    dcTable[0][i] = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + i)[0][0];
                }
                break;
            case RPM_16_STRATEGY:
                dcTable = new double[1][Defs.NUM_DC_COLUMNS];
                double[][] sourceTable = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                for (int i = 0; i < Defs.NUM_DC_COLUMNS; i++) {
                    dcTable[0][i] = sourceTable[0][i];
                }
                break;
            case RPM_TPS_STRATEGY:
                dcTable = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                break;
            case RPM_64_STRATEGY:
                dcTable = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                break;
            case SPEED_STRATEGY:
                dcTable = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                break;
        }

        return dcTable;
    }

    @Override
    public double[][] getGainTable() {
        double[][] gainTable = null;

        switch (deviceMapType) {
            case GEAR_STRATEGY:
                // The gear strategy shows column 0 of the profile's gain table, which holds gear
                // 0's words, turned into a single row: gain row i appears at [0][i].
                gainTable = new double[1][Defs.NUM_GAIN_ROWS];
                double[][] sourceTable = gainTableValueList.get(tableProfile);
                for (int i = 0; i < Defs.NUM_GAIN_ROWS; i++) {
                    gainTable[0][i] = sourceTable[i][0];
                }
                break;
            case RPM_16_STRATEGY:
                gainTable = new double[1][Defs.NUM_GAIN_ROWS];
                // RPM_16 shows the current gear's column in the same transposed form; for example,
                // gear 2's row-1 word appears at [0][1].
                sourceTable = gainTableValueList.get(tableProfile);
                for (int i = 0; i < Defs.NUM_GAIN_ROWS; i++) {
                    gainTable[0][i] = sourceTable[i][gear];
                }
                break;
            case RPM_TPS_STRATEGY:
                // Returns the profile's whole gain table, rows by gears, as the stored array.
                gainTable = gainTableValueList.get(tableProfile);
                break;
            case RPM_64_STRATEGY:
                gainTable = gainTableValueList.get(tableProfile);
                break;
            case SPEED_STRATEGY:
                gainTable = gainTableValueList.get(tableProfile);
                break;
        }

        return gainTable;
    }

    @Override
    public void setByteMap(byte[] deviceMap) {
        // Resets state with init, so isFileOpen reports false afterwards. No conversion is tried
        // here, so the array must already have the CM_SIZE layout. It becomes storeBuffer by
        // reference, so loadData's zeroing of 0xFFFF words lands in the caller's array, while
        // editBuffer is a clone taken before loading.
        init();
        storeBuffer = deviceMap;
        editBuffer = storeBuffer.clone();
        loadData(storeBuffer);
    }

    @Override
    public void setTableProfile(int id) {
        this.tableProfile = id;
    }

    @Override
    public void setLimitProfile(int id) {
        this.limitProfile = id;
    }

    @Override
    public void setGear(int gear) {
        this.gear = gear;
    }

    @Override
    public void setDeviceMapUserData(DeviceMapUserData dmud) {
        // Stores the reference as given; the loaders and storers then fill and read the caller's
        // object, so its arrays must have the shapes init creates.
        this.dmud = dmud;
    }

    @Override
    public void setBoostTable(double[][] boostTable) {
        switch (deviceMapType) {
            case GEAR_STRATEGY:
                // Mirror of the gear-strategy getter. The row width sets how many gears are
                // written, starting at gear 0, and only cell [0][0] of each gear's table changes.
                for (int i = 0; i < boostTable[0].length; i++) {
                    boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + i)[0][0] = boostTable[0][i];
                }
                break;
            case RPM_16_STRATEGY:
                // Copies into row 0 of the current gear's existing table; every other row keeps
                // its values.
                for (int i = 0; i < Defs.NUM_BOOST_COLUMNS; i++) {
                    boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear)[0][i] = boostTable[0][i];
                }
                break;
            case RPM_TPS_STRATEGY:
                // Replaces the list entry with the caller's array instead of copying into it.
                // storeBoostTable later walks that array's own dimensions, so its shape decides
                // how many words get written.
                boostTableValueList.set(tableProfile * Defs.GEAR_COUNT + gear, boostTable);
                break;
            case RPM_64_STRATEGY:
                boostTableValueList.set(tableProfile * Defs.GEAR_COUNT + gear, boostTable);
                break;
            case SPEED_STRATEGY:
                boostTableValueList.set(tableProfile * Defs.GEAR_COUNT + gear, boostTable);
                break;
        }
    }

    @Override
    public void setDCTable(double[][] dcTable) {
        // Same three cases as setBoostTable, applied to the DC list.
        switch (deviceMapType) {
            case GEAR_STRATEGY:
                for (int i = 0; i < dcTable[0].length; i++) {
                    dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + i)[0][0] = dcTable[0][i];
                }
                break;
            case RPM_16_STRATEGY:
                for (int i = 0; i < Defs.NUM_DC_COLUMNS; i++) {
                    dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear)[0][i] = dcTable[0][i];
                }
                break;
            case RPM_TPS_STRATEGY:
                dcTableValueList.set(tableProfile * Defs.GEAR_COUNT + gear, dcTable);
                break;
            case RPM_64_STRATEGY:
                dcTableValueList.set(tableProfile * Defs.GEAR_COUNT + gear, dcTable);
                break;
            case SPEED_STRATEGY:
                dcTableValueList.set(tableProfile * Defs.GEAR_COUNT + gear, dcTable);
                break;
        }
    }

    @Override
    public void setGainTable(double[][] gainTable) {
        switch (deviceMapType) {
            case GEAR_STRATEGY:
                // The gear strategy writes the row into column 0, gear 0, of the profile's gain
                // table; RPM_16 writes it into the current gear's column; the other types replace
                // the whole profile table with the argument.
                for (int i = 0; i < Defs.NUM_GAIN_ROWS; i++) {
                    gainTableValueList.get(tableProfile)[i][0] = gainTable[0][i];
                }
                break;
            case RPM_16_STRATEGY:
                for (int i = 0; i < Defs.NUM_GAIN_ROWS; i++) {
                    gainTableValueList.get(tableProfile)[i][gear] = gainTable[0][i];
                }
                break;
            case RPM_TPS_STRATEGY:
                gainTableValueList.set(tableProfile, gainTable);
                break;
            case RPM_64_STRATEGY:
                gainTableValueList.set(tableProfile, gainTable);
                break;
            case SPEED_STRATEGY:
                gainTableValueList.set(tableProfile, gainTable);
                break;
        }
    }

    /**
     * In this layout each index from col_min inclusive to col_max exclusive is a gear for boost
     * and DC, but a gain row for gain. Only cell [0][0] of each gear's table is set. The value is
     * capped at the table maximum once before the loop, and nothing raises a value below 0.
     */
    private void fillBasicTableValues(int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case EDIT_BOOST_TABLE:
                if (value > Defs.DEVICE_BOOST_MAX) {
                    value = Defs.DEVICE_BOOST_MAX;
                }
                // For example, col_min 1 and col_max 3 with tableProfile 0 set entries 1 and 2,
                // which are gears 1 and 2 of profile 0.
                for (int i = col_min; i < col_max; i++) {
                    double[][] tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + i);
                    tableValues[0][0] = value;
                }
                break;
            case EDIT_DC_TABLE:
                if (value > Defs.DEVICE_DC_MAX) {
                    value = Defs.DEVICE_DC_MAX;
                }
                for (int i = col_min; i < col_max; i++) {
                    double[][] tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + i);
                    tableValues[0][0] = value;
                }
                break;
            case EDIT_GAIN_TABLE:
                // Gain writes column 0 of the profile's gain table, so here the indices pick gain
                // rows of gear 0, not gears.
                double[][] tableValues = gainTableValueList.get(tableProfile);
                if (value > Defs.DEVICE_GAIN_MAX) {
                    value = Defs.DEVICE_GAIN_MAX;
                }
                for (int i = col_min; i < col_max; i++) {
                    tableValues[i][0] = value;
                }
                break;
            default:
                return;
        }
    }

    /**
     * Adds to each selected gear's cell [0][0]. The sum is kept only when below the maximum,
     * otherwise the maximum is stored; if the maximum were 30.0, 28.0 + 5.0 would store 30.0. No
     * lower bound is applied in this routine.
     */
    private void incrementBasicTableValues(int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case EDIT_BOOST_TABLE:
                for (int i = col_min; i < col_max; i++) {
                    double[][] tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + i);
                    double temp = tableValues[0][0] + value;
                    if (temp < Defs.DEVICE_BOOST_MAX) {
                        tableValues[0][0] = temp;
                    } else {
                        tableValues[0][0] = Defs.DEVICE_BOOST_MAX;
                    }
                }
                break;
            case EDIT_DC_TABLE:
                for (int i = col_min; i < col_max; i++) {
                    double[][] tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + i);
                    double temp = tableValues[0][0] + value;
                    if (temp < Defs.DEVICE_DC_MAX) {
                        tableValues[0][0] = temp;
                    } else {
                        tableValues[0][0] = Defs.DEVICE_DC_MAX;
                    }
                }
                break;
            case EDIT_GAIN_TABLE:
                double[][] tableValues = gainTableValueList.get(tableProfile);
                for (int i = col_min; i < col_max; i++) {
                    double temp = tableValues[i][0] + value;
                    if (temp < Defs.DEVICE_GAIN_MAX) {
                        tableValues[i][0] = temp;
                    } else {
                        tableValues[i][0] = Defs.DEVICE_GAIN_MAX;
                    }
                }
                break;
            default:
                return;
        }
    }

    /**
     * Subtracts and floors at 0: any result of 0 or less stores 0.0, so 2.0 - 3.5 gives 0.0. No
     * upper cap is applied in this routine.
     */
    private void decrementBasicTableValues(int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case EDIT_BOOST_TABLE:
                for (int i = col_min; i < col_max; i++) {
                    double[][] tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + i);
                    double temp = tableValues[0][0] - value;
                    if (temp > 0.0) {
                        tableValues[0][0] = temp;
                    } else {
                        tableValues[0][0] = 0.0;
                    }
                }
                break;
            case EDIT_DC_TABLE:
                for (int i = col_min; i < col_max; i++) {
                    double[][] tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + i);
                    double temp = tableValues[0][0] - value;
                    if (temp > 0.0) {
                        tableValues[0][0] = temp;
                    } else {
                        tableValues[0][0] = 0.0;
                    }
                }
                break;
            case EDIT_GAIN_TABLE:
                double[][] tableValues = gainTableValueList.get(tableProfile);
                for (int i = col_min; i < col_max; i++) {
                    double temp = tableValues[i][0] - value;
                    if (temp > 0.0) {
                        tableValues[i][0] = temp;
                    } else {
                        tableValues[i][0] = 0.0;
                    }
                }
                break;
            default:
                return;
        }
    }

    /**
     * Scales each selected cell and caps at the maximum the same way the increment does: 12.0 *
     * 1.5 = 18.0 is kept unless 18.0 reaches the maximum.
     */
    private void multiplyBasicTableValues(int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case EDIT_BOOST_TABLE:
                for (int i = col_min; i < col_max; i++) {
                    double[][] tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + i);
                    double temp = tableValues[0][0] * value;
                    if (temp < Defs.DEVICE_BOOST_MAX) {
                        tableValues[0][0] = temp;
                    } else {
                        tableValues[0][0] = Defs.DEVICE_BOOST_MAX;
                    }
                }
                break;
            case EDIT_DC_TABLE:
                for (int i = col_min; i < col_max; i++) {
                    double[][] tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + i);
                    double temp = tableValues[0][0] * value;
                    if (temp < Defs.DEVICE_DC_MAX) {
                        tableValues[0][0] = temp;
                    } else {
                        tableValues[0][0] = Defs.DEVICE_DC_MAX;
                    }
                }
                break;
            case EDIT_GAIN_TABLE:
                double[][] tableValues = gainTableValueList.get(tableProfile);
                for (int i = col_min; i < col_max; i++) {
                    double temp = tableValues[i][0] * value;
                    if (temp < Defs.DEVICE_GAIN_MAX) {
                        tableValues[i][0] = temp;
                    } else {
                        tableValues[i][0] = Defs.DEVICE_GAIN_MAX;
                    }
                }
                break;
            default:
                return;
        }
    }

    /**
     * Reads the system clipboard as text with tab- and newline-separated numbers and writes each
     * into one gear through fillBasicTableValues, so pasted values are capped like a fill.
     * StringTokenizer drops empty tokens, so blank cells or lines close up instead of leaving
     * gaps.
     */
    private void pasteBasicTableValues(int col_offset, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        String rowstring, value;
        int startCol = col_offset;
        try {

            Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
            // getTransferData throws when the clipboard holds no text; that lands in the catch,
            // which shows the error dialog and leaves the tables unchanged.
            String trstring = (String) (system.getContents(this).getTransferData(DataFlavor.stringFlavor));
            StringTokenizer st1 = new StringTokenizer(trstring, "\n");
            for (int i = 0; st1.hasMoreTokens(); i++) {
                rowstring = st1.nextToken();
                StringTokenizer st2 = new StringTokenizer(rowstring, "\t");
                for (int j = 0; st2.hasMoreTokens(); j++) {
                    value = st2.nextToken();
                    // Each line and each tab takes the next gear, so one copied column or one
                    // tab-separated row fills gears in turn.
                    if (col_offset + i + j < Defs.GEAR_COUNT) {
                        // Worked case: offset 1 and a copied column of 5, 6 and 7 on three lines
                        // give i = 0, 1, 2 with j = 0, writing gears 1, 2 and 3. Tokens whose gear
                        // would reach GEAR_COUNT are skipped without being parsed. new Double
                        // trims surrounding whitespace, so a trailing carriage return from CRLF
                        // line endings still parses.
                        fillBasicTableValues(startCol + i + j, startCol + i + j + 1, (new Double(value)).doubleValue(), mode);
                    }
                    // WARNING: There may be overflow rows never saved.
                }
            }
        } catch (Exception ex) {
            // Any exception in the loop, including NumberFormatException from a non-numeric token,
            // stops the paste here; gears filled before that token keep their new values.
            JOptionPane.showMessageDialog(null, "No valid paste data.", "Paste Error.", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * For RPM_16 maps, boost and DC edit row 0 of the current gear's table, with the indices as
     * columns of that row. Gain edits the current gear's column of the profile's gain table, with
     * the indices as gain rows. The value is capped at the maximum once up front and written
     * unchanged to every index, with no lower bound.
     */
    private void fillIntermediateTableValues(int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case EDIT_BOOST_TABLE:
                double[][] tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                if (value > Defs.DEVICE_BOOST_MAX) {
                    value = Defs.DEVICE_BOOST_MAX;
                }
                for (int i = col_min; i < col_max; i++) {
                    tableValues[0][i] = value;

                }
                break;
            case EDIT_DC_TABLE:
                tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                if (value > Defs.DEVICE_DC_MAX) {
                    value = Defs.DEVICE_DC_MAX;
                }
                for (int i = col_min; i < col_max; i++) {
                    tableValues[0][i] = value;
                }
                break;
            case EDIT_GAIN_TABLE:
                tableValues = gainTableValueList.get(tableProfile);
                if (value > Defs.DEVICE_GAIN_MAX) {
                    value = Defs.DEVICE_GAIN_MAX;
                }
                for (int i = col_min; i < col_max; i++) {
                    tableValues[i][gear] = value;
                }
                break;
            default:
                return;
        }
    }

    /**
     * Works on the same cells as fillIntermediateTableValues. Each sum is stored if below the
     * maximum, else the maximum is stored.
     */
    private void incrementIntermediateTableValues(int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case EDIT_BOOST_TABLE:
                double[][] tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                for (int i = col_min; i < col_max; i++) {
                    double temp = tableValues[0][i] + value;
                    if (temp < Defs.DEVICE_BOOST_MAX) {
                        tableValues[0][i] = temp;
                    } else {
                        tableValues[0][i] = Defs.DEVICE_BOOST_MAX;
                    }
                }
                break;
            case EDIT_DC_TABLE:
                tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                for (int i = col_min; i < col_max; i++) {
                    double temp = tableValues[0][i] + value;
                    if (temp < Defs.DEVICE_DC_MAX) {
                        tableValues[0][i] = temp;
                    } else {
                        tableValues[0][i] = Defs.DEVICE_DC_MAX;
                    }
                }
                break;
            case EDIT_GAIN_TABLE:
                tableValues = gainTableValueList.get(tableProfile);
                for (int i = col_min; i < col_max; i++) {
                    double temp = tableValues[i][gear] + value;
                    if (temp < Defs.DEVICE_GAIN_MAX) {
                        tableValues[i][gear] = temp;
                    } else {
                        tableValues[i][gear] = Defs.DEVICE_GAIN_MAX;
                    }
                }
                break;
            default:
                return;
        }
    }

    /**
     * Works on the same cells. A difference of 0 or less stores 0.0; for example, 1.0 - 1.0 takes
     * the else branch and gives 0.0.
     */
    private void decrementIntermediateTableValues(int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case EDIT_BOOST_TABLE:
                double[][] tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                for (int i = col_min; i < col_max; i++) {
                    double temp = tableValues[0][i] - value;
                    if (temp > 0.0) {
                        tableValues[0][i] = temp;
                    } else {
                        tableValues[0][i] = 0.0;
                    }
                }
                break;
            case EDIT_DC_TABLE:
                tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                for (int i = col_min; i < col_max; i++) {
                    double temp = tableValues[0][i] - value;
                    if (temp > 0.0) {
                        tableValues[0][i] = temp;
                    } else {
                        tableValues[0][i] = 0.0;
                    }
                }
                break;
            case EDIT_GAIN_TABLE:
                tableValues = gainTableValueList.get(tableProfile);
                for (int i = col_min; i < col_max; i++) {
                    double temp = tableValues[i][gear] - value;
                    if (temp > 0.0) {
                        tableValues[i][gear] = temp;
                    } else {
                        tableValues[i][gear] = 0.0;
                    }
                }
                break;
            default:
                return;
        }
    }

    /**
     * Uses the same cells and capping as the increment. There is no lower bound, so the sign of
     * the factor carries into the cell.
     */
    private void multiplyIntermediateTableValues(int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case EDIT_BOOST_TABLE:
                double[][] tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                for (int i = col_min; i < col_max; i++) {
                    double temp = tableValues[0][i] * value;
                    if (temp < Defs.DEVICE_BOOST_MAX) {
                        tableValues[0][i] = temp;
                    } else {
                        tableValues[0][i] = Defs.DEVICE_BOOST_MAX;
                    }
                }
                break;
            case EDIT_DC_TABLE:
                tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                for (int i = col_min; i < col_max; i++) {
                    double temp = tableValues[0][i] * value;
                    if (temp < Defs.DEVICE_DC_MAX) {
                        tableValues[0][i] = temp;
                    } else {
                        tableValues[0][i] = Defs.DEVICE_DC_MAX;
                    }
                }
                break;
            case EDIT_GAIN_TABLE:
                tableValues = gainTableValueList.get(tableProfile);
                for (int i = col_min; i < col_max; i++) {
                    double temp = tableValues[i][gear] * value;
                    if (temp < Defs.DEVICE_GAIN_MAX) {
                        tableValues[i][gear] = temp;
                    } else {
                        tableValues[i][gear] = Defs.DEVICE_GAIN_MAX;
                    }
                }
                break;
            default:
                return;
        }
    }

    private void pasteIntermediateTableValues(int col_offset, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        String rowstring, value;
        int startCol = col_offset;
        int maxCols = 0;

        // mode must not be null: this switch throws NullPointerException before the try block,
        // unlike the fill routines, which return on null. A mode outside these three leaves
        // maxCols at 0, so nothing is written.
        switch (mode) {
            case EDIT_BOOST_TABLE:
            case EDIT_DC_TABLE:
                maxCols = Defs.NUM_BOOST_COLUMNS;
                break;
            case EDIT_GAIN_TABLE:
                maxCols = Defs.NUM_GAIN_ROWS;
                break;
        }

        try {

            Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
            String trstring = (String) (system.getContents(this).getTransferData(DataFlavor.stringFlavor));
            StringTokenizer st1 = new StringTokenizer(trstring, "\n");
            for (int i = 0; st1.hasMoreTokens(); i++) {
                rowstring = st1.nextToken();
                StringTokenizer st2 = new StringTokenizer(rowstring, "\t");
                for (int j = 0; st2.hasMoreTokens(); j++) {
                    value = st2.nextToken();
                    // Each line takes the next cell, as boost and DC show 16 rows of one column, and
                    // each tab the next cell of gain's single row. Cells stop at 16 for boost and DC
                    // and at 3 for gain.
                    if ((startCol + i + j) < maxCols) {
                        // Example: if maxCols is 16, offset 14 and four pasted lines write cells
                        // 14 and 15. The lines for cells 16 and 17 fail the bound and are never
                        // parsed, so a bad token there does not raise the error dialog.
                        fillIntermediateTableValues(startCol + i + j, startCol + i + j + 1, (new Double(value)).doubleValue(), mode);
                    }
                    // WARNING: There may be overflow rows never saved.
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "No valid paste data.", "Paste Error.", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * RPM_TPS layout: boost and DC act on the current gear's full table as a grid, and gain acts
     * on the profile's whole gain table with gears as columns. Bounds form the half-open rectangle
     * [row_min, row_max) by [col_min, col_max). Each written cell is then clamped into 0..max, so
     * fill, increment, decrement and multiply here all keep cells in range.
     */
    private void fillAdvancedTableValues(int row_min, int row_max, int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        double[][] tableValues;
        double max;

        switch (mode) {
            case EDIT_BOOST_TABLE:
                tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_BOOST_MAX;
                break;
            case EDIT_DC_TABLE:
                tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_DC_MAX;
                break;
            case EDIT_GAIN_TABLE:
                tableValues = gainTableValueList.get(tableProfile);
                max = Defs.DEVICE_GAIN_MAX;
                break;
            default:
                return;
        }
        // The upper clamp runs before the lower one: with a maximum of 100, a value of 120 ends at
        // 100 and a value of -4 ends at 0.
        for (int i = row_min; i < row_max; i++) {
            for (int j = col_min; j < col_max; j++) {
                tableValues[i][j] = value;
                if (tableValues[i][j] > max) {
                    tableValues[i][j] = max;
                }
                if (tableValues[i][j] < 0) {
                    tableValues[i][j] = 0;
                }
            }
        }
    }

    /**
     * Adds value to every cell of the rectangle, then clamps into 0..max, so a negative value acts
     * as a decrement.
     */
    private void incrementAdvancedTableValues(int row_min, int row_max, int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        double[][] tableValues;
        double max;

        switch (mode) {
            case EDIT_BOOST_TABLE:
                tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_BOOST_MAX;
                break;
            case EDIT_DC_TABLE:
                tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_DC_MAX;
                break;
            case EDIT_GAIN_TABLE:
                tableValues = gainTableValueList.get(tableProfile);
                max = Defs.DEVICE_GAIN_MAX;
                break;
            default:
                return;
        }
        for (int i = row_min; i < row_max; i++) {
            for (int j = col_min; j < col_max; j++) {
                tableValues[i][j] += value;
                if (tableValues[i][j] > max) {
                    tableValues[i][j] = max;
                }
                if (tableValues[i][j] < 0) {
                    tableValues[i][j] = 0;
                }
            }
        }
    }

    /**
     * Subtracts with the same clamping: 3.0 - 5.0 gives -2.0, which is raised to 0.
     */
    private void decrementAdvancedTableValues(int row_min, int row_max, int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        double[][] tableValues;
        double max;

        switch (mode) {
            case EDIT_BOOST_TABLE:
                tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_BOOST_MAX;
                break;
            case EDIT_DC_TABLE:
                tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_DC_MAX;
                break;
            case EDIT_GAIN_TABLE:
                tableValues = gainTableValueList.get(tableProfile);
                max = Defs.DEVICE_GAIN_MAX;
                break;
            default:
                return;
        }
        for (int i = row_min; i < row_max; i++) {
            for (int j = col_min; j < col_max; j++) {
                tableValues[i][j] -= value;
                if (tableValues[i][j] > max) {
                    tableValues[i][j] = max;
                }
                if (tableValues[i][j] < 0) {
                    tableValues[i][j] = 0;
                }
            }
        }
    }

    /**
     * Scales with the same clamping, so a factor of 0 zeros the rectangle and a negative factor
     * also yields 0.
     */
    private void multiplyAdvancedTableValues(int row_min, int row_max, int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        double[][] tableValues;
        double max;

        switch (mode) {
            case EDIT_BOOST_TABLE:
                tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_BOOST_MAX;
                break;
            case EDIT_DC_TABLE:
                tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_DC_MAX;
                break;
            case EDIT_GAIN_TABLE:
                tableValues = gainTableValueList.get(tableProfile);
                max = Defs.DEVICE_GAIN_MAX;
                break;
            default:
                return;
        }
        for (int i = row_min; i < row_max; i++) {
            for (int j = col_min; j < col_max; j++) {
                tableValues[i][j] *= value;
                if (tableValues[i][j] > max) {
                    tableValues[i][j] = max;
                }
                if (tableValues[i][j] < 0) {
                    tableValues[i][j] = 0;
                }
            }
        }
    }

    private void pasteAdvancedTableValues(int row_offset, int col_offset, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        String rowstring, value;
        int startRow = row_offset;
        int startCol = col_offset;
        int maxRows = 0;
        int maxCols = 0;

        // Line i and tab j map to cell (row_offset + i, col_offset + j), and each cell goes
        // through fillAdvancedTableValues as a one-cell rectangle, so pasted values are clamped
        // like a fill. DC pastes use the boost table's row and column counts as bounds. A null
        // mode throws from this switch before the try block.
        switch (mode) {
            case EDIT_BOOST_TABLE:
            case EDIT_DC_TABLE:
                maxRows = Defs.NUM_BOOST_ROWS;
                maxCols = Defs.NUM_BOOST_COLUMNS;
                break;
            case EDIT_GAIN_TABLE:
                maxRows = Defs.NUM_GAIN_ROWS;
                maxCols = Defs.NUM_GAIN_COLUMNS;
                break;
        }

        try {

            Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
            String trstring = (String) (system.getContents(this).getTransferData(DataFlavor.stringFlavor));
            StringTokenizer st1 = new StringTokenizer(trstring, "\n");
            for (int i = 0; st1.hasMoreTokens(); i++) {
                rowstring = st1.nextToken();
                StringTokenizer st2 = new StringTokenizer(rowstring, "\t");
                for (int j = 0; st2.hasMoreTokens(); j++) {
                    value = st2.nextToken();
                    // Cells outside the table are skipped without parsing. For example, with 11
                    // rows, a three-line paste at row_offset 10 writes only the first line.
                    if ((startRow + i) < maxRows && (startCol + j) < maxCols) {
                        fillAdvancedTableValues(startRow + i, startRow + i + 1, startCol + j, startCol + j + 1, (new Double(value)).doubleValue(), mode);
                    }
                    // WARNING: There may be overflow rows never saved.
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "No valid paste data.", "Paste Error.", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * For RPM_64 and SPEED maps, boost and DC are addressed by one flat cell index: i runs from
     * row_min to row_max and selects row i / columns and column i % columns, while col_min and
     * col_max are not read. Gain still uses a row by column rectangle. Every write is clamped into
     * 0..max.
     */
    private void fillHiResTableValues(int row_min, int row_max, int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        double[][] tableValues;
        double max;

        switch (mode) {
            case EDIT_BOOST_TABLE:
                tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_BOOST_MAX;
                for (int i = row_min; i < row_max; i++) {
                    // Example with 16 columns: i = 37 gives row 2 and column 5, and a range from
                    // 32 to 48 covers the whole of row 2.
                    tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] = value;
                    if (tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] > max) {
                        tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] = max;
                    }
                    if (tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] < 0) {
                        tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] = 0;
                    }
                }
                break;
            case EDIT_DC_TABLE:
                tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_DC_MAX;
                for (int i = row_min; i < row_max; i++) {
                    // DC splits the flat index by its own NUM_DC_COLUMNS.
                    tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] = value;
                    if (tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] > max) {
                        tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] = max;
                    }
                    if (tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] < 0) {
                        tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] = 0;
                    }
                }
                break;
            case EDIT_GAIN_TABLE:
                tableValues = gainTableValueList.get(tableProfile);
                max = Defs.DEVICE_GAIN_MAX;
                for (int i = row_min; i < row_max; i++) {
                    for (int j = col_min; j < col_max; j++) {
                        tableValues[i][j] = value;
                        if (tableValues[i][j] > max) {
                            tableValues[i][j] = max;
                        }
                        if (tableValues[i][j] < 0) {
                            tableValues[i][j] = 0;
                        }
                    }
                }
                break;
            default:
                return;
        }
    }

    /**
     * Same addressing as fillHiResTableValues: adds value, then clamps into 0..max.
     */
    private void incrementHiResTableValues(int row_min, int row_max, int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        double[][] tableValues;
        double max;

        switch (mode) {
            case EDIT_BOOST_TABLE:
                tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_BOOST_MAX;
                for (int i = row_min; i < row_max; i++) {
                    tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] += value;
                    if (tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] > max) {
                        tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] = max;
                    }
                    if (tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] < 0) {
                        tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] = 0;
                    }
                }
                break;
            case EDIT_DC_TABLE:
                tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_DC_MAX;
                for (int i = row_min; i < row_max; i++) {
                    tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] += value;
                    if (tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] > max) {
                        tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] = max;
                    }
                    if (tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] < 0) {
                        tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] = 0;
                    }
                }
                break;
            case EDIT_GAIN_TABLE:
                tableValues = gainTableValueList.get(tableProfile);
                max = Defs.DEVICE_GAIN_MAX;
                for (int i = row_min; i < row_max; i++) {
                    for (int j = col_min; j < col_max; j++) {
                        tableValues[i][j] += value;
                        if (tableValues[i][j] > max) {
                            tableValues[i][j] = max;
                        }
                        if (tableValues[i][j] < 0) {
                            tableValues[i][j] = 0;
                        }
                    }
                }
                break;
            default:
                return;
        }
    }

    /**
     * Same addressing: subtracts value, then clamps, so no cell goes below 0.
     */
    private void decrementHiResTableValues(int row_min, int row_max, int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        double[][] tableValues;
        double max;

        switch (mode) {
            case EDIT_BOOST_TABLE:
                tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_BOOST_MAX;
                for (int i = row_min; i < row_max; i++) {
                    tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] -= value;
                    if (tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] > max) {
                        tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] = max;
                    }
                    if (tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] < 0) {
                        tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] = 0;
                    }
                }
                break;
            case EDIT_DC_TABLE:
                tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_DC_MAX;
                for (int i = row_min; i < row_max; i++) {
                    tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] -= value;
                    if (tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] > max) {
                        tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] = max;
                    }
                    if (tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] < 0) {
                        tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] = 0;
                    }
                }
                break;
            case EDIT_GAIN_TABLE:
                tableValues = gainTableValueList.get(tableProfile);
                max = Defs.DEVICE_GAIN_MAX;
                for (int i = row_min; i < row_max; i++) {
                    for (int j = col_min; j < col_max; j++) {
                        tableValues[i][j] -= value;
                        if (tableValues[i][j] > max) {
                            tableValues[i][j] = max;
                        }
                        if (tableValues[i][j] < 0) {
                            tableValues[i][j] = 0;
                        }
                    }
                }
                break;
            default:
                return;
        }
    }

    /**
     * Same addressing: scales by value, then clamps into 0..max.
     */
    private void multiplyHiResTableValues(int row_min, int row_max, int col_min, int col_max, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        if (mode == null) {
            return;
        }
        double[][] tableValues;
        double max;

        switch (mode) {
            case EDIT_BOOST_TABLE:
                tableValues = boostTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_BOOST_MAX;
                for (int i = row_min; i < row_max; i++) {
                    tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] *= value;
                    if (tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] > max) {
                        tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] = max;
                    }
                    if (tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] < 0) {
                        tableValues[i / Defs.NUM_BOOST_COLUMNS][i % Defs.NUM_BOOST_COLUMNS] = 0;
                    }
                }
                break;
            case EDIT_DC_TABLE:
                tableValues = dcTableValueList.get(tableProfile * Defs.GEAR_COUNT + gear);
                max = Defs.DEVICE_DC_MAX;
                for (int i = row_min; i < row_max; i++) {
                    tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] *= value;
                    if (tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] > max) {
                        tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] = max;
                    }
                    if (tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] < 0) {
                        tableValues[i / Defs.NUM_DC_COLUMNS][i % Defs.NUM_DC_COLUMNS] = 0;
                    }
                }
                break;
            case EDIT_GAIN_TABLE:
                tableValues = gainTableValueList.get(tableProfile);
                max = Defs.DEVICE_GAIN_MAX;
                for (int i = row_min; i < row_max; i++) {
                    for (int j = col_min; j < col_max; j++) {
                        tableValues[i][j] *= value;
                        if (tableValues[i][j] > max) {
                            tableValues[i][j] = max;
                        }
                        if (tableValues[i][j] < 0) {
                            tableValues[i][j] = 0;
                        }
                    }
                }
                break;
            default:
                return;
        }
    }

    private void pasteHiResTableValues(int row_offset, int col_offset, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode) {
        String rowstring, value;
        int startRow = row_offset;
        int startCol = col_offset;
        int maxRows = 0;
        int maxCols = 0;

        // For boost and DC, each line advances the flat cell index from row_offset, and lines
        // whose index reaches 64 are skipped; fillHiResTableValues does not read the column it is
        // passed for these tables. Gain is a bounded row by column grid, as in the advanced paste.
        // A null mode throws from this switch.
        switch (mode) {
            case EDIT_BOOST_TABLE:
            case EDIT_DC_TABLE:
                maxRows = Defs.NUM_BOOST_ROWS;
                maxCols = Defs.NUM_BOOST_COLUMNS;
                {
                    try {
                        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
                        String trstring = (String) (system.getContents(this).getTransferData(DataFlavor.stringFlavor));
                        StringTokenizer st1 = new StringTokenizer(trstring, "\n");
                        for (int i = 0; st1.hasMoreTokens(); i++) {
                            rowstring = st1.nextToken();
                            StringTokenizer st2 = new StringTokenizer(rowstring, "\t");
                            for (int j = 0; st2.hasMoreTokens(); j++) {
                                value = st2.nextToken();
                                // Example: row_offset 62 and a four-line paste write flat cells 62
                                // and 63; the third and fourth lines are skipped and never parsed.
                                if ((startRow + i) < 64) {
                                    fillHiResTableValues(startRow + i, startRow + i + 1, startCol + j, startCol + j + 1, (new Double(value)).doubleValue(), mode);
                                }
                                // WARNING: There may be overflow rows never saved.
                            }
                        }
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "No valid paste data.", "Paste Error.", JOptionPane.ERROR_MESSAGE);
                    }
                }
                break;
            case EDIT_GAIN_TABLE:
                maxRows = Defs.NUM_GAIN_ROWS;
                maxCols = Defs.NUM_GAIN_COLUMNS;
                {
                    try {
                        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
                        String trstring = (String) (system.getContents(this).getTransferData(DataFlavor.stringFlavor));
                        StringTokenizer st1 = new StringTokenizer(trstring, "\n");
                        for (int i = 0; st1.hasMoreTokens(); i++) {
                            rowstring = st1.nextToken();
                            StringTokenizer st2 = new StringTokenizer(rowstring, "\t");
                            for (int j = 0; st2.hasMoreTokens(); j++) {
                                value = st2.nextToken();
                                // Gain cells outside NUM_GAIN_ROWS by NUM_GAIN_COLUMNS are skipped
                                // and never parsed.
                                if ((startRow + i) < maxRows && (startCol + j) < maxCols) {
                                    fillHiResTableValues(startRow + i, startRow + i + 1, startCol + j, startCol + j + 1, (new Double(value)).doubleValue(), mode);
                                }
                                // WARNING: There may be overflow rows never saved.
                            }
                        }
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "No valid paste data.", "Paste Error.", JOptionPane.ERROR_MESSAGE);
                    }
                }
                break;
        }
    }

    /**
     * Encodes the lists and dmud into buffer in place: every table, gear setting and profile-wide
     * word, each profile's zeroed tail, and the type code. Order inside a profile matters.
     * storeGearSettings runs after storeGainTable and writes directGainArray, cumulativeGainArray
     * and rateGainArray to the words at CM_GAIN_OFFSET, +2 and +4 of each gear. Those are the
     * words storeGainTable fills from gain rows 0, 1 and 2, so the dmud values are what end up
     * there.
     */
    private void storeData(byte[] buffer) {
        // Redirects the word helpers to this buffer: every write below lands in it, and byteMap
        // keeps pointing at it afterwards.
        this.byteMap = buffer;
        for (int p = 0; p < Defs.PROFILE_COUNT; p++) {
            for (int g = 0; g < Defs.GEAR_COUNT; g++) {
                storeBoostTable(p, g);
                storeDCTable(p, g);
            }
            storeGainTable(p);
            storeGearSettings(p);
            storeGlobalSettings(p);
            storeExtraSpace(p);
        }
        // Runs once after the profile loop, since the type code sits at a single offset for the
        // whole map.
        storeDeviceMapType();
    }

    /**
     * Each gear block starts at CM_PROFILE_OFFSET * p + CM_GEAR_OFFSET * g, with each setting at a
     * fixed offset inside it. Boost values go through doBoostToADC, duty and gain values through
     * doDCtoTCCR, throttle as hundredths, and the lockout time as a raw integer. write2ByteVal
     * keeps only the low 16 bits of each.
     */
    private void storeGearSettings(int p) {
        int offset, cellValue;
        for (int g = 0; g < Defs.GEAR_COUNT; g++) {
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_BOOST_LIMIT_OFFSET;
            // For profile 1 gear 2, the boost limit lands at CM_PROFILE_OFFSET + 2 *
            // CM_GEAR_OFFSET + CM_MISC_BOOST_LIMIT_OFFSET.
            cellValue = doBoostToADC(dmud.boostLimitArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_DC_LIMIT_OFFSET;
            cellValue = doDCtoTCCR(dmud.dcLimitArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_SPOOL_BOOST_MIN_OFFSET;
            cellValue = doBoostToADC(dmud.spoolBoostMinArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_SPOOL_BOOST_LIMIT_OFFSET;
            cellValue = doBoostToADC(dmud.spoolBoostLimitArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_SPOOL_DC_OFFSET;
            cellValue = doDCtoTCCR(dmud.spoolDCArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_SPOOL_THROTTLE_LIMIT_OFFSET;
            // Throttle is stored as hundredths rounded to the nearest word, so 0.29 * 100.0 =
            // 28.999999999999996 stores 29.
            cellValue = (int) Math.round(dmud.spoolThrottleLimitArray[p][g] * 100.0);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_SPOOL_TRANSIENT_LOCKOUT_TIME_OFFSET;
            // Stored unconverted, so a lockout time of 70000 is written as 70000 - 65536 = 4464.
            cellValue = dmud.spoolTransientLockoutTimeArray[p][g];
            write2ByteVal(offset, cellValue);
            // Gain row 0 of this gear uses this same word, so this write replaces what
            // storeGainTable put there.
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_GAIN_OFFSET;
            cellValue = doDCtoTCCR(dmud.directGainArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_DIRECT_BOOST_ERROR_LIMIT_OFFSET;
            cellValue = doBoostToADC(dmud.directBoostErrorLimitArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_DIRECT_DC_LIMIT_OFFSET;
            cellValue = doDCtoTCCR(dmud.directDCLimitArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_GAIN_OFFSET + 2;
            cellValue = doDCtoTCCR(dmud.cumulativeGainArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_CUMULATIVE_BOOST_ERROR_LIMIT_OFFSET;
            cellValue = doBoostToADC(dmud.cumulativeBoostErrorLimitArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_CUMULATIVE_DC_LIMIT_OFFSET;
            cellValue = doDCtoTCCR(dmud.cumulativeDCLimitArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_GAIN_OFFSET + 4;
            cellValue = doDCtoTCCR(dmud.rateGainArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_RATE_BOOST_ERROR_LIMIT_OFFSET;
            cellValue = doBoostToADC(dmud.rateBoostErrorLimitArray[p][g]);
            write2ByteVal(offset, cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_RATE_DC_LIMIT_OFFSET;
            cellValue = doDCtoTCCR(dmud.rateDCLimitArray[p][g]);
            write2ByteVal(offset, cellValue);
        }
    }

    /**
     * Profile-wide words run from 2608. The ×100 fields are stored as rounded hundredths and
     * wrap above 655.35.
     */
    private void storeGlobalSettings(int p) {
        int offset, cellValue;

        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WBO2_BOOST_LIMIT_OFFSET;
        // Rounding keeps two decimals: 0.125 * 100.0 = 12.5, which Math.round takes to 13, so the
        // value loads back as 0.13.
        cellValue = (int) Math.round(dmud.wbo2BoostLimitArray[p] * 100.0);
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WBO2_AFR_LIMIT_OFFSET;
        // Only this profile-wide value goes through doWBO2toADC.
        cellValue = doWBO2toADC(dmud.wbo2AFRLimitArray[p]);
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_LAUNCH_DC_OFFSET;
        cellValue = doDCtoTCCR(dmud.launchDCArray[p]);
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_LAUNCH_RPM_LIMIT_OFFSET;
        // RPM limits, times, flows, the mode and the trans-brake value are written as raw
        // integers, so only values from 0 to 65535 come back unchanged.
        cellValue = dmud.launchRPMLimitArray[p];
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_LAUNCH_THROTTLE_LIMIT_OFFSET;
        cellValue = (int) Math.round(dmud.launchThrottleLimitArray[p] * 100.0);
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_LAUNCH_SPEED_LIMIT_OFFSET;
        cellValue = (int) Math.round(dmud.launchSpeedLimitArray[p] * 100.0);
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WBO2_TIME_OFFSET;
        cellValue = dmud.wbo2TimeLimitArray[p];
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_E85_TIME_OFFSET;
        cellValue = dmud.e85TimeLimitArray[p];
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_E85_BOOST_LIMIT_OFFSET;
        cellValue = (int) Math.round(dmud.e85BoostLimitArray[p] * 100.0);
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_E85_CONTENT_LIMIT_OFFSET;
        cellValue = (int) Math.round(dmud.e85ContentLimitArray[p] * 100.0);
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_E85_TEMP_LIMIT_OFFSET;
        cellValue = (int) Math.round(dmud.e85TempLimitArray[p] * 100.0);
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_LAUNCH_TRANS_BRAKE_OFFSET;
        cellValue = dmud.launchTransBrakeArray[p];
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_GEAR_CHANGE_RPM_LIMIT_OFFSET;
        cellValue = dmud.gearChangeRPMLimitArray[p];
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_GEAR_CHANGE_RPM_DELTA_OFFSET;
        cellValue = dmud.gearChangeRPMDeltaArray[p];
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_GEAR_CHANGE_BOOST_LIMIT_OFFSET;
        cellValue = (int) Math.round(dmud.gearChangeBoostLimitArray[p] * 100.0);
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_GEAR_CHANGE_DC_OFFSET;
        cellValue = doDCtoTCCR(dmud.gearChangeDCArray[p]);
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_BOOST_LIMIT_OFFSET;
        cellValue = (int) Math.round(dmud.wmiBoostLimitArray[p] * 100.0);
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_BOOST_LIMIT_OFFSET;
        cellValue = (int) Math.round(dmud.wmiBoostLimitArray[p] * 100.0);
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_PRIMARY_MIN_FLOW_OFFSET;
        cellValue = dmud.wmiPrimaryMinFlowArray[p];
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_PRIMARY_MAX_FLOW_OFFSET;
        cellValue = dmud.wmiPrimaryMaxFlowArray[p];
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_TIME_OFFSET;
        cellValue = dmud.wmiTimeLimitArray[p];
        write2ByteVal(offset, cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_MODE_OFFSET;
        cellValue = dmud.wmiModeArray[p];
        write2ByteVal(offset, cellValue);
        // The WMI table is 22 consecutive words, flattened row-major from wmiTableArray[p][2][11].
        // Word i comes from [i / 11][i % 11], so word 13, at offset + 26, is [1][2].
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_TABLE_OFFSET;
        for (int i = 0; i < 22; i++) {
            cellValue = dmud.wmiTableArray[p][i / 11][i % 11];
            write2ByteVal(offset + (2 * i), cellValue);
        }
    }

    /**
     * Writes the table row-major as consecutive words from the gear block's CM_BOOST_OFFSET, using
     * the stored array's own dimensions. Example with 16 columns: cell (2, 5) is word 2 * 16 + 5 =
     * 37, at base + 74.
     */
    private void storeBoostTable(int profile, int gear) {
        int baseOffset = (Defs.CM_PROFILE_OFFSET * profile) + (Defs.CM_GEAR_OFFSET * gear) + Defs.CM_BOOST_OFFSET; // table start
        double[][] boostTable = boostTableValueList.get(profile * Defs.GEAR_COUNT + gear);
        for (int r = 0; r < boostTable.length; r++) {
            for (int c = 0; c < boostTable[0].length; c++) {
                int cellValue = doBoostToADC(boostTable[r][c]);
                write2ByteVal(baseOffset + (((r * boostTable[0].length) + c) * 2), cellValue);

            }
        }

    }

    /**
     * Same row-major layout as storeBoostTable, starting at CM_DC_OFFSET and encoded through
     * doDCtoTCCR.
     */
    private void storeDCTable(int profile, int gear) {

        int baseOffset = (Defs.CM_PROFILE_OFFSET * profile) + (Defs.CM_GEAR_OFFSET * gear) + Defs.CM_DC_OFFSET;
        double[][] dcTable = dcTableValueList.get(profile * Defs.GEAR_COUNT + gear);
        for (int r = 0; r < dcTable.length; r++) {
            for (int c = 0; c < dcTable[0].length; c++) {
                int cellValue = doDCtoTCCR(dcTable[r][c]);
                write2ByteVal(baseOffset + (((r * dcTable[0].length) + c) * 2), cellValue);
            }
        }

    }

    /**
     * Transposed layout: column c is gear c, so each gear block gets that column's cells as
     * consecutive words from its CM_GAIN_OFFSET, with row r at + 2r. For example, cell (1, 2) of
     * profile 0 goes to 2 * CM_GEAR_OFFSET + CM_GAIN_OFFSET + 2.
     */
    private void storeGainTable(int profile) {
        double[][] gainTable = gainTableValueList.get(profile);
        for (int r = 0; r < gainTable.length; r++) {
            for (int c = 0; c < gainTable[0].length; c++) {
                int baseOffset = (Defs.CM_PROFILE_OFFSET * profile) + (Defs.CM_GEAR_OFFSET * c) + Defs.CM_GAIN_OFFSET; // gear base offset
                int cellValue = doDCtoTCCR(gainTable[r][c]);
                write2ByteVal(baseOffset + (r * 2), cellValue);
            }
        }

    }

    /**
     * Sets bytes CM_PROFILE_END through CM_PROFILE_OFFSET - 1 of the profile's block to zero, so
     * whatever lies past the encoded fields of each profile is saved as zeros.
     */
    private void storeExtraSpace(int profile) {
        for (int i = Defs.CM_PROFILE_END; i < Defs.CM_PROFILE_OFFSET; i++) {
            byteMap[profile * Defs.CM_PROFILE_OFFSET + i] = 0;
        }
    }

    /**
     * Codes are 0 for GEAR, 1 for RPM_16, 2 for RPM_TPS, 3 for RPM_64 and 4 for SPEED.
     * loadDeviceMapType maps any unknown code to RPM_TPS, so an unknown code that was read in is
     * saved back as 2.
     */
    private void storeDeviceMapType() {
        int offset = Defs.CM_TYPE_OFFSET;
        int cellValue;
        switch (deviceMapType) {
            case GEAR_STRATEGY:
                cellValue = 0;
                break;
            case RPM_16_STRATEGY:
                cellValue = 1;
                break;
            case RPM_TPS_STRATEGY:
                cellValue = 2;
                break;
            case RPM_64_STRATEGY:
                cellValue = 3;
                break;
            case SPEED_STRATEGY:
                cellValue = 4;
                break;
            default:
                cellValue = 2;
                break;
        }
        write2ByteVal(offset, cellValue);
    }

    /**
     * Decodes buffer into the lists and dmud in the same per-profile order as storeData, with no
     * tail clearing. Every table is read at full size whatever the type, and the type is decoded
     * last; nothing here depends on it. The lists and dmud arrays must already exist, so init has
     * to run first.
     */
    private void loadData(byte[] buffer) {
        // With byteMap pointing at the source buffer, read2ByteVal's zeroing of 0xFFFF words
        // modifies that buffer itself.
        this.byteMap = buffer;
        for (int p = 0; p < Defs.PROFILE_COUNT; p++) {
            for (int g = 0; g < Defs.GEAR_COUNT; g++) {
                loadBoostTable(p, g);
                loadDCTable(p, g);
            }
            loadGainTable(p);
            loadGearSettings(p);
            loadGlobalSettings(p);
        }
        loadDeviceMapType();
    }

    /**
     * Reads the same words storeGearSettings writes, through the inverse conversions doADCToBoost
     * and doTCCRtoDC. Throttle words are divided by 100.0, so 29 reads as 0.29, and the lockout
     * time is copied as is.
     */
    private void loadGearSettings(int p) {
        int offset, cellValue;
        for (int g = 0; g < Defs.GEAR_COUNT; g++) {
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_BOOST_LIMIT_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.boostLimitArray[p][g] = doADCToBoost(cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_DC_LIMIT_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.dcLimitArray[p][g] = doTCCRtoDC(cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_SPOOL_BOOST_MIN_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.spoolBoostMinArray[p][g] = doADCToBoost(cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_SPOOL_BOOST_LIMIT_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.spoolBoostLimitArray[p][g] = doADCToBoost(cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_SPOOL_DC_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.spoolDCArray[p][g] = doTCCRtoDC(cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_SPOOL_THROTTLE_LIMIT_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.spoolThrottleLimitArray[p][g] = cellValue / 100.0;
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_SPOOL_TRANSIENT_LOCKOUT_TIME_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.spoolTransientLockoutTimeArray[p][g] = cellValue;
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_DIRECT_BOOST_ERROR_LIMIT_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.directBoostErrorLimitArray[p][g] = doADCToBoost(cellValue);
            // Gain row 0 of this gear shares this word, so directGainArray and the gain table load
            // the same value and stay equal until one of them is edited.
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_GAIN_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.directGainArray[p][g] = doTCCRtoDC(cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_DIRECT_DC_LIMIT_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.directDCLimitArray[p][g] = doTCCRtoDC(cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_CUMULATIVE_BOOST_ERROR_LIMIT_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.cumulativeBoostErrorLimitArray[p][g] = doADCToBoost(cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_GAIN_OFFSET + 2;
            cellValue = read2ByteVal(offset);
            dmud.cumulativeGainArray[p][g] = doTCCRtoDC(cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_CUMULATIVE_DC_LIMIT_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.cumulativeDCLimitArray[p][g] = doTCCRtoDC(cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_GAIN_OFFSET + 4;
            cellValue = read2ByteVal(offset);
            dmud.rateGainArray[p][g] = doTCCRtoDC(cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_RATE_BOOST_ERROR_LIMIT_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.rateBoostErrorLimitArray[p][g] = doADCToBoost(cellValue);
            offset = (Defs.CM_PROFILE_OFFSET * p) + (Defs.CM_GEAR_OFFSET * g) + Defs.CM_MISC_RATE_DC_LIMIT_OFFSET;
            cellValue = read2ByteVal(offset);
            dmud.rateDCLimitArray[p][g] = doTCCRtoDC(cellValue);
        }
    }

    /**
     * Inverse of storeGlobalSettings. Hundredth fields are divided by 100.0, so word 2950 reads as
     * 29.5. The AFR word goes through doADCtoWBO2, duty words through doTCCRtoDC, and the rest are
     * copied as integers from 0 to 65535.
     */
    private void loadGlobalSettings(int p) {
        int offset, cellValue;

        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WBO2_BOOST_LIMIT_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.wbo2BoostLimitArray[p] = cellValue / 100.0;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WBO2_AFR_LIMIT_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.wbo2AFRLimitArray[p] = doADCtoWBO2(cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_LAUNCH_DC_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.launchDCArray[p] = doTCCRtoDC(cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_LAUNCH_RPM_LIMIT_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.launchRPMLimitArray[p] = cellValue;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_LAUNCH_THROTTLE_LIMIT_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.launchThrottleLimitArray[p] = cellValue / 100.0;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_LAUNCH_SPEED_LIMIT_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.launchSpeedLimitArray[p] = cellValue / 100.0;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WBO2_TIME_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.wbo2TimeLimitArray[p] = cellValue;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_E85_TIME_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.e85TimeLimitArray[p] = cellValue;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_E85_BOOST_LIMIT_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.e85BoostLimitArray[p] = cellValue / 100.0;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_E85_CONTENT_LIMIT_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.e85ContentLimitArray[p] = cellValue / 100.0;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_E85_TEMP_LIMIT_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.e85TempLimitArray[p] = cellValue / 100.0;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_LAUNCH_TRANS_BRAKE_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.launchTransBrakeArray[p] = cellValue;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_GEAR_CHANGE_RPM_LIMIT_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.gearChangeRPMLimitArray[p] = cellValue;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_GEAR_CHANGE_RPM_DELTA_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.gearChangeRPMDeltaArray[p] = cellValue;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_GEAR_CHANGE_RPM_DELTA_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.gearChangeRPMDeltaArray[p] = cellValue;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_GEAR_CHANGE_BOOST_LIMIT_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.gearChangeBoostLimitArray[p] = cellValue / 100.0;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_GEAR_CHANGE_DC_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.gearChangeDCArray[p] = doTCCRtoDC(cellValue);
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_BOOST_LIMIT_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.wmiBoostLimitArray[p] = cellValue / 100.0;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_PRIMARY_MIN_FLOW_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.wmiPrimaryMinFlowArray[p] = cellValue;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_PRIMARY_MAX_FLOW_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.wmiPrimaryMaxFlowArray[p] = cellValue;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_TIME_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.wmiTimeLimitArray[p] = cellValue;
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_MODE_OFFSET;
        cellValue = read2ByteVal(offset);
        dmud.wmiModeArray[p] = cellValue;
        // Refills wmiTableArray from 22 consecutive words, with word i going to [i / 11][i % 11].
        offset = (Defs.CM_PROFILE_OFFSET * p) + Defs.CM_GLOBAL_WMI_TABLE_OFFSET;
        for (int i = 0; i < 22; i++) {
            cellValue = read2ByteVal(offset + (i * 2));
            dmud.wmiTableArray[p][i / 11][i % 11] = cellValue;
        }
    }

    /**
     * Decodes row-major words from the gear block's CM_BOOST_OFFSET into the existing list array
     * in place, so the array shape from init sets how many words are read.
     */
    private void loadBoostTable(int profile, int gear) {
        int baseOffset = (Defs.CM_PROFILE_OFFSET * profile) + (Defs.CM_GEAR_OFFSET * gear) + Defs.CM_BOOST_OFFSET; // table start

        double[][] boostTable = boostTableValueList.get(profile * Defs.GEAR_COUNT + gear);
        for (int r = 0; r < boostTable.length; r++) {
            for (int c = 0; c < boostTable[0].length; c++) {
                int cellValue = read2ByteVal(baseOffset + (((r * boostTable[0].length) + c) * 2));
                boostTable[r][c] = doADCToBoost(cellValue);
            }
        }

    }

    /**
     * Same as loadBoostTable, but starting at CM_DC_OFFSET and decoding through doTCCRtoDC.
     */
    private void loadDCTable(int profile, int gear) {
        int baseOffset = (Defs.CM_PROFILE_OFFSET * profile) + (Defs.CM_GEAR_OFFSET * gear) + Defs.CM_DC_OFFSET;
        double[][] dcTable = dcTableValueList.get(profile * Defs.GEAR_COUNT + gear);
        for (int r = 0; r < dcTable.length; r++) {
            for (int c = 0; c < dcTable[0].length; c++) {
                int cellValue = read2ByteVal(baseOffset + (((r * dcTable[0].length) + c) * 2));
                dcTable[r][c] = doTCCRtoDC(cellValue);
            }
        }

    }

    /**
     * Reads the transposed layout that storeGainTable writes: column c comes from gear c's block,
     * with row r at CM_GAIN_OFFSET + 2r.
     */
    private void loadGainTable(int profile) {
        double[][] gainTable = gainTableValueList.get(profile);
        for (int r = 0; r < gainTable.length; r++) {
            for (int c = 0; c < gainTable[0].length; c++) {
                int baseOffset = Defs.CM_PROFILE_OFFSET * profile + (Defs.CM_GEAR_OFFSET * c) + Defs.CM_GAIN_OFFSET; // gear base offset
                int cellValue = read2ByteVal(baseOffset + (r * 2));
                gainTable[r][c] = doTCCRtoDC(cellValue);
            }
        }

    }

    /**
     * Maps codes 0 to 4 to the five types and logs the result to DebugFrame; any other code is
     * printed in hex and falls back to RPM_TPS_STRATEGY. A 0xFFFF word is read as 0 and so loads
     * as the gear strategy.
     */
    private void loadDeviceMapType() {
        int offset = Defs.CM_TYPE_OFFSET;
        int cellValue = read2ByteVal(offset);
        switch (cellValue) {
            case 0:
                DebugFrame.println("Loaded Basic Map.");
                deviceMapType = Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY;
                break;
            case 1:
                DebugFrame.println("Loaded RPM x 16 Map.");
                deviceMapType = Defs.DEVICE_MAP_TYPE.RPM_16_STRATEGY;
                break;
            case 2:
                DebugFrame.println("Loaded RPM + TPS Map.");
                deviceMapType = Defs.DEVICE_MAP_TYPE.RPM_TPS_STRATEGY;
                break;
            case 3:
                DebugFrame.println("Loaded RPM x 64 Strategy");
                deviceMapType = Defs.DEVICE_MAP_TYPE.RPM_64_STRATEGY;
                break;
            case 4:
                DebugFrame.println("Loaded MPH x 64 Strategy");
                deviceMapType = Defs.DEVICE_MAP_TYPE.SPEED_STRATEGY;
                break;
            default:
                DebugFrame.println("Loaded Unknonw type. " + Integer.toHexString(cellValue));
                deviceMapType = Defs.DEVICE_MAP_TYPE.RPM_TPS_STRATEGY;
                break;
        }
    }

    /**
     * Builds a little-endian word: the byte at offset is the low half and the byte at offset + 1
     * the high half.
     */
    private int read2ByteVal(int offset) {
        loByte = byteMap[offset];
        hiByte = byteMap[(offset + 1)];
        // The masks undo sign extension, since Java bytes are signed: bytes 0xFF then 0x01 give
        // 0x0100 | 0x00FF = 511, not -1. The & operator binds tighter than |, so each half is
        // masked before they are joined.
        int cellValue = (hiByte << 8) & 0xFF00 | (loByte & 0xFF);
        // The word 0xFFFF is returned as 0, and both of its bytes are set to zero in byteMap, so a
        // read can change the buffer being decoded.
        if (cellValue == 65535) {
            cellValue = 0;
            byteMap[offset] = (byte) 0;
            byteMap[(offset + 1)] = (byte) 0;
        }
        return cellValue;
    }

    /**
     * Writes the low 16 bits of val little-endian, so 0x1234 goes out as 0x34 at offset and 0x12
     * at offset + 1. Negative or oversized values wrap: -1 becomes 0xFFFF, which read2ByteVal
     * then reads back as 0.
     */
    private void write2ByteVal(int offset, int val) {
        // The >> operator binds tighter than &, so the shift runs first and only bits 8 to 15 of
        // val reach the high byte.
        hiByte = (short) (val >> 8 & 0xFF);
        loByte = (short) (val & 0xFF);
        byteMap[offset] = (byte) loByte;
        byteMap[(offset + 1)] = (byte) hiByte;
    }

    /**
     * Builds an all-zero map. init allocates everything, then each table entry is replaced by a
     * new zero array and each dmud value set to 0, and the result is encoded into both buffers, so
     * they match and isMapValid returns true until an edit. deviceMapType must already be set,
     * since storeData writes it. mapFile stays null, so isFileOpen reports false until saveFileAs.
     */
    private void newFile() {
        init();
        for (int p = 0; p < Defs.PROFILE_COUNT; p++) {
            for (int g = 0; g < Defs.GEAR_COUNT; g++) {
                double[][] boostTable = new double[Defs.NUM_BOOST_ROWS][Defs.NUM_BOOST_COLUMNS];
                for (int r = 0; r < boostTable.length; r++) {
                    for (int c = 0; c < boostTable[0].length; c++) {
                        boostTable[r][c] = 0.0;
                    }
                }
                // set replaces an entry that init added; without init's add loop the list would be
                // empty and set would throw IndexOutOfBoundsException.
                boostTableValueList.set(p * Defs.GEAR_COUNT + g, boostTable);
                double[][] dcTable = new double[Defs.NUM_DC_ROWS][Defs.NUM_DC_COLUMNS];
                for (int r = 0; r < dcTable.length; r++) {
                    for (int c = 0; c < dcTable[0].length; c++) {
                        dcTable[r][c] = 0.0;
                    }
                }
                dcTableValueList.set(p * Defs.GEAR_COUNT + g, dcTable);
                dmud.boostLimitArray[p][g] = 0.0;
                dmud.dcLimitArray[p][g] = 0.0;
                dmud.spoolBoostMinArray[p][g] = 0.0;
                dmud.spoolBoostLimitArray[p][g] = 0.0;
                dmud.spoolDCArray[p][g] = 0.0;
                dmud.spoolThrottleLimitArray[p][g] = 0.0;
                dmud.spoolTransientLockoutTimeArray[p][g] = 0;
                dmud.directGainArray[p][g] = 0.0;
                dmud.directBoostErrorLimitArray[p][g] = 0.0;
                dmud.directDCLimitArray[p][g] = 0.0;
                dmud.cumulativeGainArray[p][g] = 0.0;
                dmud.cumulativeBoostErrorLimitArray[p][g] = 0.0;
                dmud.cumulativeDCLimitArray[p][g] = 0.0;
                dmud.rateGainArray[p][g] = 0.0;
                dmud.rateBoostErrorLimitArray[p][g] = 0.0;
                dmud.rateDCLimitArray[p][g] = 0.0;
            }
            double[][] gainTable = new double[Defs.NUM_GAIN_ROWS][Defs.NUM_GAIN_COLUMNS];
            for (int r = 0; r < gainTable.length; r++) {
                for (int c = 0; c < gainTable[0].length; c++) {
                    gainTable[r][c] = 0.0;
                }
            }
            gainTableValueList.set(p, gainTable);
            dmud.launchDCArray[p] = 0.0;
            dmud.launchRPMLimitArray[p] = 0;
            dmud.launchThrottleLimitArray[p] = 0.0;
            dmud.launchSpeedLimitArray[p] = 0.0;
            dmud.launchTransBrakeArray[p] = 0;
            dmud.wbo2BoostLimitArray[p] = 0.0;
            dmud.wbo2AFRLimitArray[p] = 0.0;
            dmud.wbo2TimeLimitArray[p] = 0;
            dmud.e85TimeLimitArray[p] = 0;
            dmud.e85BoostLimitArray[p] = 0.0;
            dmud.e85ContentLimitArray[p] = 0.0;
            dmud.e85TempLimitArray[p] = 0.0;
            dmud.gearChangeRPMLimitArray[p] = 0;
            dmud.gearChangeRPMDeltaArray[p] = 0;
            dmud.gearChangeBoostLimitArray[p] = 0.0;
            dmud.gearChangeDCArray[p] = 0.0;
            dmud.wmiBoostLimitArray[p] = 0.0;
            dmud.wmiPrimaryMinFlowArray[p] = 0;
            dmud.wmiPrimaryMaxFlowArray[p] = 0;
            dmud.wmiTimeLimitArray[p] = 0;
            dmud.wmiModeArray[p] = 0;
        }
        // save to the buffers
        storeData(editBuffer);
        // Because storeBuffer is encoded last, byteMap is left pointing at storeBuffer; the next
        // storeData(editBuffer) points it back.
        storeData(storeBuffer);
    }

    /**
     * Allocates zeroed 16512-byte buffers and a fresh dmud, and clears mapFile. deviceMapType,
     * tableProfile, limitProfile and gear are left as they were.
     */
    private void init() {
        mapFile = null;
        editBuffer = new byte[Defs.CM_SIZE];
        storeBuffer = new byte[Defs.CM_SIZE];
        dmud = new DeviceMapUserData();
        dmud.boostLimitArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.dcLimitArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.spoolBoostMinArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.spoolBoostLimitArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.spoolDCArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.spoolThrottleLimitArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.spoolTransientLockoutTimeArray = new int[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.directGainArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.directBoostErrorLimitArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.directDCLimitArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.cumulativeGainArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.cumulativeBoostErrorLimitArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.cumulativeDCLimitArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.rateGainArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.rateBoostErrorLimitArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.rateDCLimitArray = new double[Defs.PROFILE_COUNT][Defs.GEAR_COUNT];
        dmud.launchDCArray = new double[Defs.PROFILE_COUNT];
        dmud.launchRPMLimitArray = new int[Defs.PROFILE_COUNT];
        dmud.launchThrottleLimitArray = new double[Defs.PROFILE_COUNT];
        dmud.launchSpeedLimitArray = new double[Defs.PROFILE_COUNT];
        dmud.launchTransBrakeArray = new int[Defs.PROFILE_COUNT];
        dmud.wbo2BoostLimitArray = new double[Defs.PROFILE_COUNT];
        dmud.wbo2AFRLimitArray = new double[Defs.PROFILE_COUNT];
        dmud.wbo2TimeLimitArray = new int[Defs.PROFILE_COUNT];
        // 48 is only the starting capacity. After the loop below, the boost and DC lists hold
        // exactly PROFILE_COUNT * GEAR_COUNT entries and the gain list PROFILE_COUNT.
        boostTableValueList = new ArrayList<>(48);
        dcTableValueList = new ArrayList<>(48);
        gainTableValueList = new ArrayList<>(48);
        dmud.e85BoostLimitArray = new double[Defs.PROFILE_COUNT];
        dmud.e85ContentLimitArray = new double[Defs.PROFILE_COUNT];
        dmud.e85TempLimitArray = new double[Defs.PROFILE_COUNT];
        dmud.e85TimeLimitArray = new int[Defs.PROFILE_COUNT];
        dmud.gearChangeRPMLimitArray = new int[Defs.PROFILE_COUNT];
        dmud.gearChangeRPMDeltaArray = new int[Defs.PROFILE_COUNT];
        dmud.gearChangeBoostLimitArray = new double[Defs.PROFILE_COUNT];
        dmud.gearChangeDCArray = new double[Defs.PROFILE_COUNT];
        dmud.wmiBoostLimitArray = new double[Defs.PROFILE_COUNT];
        dmud.wmiPrimaryMinFlowArray = new int[Defs.PROFILE_COUNT];
        dmud.wmiPrimaryMaxFlowArray = new int[Defs.PROFILE_COUNT];
        dmud.wmiTimeLimitArray = new int[Defs.PROFILE_COUNT];
        dmud.wmiModeArray = new int[Defs.PROFILE_COUNT];
        // Two rows of 11 words per profile, matching the 22-word WMI block that the storers and
        // loaders walk.
        dmud.wmiTableArray = new int[Defs.PROFILE_COUNT][2][11];
        // Appends entries profile-major, then by gear, which is what lines index profile *
        // GEAR_COUNT + gear up with the right table.
        for (int p = 0; p < Defs.PROFILE_COUNT; p++) {
            for (int g = 0; g < Defs.GEAR_COUNT; g++) {
                boostTableValueList.add(new double[Defs.NUM_BOOST_ROWS][Defs.NUM_BOOST_COLUMNS]);
                dcTableValueList.add(new double[Defs.NUM_DC_ROWS][Defs.NUM_DC_COLUMNS]);
            }
            gainTableValueList.add(new double[Defs.NUM_GAIN_ROWS][Defs.NUM_GAIN_COLUMNS]);
        }
    }

    /**
     * Rebuilds an older image into the CM_SIZE layout. The old profile stride is 2496 bytes, with
     * gear blocks every 390 bytes. The first 326 bytes of each of six gear blocks, plus 128
     * profile-wide bytes from old offset 2340 (6 * 390), are copied to the new profile and gear
     * offsets. Every other byte of the new image stays zero. Gains are then spread across gears if
     * needed, and DC limits are reset.
     */
    private byte[] convertOldMap(byte[] oldMap) {
        boolean hasPerGearGains = false;
        // init runs again here after openFile's call, giving fresh zeroed lists and dmud. byteMap
        // gets its own new array, so the helpers below write into it and not into either buffer.
        init();
        byteMap = new byte[Defs.CM_SIZE];
        // a nonzero trailing hasPerGearGains word marks an old map that already holds gains for every gear
        if (oldMap[oldMap.length - 1] != 0 || oldMap[oldMap.length - 2] != 0) {
            hasPerGearGains = true;
        }
        // The input must hold at least (PROFILE_COUNT - 1) * 2496 + 2468 bytes, the end of the
        // last profile's copied block, or System.arraycopy throws IndexOutOfBoundsException.
        for (int i = 0; i < Defs.PROFILE_COUNT; i++) {
            for (int j = 0; j < 6; j++) {
                // For profile 1, gear 2, the old bytes starting at 2496 + 780 = 3276 go to
                // CM_PROFILE_OFFSET + 2 * CM_GEAR_OFFSET.
                System.arraycopy(oldMap, (i * 2496 + j * 390), byteMap, (i * Defs.CM_PROFILE_OFFSET + j * Defs.CM_GEAR_OFFSET), 326);
            }
            System.arraycopy(oldMap, (i * 2496 + 2340), byteMap, (i * Defs.CM_PROFILE_OFFSET + Defs.CM_GLOBAL_OFFSET), 128);
        }
        // The hasPerGearGains word is taken from the last two input bytes, whatever the input length, and
        // goes to 0x407E.
        System.arraycopy(oldMap, (oldMap.length - 2), byteMap, (byteMap.length - 2), 2);
        if (!hasPerGearGains) {
            for (int i = 0; i < Defs.PROFILE_COUNT; i++) {
                // read2ByteVal zeroes 0xFFFF words in the new image as it reads them, so such a
                // word is copied to the other gears as 0.
                int kp = read2ByteVal(i * Defs.CM_PROFILE_OFFSET + Defs.CM_GAIN_OFFSET);
                int ki = read2ByteVal((i * Defs.CM_PROFILE_OFFSET) + Defs.CM_GAIN_OFFSET + 2);
                int kd = read2ByteVal((i * Defs.CM_PROFILE_OFFSET) + Defs.CM_GAIN_OFFSET + 4);

                // When the old map carries one set of gains, gear 0's three words at
                // CM_GAIN_OFFSET, +2 and +4 are copied to gears 1 through 5 of the same profile.
                for (int j = 1; j < 6; j++) {
                    write2ByteVal((i * Defs.CM_PROFILE_OFFSET) + (j * Defs.CM_GEAR_OFFSET) + Defs.CM_GAIN_OFFSET, kp);
                    write2ByteVal((i * Defs.CM_PROFILE_OFFSET) + (j * Defs.CM_GEAR_OFFSET) + Defs.CM_GAIN_OFFSET + 2, ki);
                    write2ByteVal((i * Defs.CM_PROFILE_OFFSET) + (j * Defs.CM_GEAR_OFFSET) + Defs.CM_GAIN_OFFSET + 4, kd);
                }
            }
        }

        // reset the DC limit of every gear for old decoders
        for (int i = 0; i < Defs.PROFILE_COUNT; i++) {
            for (int j = 0; j < Defs.GEAR_COUNT; j++) {
                int offset = (i * Defs.CM_PROFILE_OFFSET) + (j * Defs.CM_GEAR_OFFSET) + Defs.CM_MISC_DC_LIMIT_OFFSET;
                // Writes the encoding of 0.0 into the DC limit word of every gear in every
                // profile, whatever the old map held there.
                write2ByteVal(offset, doDCtoTCCR(0.0));
            }

        }

        // Returns a clone, so byteMap stays a separate array; openFile then makes that clone the
        // new storeBuffer.
        return byteMap.clone();
    }
}
