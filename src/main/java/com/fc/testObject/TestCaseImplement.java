/*
 * Holds one row of parameter values; getData hands back the same array that set writes into.
 */
package com.fc.testObject;

public class TestCaseImplement implements TestCase {

	private int[] data;

	/** A row of length zeros. */
	public TestCaseImplement(int length) {
		this.data = new int[length];
	}

	public TestCaseImplement(int[] data) {
		this.data = data;
	}

	public int[] getData() {
		return data;
	}

	public void set(int index, int value) {
		data[index] = value;
	}
}
