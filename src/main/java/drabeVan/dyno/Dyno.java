/*
 * Estimates horsepower and torque from a run of rpm and speed readings. addData smooths rpm, speed
 * and acceleration with moving averages, adds aerodynamic drag power to acceleration power and
 * stores a DynoSample. Raw readings are kept in four index-aligned vectors so that recalculate can
 * replay them. The setters only store values, and the gear and drag multipliers are recomputed
 * only in the constructor and in recalculate, so setting changes take effect at the next
 * recalculate. The clip methods trim the raw vectors and then replay them.
 */
package drabeVan.dyno;

import java.util.Vector;

public class Dyno {

	// input data
	private int smoothFactor;
	private int tireW;
	private int tireA;
	private int tireD;

	// vehicle, environment and derived data
	private double dragMultiplier;
	private double mass;
	private double finalRatio;
	private double area;
	private double cD;
	private double pressure;
	private double temp;
	private String speedSource;
	/**
	 * Road speed in m/s per rpm for each gear, indexed directly by the gear passed to addData.
	 */
	private double[] gearMultiplier;
	
	private double[] gearRatio;
			
	private SmoothingBuffer accelSmoother;
	private SmoothingBuffer rpmSmoother;
	private SmoothingBuffer speedSmoother;
	private Vector<Integer> gearBuf;
	private Vector<Double> rpmBuf;
	private Vector<Double> speedBuf;
	private Vector<Double> deltaBuf;
	private Vector<DynoSample> samples;
	
	
	
	public Dyno(double[] g, double fd, double lbs, int w, int a, int d, double area, double c, double p, double t, int smoothFactor, String speedSource) {

		this.gearRatio = g;
		this.finalRatio = fd;
		this.mass = lbs * 0.45359237;
		this.tireW = w;
		this.tireA = a;
		this.tireD = d;
		this.area = area;
		this.cD = c;
		this.pressure = p;
		this.temp = t;
		this.speedSource = speedSource;
		
		// Must come before reset, which calls reset on the three smoothers created here.
		setSmoothing(smoothFactor);
		
		// initialize gear multipliers, drag multiplier
		calcGearMultipliers();		
		calcDragMultiplier();
		
		reset();

	}
	
	public DynoSample addData(double r, double s, double deltaT, int gear) {
		
		DynoSample sample = new DynoSample();
		
		double oldSpeed = speedSmoother.getSmoothVal();
		double oldRPM = rpmSmoother.getSmoothVal();
		
		// "Gear Ratios" takes the speed from rpm and gear, m/s turned into mph, the unit of s.
		speedSmoother.addVal(speedSource.equals("Gear Ratios") ? r * gearMultiplier[gear] / 0.44704 : s);
		double speed = speedSmoother.getSmoothVal();
		
		rpmSmoother.addVal(r);
		double rpm = rpmSmoother.getSmoothVal();
		
		// When the previous average speed is zero, the change is measured from the current speed,
		// so acceleration comes out as zero rather than as a jump from standstill.
		if(oldSpeed == 0) oldSpeed = speed;
		
		double accel;
		// A falling smoothed rpm or a zero time step gives zero acceleration; the second case also
		// avoids dividing by zero.
		if(oldRPM > rpm || deltaT == 0) {
			
			accel = 0;
			
		} else {
			
			accel = ((speed - oldSpeed) / deltaT) * 0.44704;
			
		}
		
		accelSmoother.addVal(accel);
		
		// sample data
		sample.rpm = rpm;
		sample.velocity = speed;
		sample.accel = accelSmoother.getSmoothVal() * 0.101971621;
		sample.hp = calcWatts(speed * 0.44704, accelSmoother.getSmoothVal()) * 0.00134102209;
		sample.tq = calcTQ(sample.hp, rpm);
		sample.dragOffset = 0;

		// device data
		gearBuf.add(new Integer(gear));
		rpmBuf.add(new Double(r));
		speedBuf.add(new Double(s));
		deltaBuf.add(new Double(deltaT));
		
		// sample data
		samples.add(sample);
	
		return sample;
	}
	
	public void reset() {
		
		// device data
		gearBuf = new Vector<Integer>();
		rpmBuf = new Vector<Double>();
		speedBuf = new Vector<Double>();
		deltaBuf = new Vector<Double>();
		
		// sample data
		samples = new Vector<DynoSample>();
		
		accelSmoother.reset();
		rpmSmoother.reset();
		speedSmoother.reset();

	}
	
	public void recalculate() {

		// The raw vectors are copied out first because reset replaces them with empty ones.
		Integer[] g = new Integer[gearBuf.size()];
		Double[] r = new Double[rpmBuf.size()];
		Double[] s = new Double[speedBuf.size()];
		Double[] d = new Double[deltaBuf.size()];
		
		gearBuf.toArray(g);
		rpmBuf.toArray(r);
		speedBuf.toArray(s);
		deltaBuf.toArray(d);
		
		// initialize gear multipliers, drag multiplier
		calcGearMultipliers();		
		calcDragMultiplier();
		
		reset();
	
		// Re-add all data
		for (int i = 0; i < g.length; i++) {
			
			addData(r[i], s[i], d[i], g[i]);
			
		}
		
	}
	
