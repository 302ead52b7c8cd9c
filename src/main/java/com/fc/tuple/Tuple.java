package com.fc.tuple;

import com.fc.testObject.TestCase;

import java.util.ArrayList;
import java.util.List;

/**
 * degree parameters of a row, together with the values the row gives them.
 */
public class Tuple {

	private int degree;
	private int[] paramIndex;
	private TestCase testCase;

	public Tuple(int degree, TestCase testCase) {
		this.degree = degree;
		this.testCase = testCase;
		this.paramIndex = new int[degree];
	}

	/** The tuple of all the parameters of row. */
	public static Tuple ofRow(TestCase row) {
		int[] indexset = new int[row.getData().length];
		for (int i = 0; i < indexset.length; i++) indexset[i] = i;
		Tuple tuple = new Tuple(indexset.length, row);
		tuple.setParamIndex(indexset);
		return tuple;
	}

	/** The parameters of the tuple, ascending. */
	public void setParamIndex(int[] indexes) {
		this.paramIndex = indexes;
	}

	public int[] getParamIndex() {
		return paramIndex;
	}

	public int[] getParamValue() {
		int[] values = new int[degree];
		for (int i = 0; i < degree; i++) {
			values[i] = testCase.getData()[paramIndex[i]];
		}
		return values;
	}

	/** Every sub-tuple of d of this tuple's parameters, over the same row. */
	public List<Tuple> getChildTuplesByDegree(int d) {
		List<Tuple> result = new ArrayList<Tuple>();
		addChildren(result, new int[d], 0, 0);
		return result;
	}

	private void addChildren(List<Tuple> result, int[] chosen, int count, int from) {
		if (count == chosen.length) {
			Tuple child = new Tuple(chosen.length, testCase);
			child.setParamIndex(chosen.clone());
			result.add(child);
			return;
		}
		for (int i = from; i <= degree - (chosen.length - count); i++) {
			chosen[count] = paramIndex[i];
			addChildren(result, chosen, count + 1, i + 1);
		}
	}

	/** Each parameter index with its value, as index:value. */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		int[] values = getParamValue();
		for (int i = 0; i < degree; i++) {
			sb.append(paramIndex[i]).append(':').append(values[i]).append(' ');
		}
		return sb.toString().trim();
	}
}
