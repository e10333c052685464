package drabeVan.model;

/**
 * This class holds the complete device map in a user friendly format.
 * It is basically just a collection of arrays that store the user data. All of
 * the fields are public to make things easier.
 * 
 * <p><b>Class Fields and Methods:</b></p>
 * <ul>
 * <li>public double[][] boostLimitArray;</li>
 * <li>public double[][] dcLimitArray;</li>
 * <li>public double[][] spoolBoostMinArray;</li>
 * <li>public double[][] spoolBoostLimitArray;</li>
 * <li>public double[][] spoolDCArray;</li>
 * <li>public double[][] spoolThrottleLimitArray;</li>
 * <li>public int[][] spoolTransientLockoutTimeArray;</li>
 * <li>public double[][] directGainArray;</li>
 * <li>public double[][] directBoostErrorLimitArray;</li>
 * <li>public double[][] directDCLimitArray;</li>
 * <li>public double[][] cumulativeGainArray;</li>
 * <li>public double[][] cumulativeBoostErrorLimitArray;</li>
 * <li>public double[][] cumulativeDCLimitArray;</li>
 * <li>public double[][] rateGainArray;</li>
 * <li>public double[][] rateBoostErrorLimitArray;</li>
 * <li>public double[][] rateDCLimitArray;</li>
 * <li>public double[] launchDCArray;</li>
 * <li>public int[] launchRPMLimitArray;</li>
 * <li>public double[] launchThrottleLimitArray;</li>
 * <li>public double[] launchSpeedLimitArray;</li>
 * <li>public double[] wbo2BoostLimitArray;</li>
 * <li>public double[] wbo2AFRLimitArray;</li>
 * <li>public int[] wbo2TimeLimitArray;</li>
 * <li>public int[] e85TimeLimitArray;</li>
 * <li>public double[] e85BoostLimitArray;</li>
 * <li>public double[] e85ContentLimitArray;</li>
 * <li>public double[] e85TempLimitArray;</li>
 * <li>public int[] launchTransBrakeArray;</li>
 * <li>public int[] gearChangeRPMLimitArray;</li>
 * <li>public int[] gearChangeRPMDeltaArray;</li>
 * <li>public double[] gearChangeBoostLimitArray;</li>
 * <li>public double[] gearChangeDCArray;</li>
 * <li>public double[] wmiBoostLimitArray;</li>
 * <li>public int[] wmiPrimaryMinFlowArray;</li>
 * <li>public int[] wmiPrimaryMaxFlowArray;</li>
 * <li>public int[] wmiTimeLimitArray;</li>
 * <li>public int[] wmiModeArray;</li>
 * <li>public int[][][] wmiTableArray;</li>
 * </ul>
 */
public class DeviceMapUserData implements Cloneable {
/**Description: A 2D array of user boost limit tables. */
public double[][] boostLimitArray;
/**Description: A 2D array of user duty cycle limit tables. */
public double[][] dcLimitArray;
/**Description: A 2D array of user spool boost min tables. */
public double[][] spoolBoostMinArray;
/**Description: A 2D array of user spool boost limit tables. */
public double[][] spoolBoostLimitArray;
/**Description: A 2D array of user spool DC tables. */
public double[][] spoolDCArray;
/**Description: A 2D array of user spool throttle limit tables. */
public double[][] spoolThrottleLimitArray;
/**Description: A 2D array of user spool transient lockout time tables. */
public int[][] spoolTransientLockoutTimeArray;
/**Description: Gain tuning parameter- Direct Map. */
public double[][] directGainArray;
/**Description: Boost Error Limit tuning parameter- Direct Map. */
public double[][] directBoostErrorLimitArray;
/**Description: Duty Cycle Limit tuning parameter- Direct Map. */
public double[][] directDCLimitArray;
/**Description: Gain tuning parameter- Cumulative Map. */
public double[][] cumulativeGainArray;
/**Description: Boost Error Limit tuning parameter- Cumulative Map. */
public double[][] cumulativeBoostErrorLimitArray;
/**Description: Duty Cycle Limit tuning parameter- Cumulative Map. */
public double[][] cumulativeDCLimitArray;
/**Description: Gain tuning parameter- Rate Map. */
public double[][] rateGainArray;
/**Description: Boost Error Limit tuning parameter- Rate Map. */
public double[][] rateBoostErrorLimitArray;
/**Description: Duty Cycle Limit tuning parameter- Rate Map. */
public double[][] rateDCLimitArray;
/**Description: DC limit for the launch control. */
public double[] launchDCArray;
/**Description: RPM limit for the launch control. */
public int[] launchRPMLimitArray;
/**Description: Throttle position limit for the launch control. */
public double[] launchThrottleLimitArray;
/**Description: Speed limit for the launch control. */
public double[] launchSpeedLimitArray;
/**Description: Wideband Boost Limit */
public double[] wbo2BoostLimitArray;
/**Description: Wideband Air Fuel Ratio Limit */
public double[] wbo2AFRLimitArray;
/**Description: Wideband Time Limit */
public int[] wbo2TimeLimitArray;
/**Description: E85 Time Limit */
public int[] e85TimeLimitArray;
/**Description: E85 Boost Limit */
public double[] e85BoostLimitArray;
/**Description: E85 Content Limit */
public double[] e85ContentLimitArray;
/**Description: E85 Temperature Limit */
public double[] e85TempLimitArray;
/**Description: Launch TransBrake setting */
public int[] launchTransBrakeArray;
/**Description: Gear Change RPM Limit */
public int[] gearChangeRPMLimitArray;
/**Description: Gear Change RPM Delta */
public int[] gearChangeRPMDeltaArray;
/**Description: Gear Change Boost Limit */
public double[] gearChangeBoostLimitArray;
/**Description: Gear Change Duty Cycle */
public double[] gearChangeDCArray;
/**Description: Water Methanol Injection Boost Limit */
public double[] wmiBoostLimitArray;
/**Description: Water Methanol Injection Primary Min Flow */
public int[] wmiPrimaryMinFlowArray;
/**Description: Water Methanol Injection Primary Max Flow */
public int[] wmiPrimaryMaxFlowArray;
/**Description: Water Methanol Injection Time Limit */
public int[] wmiTimeLimitArray;
/**Description: Water Methanol Injection Mode */
public int[] wmiModeArray;
/**Description: User water methanol injection tables. */
public int[][][] wmiTableArray;
    
    /**
     * Object.clone copies each field reference, so the copy and the original share every table
     * array, and writing an element through either shows in both. Replace an array, for example
     * with its own clone(), before editing a copy on its own.
     */
    @Override
    public DeviceMapUserData clone() {
        DeviceMapUserData c = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here; the catch is
            // reached only if that interface is dropped.
            c = (DeviceMapUserData)super.clone();
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Null only when the exception above was caught.
        return c;
    }

}
