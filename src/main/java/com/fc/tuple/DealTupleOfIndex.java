package com.fc.tuple;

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
		addOffsets(0, 0, 0, 0);
	}

	/** Walks the sets of degree parameters; returns the first index after them. */
	private int addOffsets(int mask, int count, int from, int next) {
		if (count == dataCenter.degree) {
			offsets.put(mask, next);
			int size = 1;
			for (int i = 0; i < dataCenter.n; i++) {
				if ((mask & (1 << i)) != 0) size *= dataCenter.param[i];
			}
			return next + size;
		}
		for (int i = from; i < dataCenter.n; i++) {
			next = addOffsets(mask | (1 << i), count + 1, i + 1, next);
		}
		return next;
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
