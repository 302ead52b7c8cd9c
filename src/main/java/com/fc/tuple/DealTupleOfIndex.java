package com.fc.tuple;

import com.fc.testObject.TestCaseImplement;

import interaction.DataCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives every degree-way tuple an index of its own in 0..coveringArrayNum-1: the tuples of one
 * set of parameters take a block of indexes, and within it the values count in mixed radix.
 */
public class DealTupleOfIndex {

	public DataCenter dataCenter;
	/** The first index of each set of parameters, keyed by the set as a bit mask. */
	private Map<Integer, Integer> offsets = new HashMap<Integer, Integer>();

	public DealTupleOfIndex(DataCenter dataCenter) {
		this.dataCenter = dataCenter;
		int next = 0;
		Tuple all = Tuple.ofRow(new TestCaseImplement(dataCenter.n));
		for (Tuple set : all.getChildTuplesByDegree(dataCenter.degree)) {
			int mask = 0;
			int size = 1;
			for (int p : set.getParamIndex()) {
				mask |= 1 << p;
				size *= dataCenter.param[p];
			}
			offsets.put(mask, next);
			next += size;
		}
	}

	public int getIndexOfTuple(Tuple tuple) {
		int[] indexes = tuple.getParamIndex();
		int[] values = tuple.getParamValue();
		int mask = 0;
		int local = 0;
		for (int i = 0; i < indexes.length; i++) {
			mask |= 1 << indexes[i];
			local = local * dataCenter.param[indexes[i]] + values[i];
		}
		return offsets.get(mask) + local;
	}
}
