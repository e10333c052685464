package drabeVan.model;

import drabeVan.Defs;

import java.io.File;

/**
 * Keeps InputConfigUserData and a 192-byte image in step: storeData rebuilds the image from the
 * user data, and loadData fills the user data from it. Only bytes 0 to 35 carry fields; the rest
 * are zero after every store. loByte and hiByte are scratch shared by the read and write helpers.
 */
public class InputConfig extends CalcRoutines implements InputConfigInterface {
    
    private InputConfigUserData icud;
    private byte[] byteMap;
    private short loByte;
    private short hiByte;
    
    /**
     * Create a new InputConfig object with initialized default data.
     */
    public InputConfig() {
        icud = new InputConfigUserData();
    }

    /* (non-Javadoc)
     * @see drabeVan.model.InputConfigInterface#newFile()
     */
    @Override
    public void newFile() {
        // setup the byteMap array
        this.byteMap = new byte[Defs.INPUT_CONFIG_SIZE];
        
        // initialize user data and store it
        this.icud.init();
        this.storeData();
    }

    /* (non-Javadoc)
     * @see drabeVan.model.InputConfigInterface#openFile(java.io.File)
     */
    @Override
    public void openFile(File inputFile) {
        byte[] temp;
        
        // create our byteMap
        this.byteMap = new byte[Defs.INPUT_CONFIG_SIZE];
        
        // open our file and copy it to our byteMap
        temp = FileParser.openHexFile(16, inputFile);
        // The file must hold at most 192 data bytes; a shorter one leaves the rest zero.
        for (int i = 0; i < temp.length; i++)
            this.byteMap[i] = temp[i];
        
        // load our data into user data
        this.loadData();
    }
    
    /* (non-Javadoc)
     * @see drabeVan.model.InputConfigInterface#saveFile(java.io.File)
     */
    @Override
    public void saveFile(File inputFile) {
        // store our user data in the byteMap
        this.storeData();
        
        // save the file, even if we had to create the byteMap during this saving session
        FileParser.saveToHexFile(this.byteMap, 16, inputFile);
    }

    /* (non-Javadoc)
     * @see drabeVan.model.InputConfigInterface#getInputConfigUserData()
     */
    @Override
    public InputConfigUserData getInputConfigUserData() {
        return this.icud;
    }

    /* (non-Javadoc)
     * @see drabeVan.model.InputConfigInterface#getByteMap()
     */
    @Override
    public byte[] getByteMap() {
        // Null until newFile, openFile, setByteMap or saveFile has created the image.
        if (this.byteMap == null)
            return null;
        
        // store the user data before we return the byteMap
        this.storeData();
        
        // storeData built a new array, so an array returned earlier does not see later changes.
        return this.byteMap;
    }

    /* (non-Javadoc)
     * @see drabeVan.model.InputConfigInterface#setInputConfigUserData(drabeVan.model.InputConfigUserData)
     */
    @Override
    public void setInputConfigUserData(InputConfigUserData icud) {
        // Keeps the caller's object, not a copy; the image is rebuilt from it on the next save or
        // getByteMap.
        this.icud = icud;
    }

    /* (non-Javadoc)
     * @see drabeVan.model.InputConfigInterface#setByteMap(byte[])
     */
    @Override
    public void setByteMap(byte[] byteMap) {
        // create our byteMap
        this.byteMap = new byte[Defs.INPUT_CONFIG_SIZE];
        
        // copy input byteMap to our own
        if (byteMap != null) {
            // Null leaves the image all zero; more than 192 bytes throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < byteMap.length; i++)
                this.byteMap[i] = byteMap[i];
        }
        
        // load our data into user data
        this.loadData();
    }
    
    /**
     * Store user data into our byte array, preparing it to be saved.
     */
    private void storeData() {
        // erase our byteMap to start this move
        this.byteMap = new byte[Defs.INPUT_CONFIG_SIZE];  
        
        // Offsets follow the addresses in InputConfigUserData; eight gear ratios fill 6 to 21, so
        // a longer array would run into gpiMode at 22.
        this.write2ByteVal(Defs.INPUT_RPM_PULSES_OFFSET, this.icud.rpmPulses);
        this.writeByteVal(Defs.INPUT_RPM_ROTATIONS_OFFSET, this.icud.rpmRotations);
        this.write2ByteVal(Defs.INPUT_VSS_PPM_OFFSET, this.icud.vssPpm);
        this.writeByteVal(Defs.INPUT_VSS_SCALER_OFFSET, this.icud.vssScaler);
        
        for (int i = 0; i < this.icud.gearEvsRatios.length; i++) {
            this.write2ByteVal(Defs.INPUT_GEAR_EVS_RATIOS_OFFSET + (2 * i), this.icud.gearEvsRatios[i]);
        }
        
        this.writeByteVal(Defs.INPUT_GPI_MODE_OFFSET, this.icud.gpiMode);
        this.write2ByteVal(Defs.INPUT_GPI_TPS_MIN_OFFSET, this.doDoubleToInt(this.icud.gpiTpsMin));
        this.write2ByteVal(Defs.INPUT_GPI_TPS_MAX_OFFSET, this.doDoubleToInt(this.icud.gpiTpsMax));
        this.write2ByteVal(Defs.INPUT_GPI_WBO2_V1_OFFSET, this.doDoubleToInt(this.icud.gpiWbo2V1));
        this.write2ByteVal(Defs.INPUT_GPI_WBO2_A1_OFFSET, this.doDoubleToInt(this.icud.gpiWbo2A1));
        this.write2ByteVal(Defs.INPUT_GPI_WBO2_V2_OFFSET, this.doDoubleToInt(this.icud.gpiWbo2V2));
        this.write2ByteVal(Defs.INPUT_GPI_WBO2_A2_OFFSET, this.doDoubleToInt(this.icud.gpiWbo2A2));
        this.writeByteVal(Defs.INPUT_GPI_TRANS_LOGIC_OFFSET, this.icud.gpiTransLogic);
    }
    
