/*
 * Keeps a running sum beside a queue of recent values, so adding a value and reading the average
 * skip re-summing.
 */
package drabeVan.dyno;

import java.util.ArrayDeque;

/**
 * Moving average over the last values added; 0 while it holds none.
 */
public class SmoothingBuffer {

	private final int size;
	private final ArrayDeque<Double> values = new ArrayDeque<Double>();
	private double sum;

	public SmoothingBuffer(int size) {
		this.size = size;
	}

	public void addVal(double value) {
		values.addLast(value);
		sum += value;
		// Once over size, drops the oldest: size 3 after 1,2,3,4 holds 2,3,4, with sum 9 and
		// average 3.
		if (values.size() > size)
			sum -= values.removeFirst();
	}

	public double getSmoothVal() {
		return values.isEmpty() ? 0 : sum / values.size();
	}

	public void reset() {
		values.clear();
		sum = 0;
	}
}
