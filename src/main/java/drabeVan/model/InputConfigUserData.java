package drabeVan.model;

import drabeVan.Defs;

/**
 * Field values of one input configuration; each Address tag gives the byte offset in the image
 * InputConfig builds.
 */
public class InputConfigUserData {
    
    /**Description: Number of RPM Signal Pulses</br>
     * Address: 0x0->0x1
     */
    public int rpmPulses;
    
    /**Description: RPM Rotations setting</br>
     * Address: 0x2
     */
    public int rpmRotations;
    
    /**Description: Number of Vehicle Speed Pulses</br>
     * Address: 0x3->0x4
     */
    public int vssPpm;
    
    /**Description: Vehicle Speed Sensor Scaler</br>
     * Address: 0x5
     */
    public int vssScaler;
    
    /**Description: Vehicle Speed Ratio per Transmission Gear</br>
     * Address: 0x6->0x15
     */
    public int[] gearEvsRatios;
    
    /**Description: General Purpose Input Mode</br>
     * Address: 0x16
     */
    public int gpiMode;
    
    /**Description: Throttle Pedal Position MIN Voltage</br>
     * Address: 0x17->0x18
     */
    public double gpiTpsMin;
    
    /**Description: Throttle Pedal Position MAX Voltage</br>
     * Address: 0x19->0x1A
     */
    public double gpiTpsMax;
    
    /**Description: Wideband Oxygen Sensor Voltage 1</br>
     * Address: 0x1B->0x1C
     */
    public double gpiWbo2V1;
    
    /**Description: Wideband Oxygen Sensor Air/Fuel Ratio 1</br>
     * Address: 0x1D->0x1E
     */
    public double gpiWbo2A1;
    
    /**Description: Wideband Oxygen Sensor Voltage 2</br>
     * Address: 0x1F->0x20
     */
    public double gpiWbo2V2;
    
    /**Description: Wideband Oxygen Sensor Air/Fuel Ratio 2</br>
     * Address: 0x21->0x22
     */
    public double gpiWbo2A2;
    
    /**Description: Transmission Logic Control</br>
     * Address: 0x23
     */
    public int gpiTransLogic;
    
    /**
     * Create default initialized <code>InputConfigUserData</code> object.
     */
    public InputConfigUserData() {
        this.init();
    }
    
    /**
     * Initialize InputConfigUserData fields to default values.
     */
    public void init() {
        this.rpmPulses = 0;
        this.rpmRotations = 0;
        this.vssPpm = 0;
        this.vssScaler = 0;
        // Eight ratios of two bytes each fill addresses 0x6 to 0x15. init replaces the array, so a
        // reference taken before it no longer tracks this object.
        this.gearEvsRatios = new int[Defs.GEAR_COUNT];
        
        for (int g = 0; g < Defs.GEAR_COUNT; g++)
            this.gearEvsRatios[g] = 0;
        
        this.gpiMode = 0;
        this.gpiTpsMin = 0;
        this.gpiTpsMax = 0;
        this.gpiWbo2V1 = 0;
        this.gpiWbo2A1 = 0;
        this.gpiWbo2V2 = 0;
        this.gpiWbo2A2 = 0;
        this.gpiTransLogic = 0;
    }

}