    /**
     * Load user data from our byte array.
     */
    private void loadData() {
        this.icud.rpmPulses = this.read2ByteVal(Defs.INPUT_RPM_PULSES_OFFSET);
        this.icud.rpmRotations = this.readByteVal(Defs.INPUT_RPM_ROTATIONS_OFFSET);
        // Only 0 and 1 are kept; anything larger loads as 0.
        if (this.icud.rpmRotations > 1) {
            this.icud.rpmRotations = 0;
        }
        this.icud.vssPpm = this.read2ByteVal(Defs.INPUT_VSS_PPM_OFFSET);
        this.icud.vssScaler = this.readByteVal(Defs.INPUT_VSS_SCALER_OFFSET);
        
        for (int i = 0; i < this.icud.gearEvsRatios.length; i++) {
            this.icud.gearEvsRatios[i] = this.read2ByteVal(Defs.INPUT_GEAR_EVS_RATIOS_OFFSET + (2 * i));
        }
        
        this.icud.gpiMode = this.readByteVal(Defs.INPUT_GPI_MODE_OFFSET);
        this.icud.gpiTpsMin = this.doIntToDouble(this.read2ByteVal(Defs.INPUT_GPI_TPS_MIN_OFFSET));
        this.icud.gpiTpsMax = this.doIntToDouble(this.read2ByteVal(Defs.INPUT_GPI_TPS_MAX_OFFSET));
        this.icud.gpiWbo2V1 = this.doIntToDouble(this.read2ByteVal(Defs.INPUT_GPI_WBO2_V1_OFFSET));
        this.icud.gpiWbo2A1 = this.doIntToDouble(this.read2ByteVal(Defs.INPUT_GPI_WBO2_A1_OFFSET));
        this.icud.gpiWbo2V2 = this.doIntToDouble(this.read2ByteVal(Defs.INPUT_GPI_WBO2_V2_OFFSET));
        this.icud.gpiWbo2A2 = this.doIntToDouble(this.read2ByteVal(Defs.INPUT_GPI_WBO2_A2_OFFSET));
        this.icud.gpiTransLogic = this.readByteVal(Defs.INPUT_GPI_TRANS_LOGIC_OFFSET);
    }
    
    /**
     * Return <code>int</code> stored in byteMap at specified offset.
     * 
     * @param offset offset of data we want to read
     * @return int value
     */
    private int readByteVal(int offset) {
        int cellValue = this.byteMap[offset] & 0xFF;
        
        // 255 reads as 0 and is cleared in the image too, so a stored 255 does not survive a load.
        if (cellValue == 255) {
            cellValue = 0;
            this.byteMap[offset] = 0;
        }
        
        return cellValue;
    }
    
    /**
     * Write <code>int</code> to specified byteMap offset.
     * 
     * @param offset offset of data we want to write
     * @param val int value we want to write
     */
    public void writeByteVal(int offset, int val) {
        // Only the low 8 bits are kept: 300 is stored as 44.
        this.byteMap[offset] = (byte)val;
    }
    
    /**
     * Return <code>int</code> stored in byteMap at specified offset.  Actually works on
     * a two-byte value.
     * 
     * @param offset offset of data we want to read
     * @return int value
     */
    private int read2ByteVal(int offset) {
        this.loByte = this.byteMap[offset];
        this.hiByte = this.byteMap[offset + 1];
        // Bytes are signed, so the masks drop sign extension: 0x34 at offset and 0x12 at offset +
        // 1 give 0x1234 = 4660.
        int cellValue = ((this.hiByte << 8) & 0xFF00) | (this.loByte & 0x00FF);
        
        // 65535 reads as 0 and is cleared in the image, so that value does not survive a load.
        if (cellValue == 65535) {
            cellValue = 0;
            this.byteMap[offset] = 0;
            this.byteMap[offset + 1] = 0;
        }
        
        return cellValue;
    }
    
    /**
     * Write <code>int</code> to specified byteMap offset.  Actually works on two-byte value.
     * 
     * @param offset offset of data we want to write
     * @param val int value we want to write
     */
    private void write2ByteVal (int offset, int val) {
        // offset gets val & 0xFF and offset + 1 gets the next
        // 8 bits, matching read2ByteVal: 0x1234 is stored as 0x34, 0x12. Bits above 16 are lost.
        this.hiByte = (short) ((val >> 8) & 0x00ff);
        this.loByte = (short) (val & 0x00ff);
        this.byteMap[offset] = (byte) this.loByte;
        this.byteMap[offset + 1] = (byte) this.hiByte;
    }

}
