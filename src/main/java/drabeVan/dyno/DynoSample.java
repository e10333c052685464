package drabeVan.dyno;

/**
 * One computed road dyno point: engine speed, vehicle speed, acceleration, power, torque and the
 * drag offset.
 */
public class DynoSample {
	public double rpm;
	public double velocity;
	public double accel;
	public double hp;
	public double tq;
	public double dragOffset;
}
