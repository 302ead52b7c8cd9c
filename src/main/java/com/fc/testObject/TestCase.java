package com.fc.testObject;

/**
 * One row of a covering array: the value of every parameter.
 */
public interface TestCase {

	int[] getData();

	void set(int index, int value);
}
