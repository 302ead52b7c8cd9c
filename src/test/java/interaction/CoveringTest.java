/*
 * Checks that DealTupleOfIndex gives each degree-way tuple a distinct index below
 * coveringArrayNum, and that setCover marks and counts only tuples not yet marked.
 */
package interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fc.testObject.TestCaseImplement;
import com.fc.tuple.DealTupleOfIndex;
import com.fc.tuple.Tuple;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class CoveringTest {

	private static final int[] PARAM = {3, 5, 5, 2};

	@Test
	public void everyTupleGetsAnIndexOfItsOwn() {
		DataCenter dataCenter = new DataCenter(PARAM, 3);
		DealTupleOfIndex doi = new DealTupleOfIndex(dataCenter);
		Set<Integer> seen = new HashSet<Integer>();
		int tuples = 0;
		for (int a = 0; a < 4; a++)
			for (int b = a + 1; b < 4; b++)
				for (int c = b + 1; c < 4; c++)
					for (int va = 0; va < PARAM[a]; va++)
						for (int vb = 0; vb < PARAM[b]; vb++)
							for (int vc = 0; vc < PARAM[c]; vc++) {
								TestCaseImplement row = new TestCaseImplement(4);
								row.set(a, va);
								row.set(b, vb);
								row.set(c, vc);
								Tuple tuple = new Tuple(3, row);
								tuple.setParamIndex(new int[] {a, b, c});
								int index = doi.getIndexOfTuple(tuple);
								assertTrue(index >= 0 && index < dataCenter.coveringArrayNum);
								seen.add(index);
								tuples++;
							}
		// The 3-way sets are {0,1,2} with 3*5*5, {0,1,3} and {0,2,3} with 3*5*2, and {1,2,3} with
		// 5*5*2 tuples.
		assertEquals(75 + 30 + 30 + 50, tuples);
		assertEquals(tuples, dataCenter.coveringArrayNum);
		assertEquals(tuples, seen.size());
	}

	@Test
	public void setCoverCountsOnlyUnmarkedTuples() {
		DataCenter dataCenter = new DataCenter(PARAM, 2);
		// Pairs: 3*5 twice, 3*2, 5*5 and 5*2 twice, that is 15+15+6+25+10+10.
		assertEquals(81, dataCenter.coveringArrayNum);
		int[] mark = new int[81];
		CoveringManage cm = new CoveringManage(dataCenter);
		// A row over four parameters holds six pairs, all unmarked here.
		int unCovered = cm.setCover(81, mark, new int[] {0, 0, 0, 0});
		assertEquals(75, unCovered);
		assertEquals(75, (int) cm.setCover(unCovered, mark, new int[] {0, 0, 0, 0}));
		// shares the pairs of parameters 0, 1 and 2 with the first row
		assertEquals(72, (int) cm.setCover(75, mark, new int[] {0, 0, 0, 1}));
		int marked = 0;
		for (int m : mark) if (m != 0) marked++;
		// Six pairs from the first row and three new ones with parameter 3 from the last.
		assertEquals(9, marked);
	}
}