	public void clipToStart(int start) {
		
		// Each remove(0) shifts the rest down, so the reading at index start becomes index 0; a
		// start larger than the count makes remove throw.
		for (int i = 0; i < start; i++) {
			
			gearBuf.remove(0);
			rpmBuf.remove(0);
			speedBuf.remove(0);
			deltaBuf.remove(0);
		}

		recalculate();
	}

	public void clipToEnd(int end) {
		
		// Keeps indices 0 to end inclusive: with 10 readings and end 6, indices 9, 8 and 7 are
		// removed.
		for (int i = gearBuf.size() - 1; i > end; i--) {
			
			gearBuf.remove(i);
			rpmBuf.remove(i);
			speedBuf.remove(i);
			deltaBuf.remove(i);
		}
		
		recalculate();
	}
	
	public int getSampleCount() {
		
		return samples.size();
	}
	
	public DynoSample getSample(int i) {
		
		return samples.get(i);
	}
	
	public void setGearRatios(double[] g) {
		
		this.gearRatio = g;
	}

	public void setFinalRatio (double fd) {
		
		this.finalRatio = fd;
	}
	
	public void setTireSize(int w, int a, int d) {
		
		this.tireW = w;
		this.tireA = a;
		this.tireD = d;
	}
	
	public void setMass(double lbs) {
		
		this.mass = lbs * 0.45359237;
	}

	public void setTemp(double t) {
		
		this.temp = t;
	}
	
	public void setPressure(double p) {
		
		this.pressure = p;
	}
	
	public void setArea(double a) {
		
		this.area = a;
	}
	
	public void setDrag(double d) {
		
		this.cD = d;
	}
	
	public void setSpeedSource(String s) {
		
		this.speedSource = s;
	}
	
	/**
	 * Sets the number of readings each moving average spans; recalculate applies it to the
	 * readings held.
	 */
	public void setSmoothing(int smoothFactor) {
		
		this.smoothFactor = smoothFactor;
		this.accelSmoother = new SmoothingBuffer(smoothFactor);
		this.rpmSmoother = new SmoothingBuffer(smoothFactor);
		this.speedSmoother = new SmoothingBuffer(smoothFactor);
	}
			
	// PRIVATE METHODS
	
	private void calcGearMultipliers() {
		
		double d;
		double c;
		
		// Tire diameter in metres from width (mm), aspect ratio (%) and rim size (in): 205/55R16
		// gives 2 × 0.11275 + 16 × 0.0254 = 0.6319 m, a circumference of about 1.985 m.
		d = ((double) tireW * tireA/100000D) * 2 + (tireD * 0.0254D);
		c = Math.PI * d;
			
		gearMultiplier = new double[gearRatio.length];
		
		for(int i = 0; i < gearRatio.length; i++ ) {
			
			if(gearRatio[i] == 0 || finalRatio == 0) {
					
				gearMultiplier[i] = 0;
					
			} else {
					
				// Rpm over 60 is revolutions per second, and dividing by both ratios gives wheel
				// turns: with ratios 1.0 and 4.0 this is 1.985 / 240 ≈ 0.00827 m/s per rpm, so
				// 3000 rpm ≈ 24.8 m/s ≈ 55.5 mph.
				gearMultiplier[i] = c / (60 * gearRatio[i] * finalRatio) ;
					
			}
		}
		
}
	
	private void calcDragMultiplier() {
		
		double tK;
		double pA;
		
		// Fahrenheit to kelvin and psi to pascals; air density then follows the ideal-gas law,
		// about 1.20 kg/m³ at 70 °F and 14.7 psi.
		tK = (5.0/9.0 * (temp - 32)) + 273;
		pA = pressure * 6894.75729;
		
		if(tK != 0) {
			
			dragMultiplier = 0.5 * ( (pA * 0.0289644)/(tK * 8.31447) ) * (area * 0.09290304) * cD;
		
		} else {
	
			dragMultiplier = 0;
	
		}
		
	}
	
	// negative acceleration power is clamped to zero; drag power is always added
	private double calcWatts(double v, double a) {
	
		double accelPower;
		if((accelPower = mass * a * v) < 0) accelPower = 0;
		
		double dragPower = dragMultiplier * v * v * v;
		
		return (accelPower + dragPower);
	
}
	
	private double calcTQ(double p, double r) {
		
		double tq;
		if (r > 0) {
			
			// Horsepower times 5252 over rpm gives lb-ft, so 100 hp at 5252 rpm is 100 lb-ft; zero
			// or negative rpm gives 0 instead of dividing.
			tq = p * 5252 / r;
		
		} else {
			
			tq = 0;
		}
		
		return tq;
	}
}
