/*
 * Checks CA_Constraint under one rule, that parameter 2 at 2, 3 or 4 needs parameter 0 at 1:
 * single solver queries, the marking of tuples no valid row can hold, and the rows ART_Cons builds
 * under it.
 */
package constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca.ART_Cons;
import ca.PairCheck;

import com.fc.tuple.Tuple;

import interaction.DataCenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CA_ConstraintTest {

	private static final int[] PARAM = {3, 3, 5, 5, 2};

	/** As ca.ART_Cons's main: parameter 2 at 2, 3 or 4 needs parameter 0 at 1. */
	private static CA_Constraint constrained(DataCenter dataCenter) {
		CA_Constraint cacs = new CA_Constraint();
		cacs.init(dataCenter);
		cacs.addConstraint_reify1(2, "=", 2, 0, "=", 1);
		cacs.addConstraint_reify1(2, "=", 3, 0, "=", 1);
		cacs.addConstraint_reify1(2, "=", 4, 0, "=", 1);
		return cacs;
	}

	private static List<String> forbiddenPairs() {
		List<String> pairs = new ArrayList<String>();
		// Parameter 0 at 0 or 2 against parameter 2 at 2 to 4 gives six pairs, listed with
		// parameter 2 counting fastest, as dealConstraint walks them.
		for (int v0 : new int[] {0, 2})
			for (int v2 = 2; v2 <= 4; v2++) pairs.add("0:" + v0 + " 2:" + v2);
		return pairs;
	}

	@Test
	public void isValidPartAsksTheSolverAndLeavesNoValueBehind() {
		CA_Constraint cacs = constrained(new DataCenter(PARAM, 4));
		assertFalse(cacs.isValidPart(new int[] {0, 2}, new int[] {0, 2}));
		assertTrue(cacs.isValidPart(new int[] {0, 2}, new int[] {1, 2}));
		assertTrue(cacs.isValidPart(new int[] {2}, new int[] {2}));
		// Feasible only if the equality on parameter 2 posted by the previous call was taken off
		// again.
		assertTrue(cacs.isValidPart(new int[] {0}, new int[] {0}));
	}

	@Test
	public void dealConstraintMarksAndCountsForbiddenTuples() {
		DataCenter dataCenter = new DataCenter(PARAM, 2);
		CA_Constraint cacs = constrained(dataCenter);
		int[] mark = new int[dataCenter.coveringArrayNum];
		int left = cacs.dealConstraint(mark, dataCenter.coveringArrayNum);
		// Each of the six forbidden pairs starts unmarked, so each takes one off the count.
		assertEquals(dataCenter.coveringArrayNum - 6, left);
		List<String> forbids = new ArrayList<String>();
		for (Tuple t : cacs.forbids) forbids.add(t.toString());
		assertEquals(forbiddenPairs(), forbids);
		int marked = 0;
		for (int m : mark) if (m != 0) marked++;
		assertEquals(6, marked);
	}

	@Test
	public void artConsCoversEveryPairThatAValidRowCanHold() {
		DataCenter dataCenter = new DataCenter(PARAM, 2);
		ART_Cons art = new ART_Cons(dataCenter, constrained(dataCenter));
		art.process();
		for (int[] row : art.coveringArray) assertTrue(row[2] < 2 || row[0] == 1);
		// The pairs missing from the rows are exactly the six that no valid row can hold.
		assertEquals(forbiddenPairs(), PairCheck.missingPairs(art.coveringArray, PARAM));
	}
}
